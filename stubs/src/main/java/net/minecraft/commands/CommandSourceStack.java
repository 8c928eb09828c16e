// Stand-in for Minecraft (not its code): who runs a command (a permission level) and the replies it got.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    public final int permissionLevel;
    public final List<Component> successes = new ArrayList<>();
    public final List<Component> failures = new ArrayList<>();

    public CommandSourceStack(int permissionLevel) { this.permissionLevel = permissionLevel; }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    /**
     * broadcastToOps is ignored; Minecraft may tell operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { successes.add(message.get()); }

    public void sendFailure(Component message) { failures.add(message); }
}
