// Stand-in for YACL (not its code): an enum that names its constants for the dropdown.
package dev.isxander.yacl3.api;

import net.minecraft.network.chat.Component;

public interface NameableEnum {
    Component getDisplayName();
}
