// Stand-in for NeoForge (not its code): the two physical sides a mod entry point can be limited to.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
