// Stand-in for NeoForge (not its code): starts the mod as the host would and prints what it registered.
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.util.List;
import java.util.TreeSet;
import org.spongepowered.asm.mixin.transformer.Config;

public final class Launcher {
    /** Arguments: [run folder] (default: the working directory) and --yacl[=true|false] (YACL installed). */
    public static void main(String[] args) throws Throwable {
        Path run = Path.of("");
        boolean yacl = false;
        for (String a : args) {
            if (a.startsWith("--yacl")) yacl = a.equals("--yacl") || a.equals("--yacl=true");
            else if (!a.isBlank()) run = Path.of(a);
        }
        run = run.toAbsolutePath();
        ModFile mod = ModFile.get();
        System.out.println("Loading " + mod.modId() + " " + mod.version() + " in " + run + ", YACL " + (yacl ? "loaded" : "absent"));
        System.setProperty(TransformingClassLoader.YACL_INSTALLED, String.valueOf(yacl));
        TransformingClassLoader loader = TransformingClassLoader.get();
        Thread.currentThread().setContextClassLoader(loader);
        Class<?> modLoader = Class.forName("net.neoforged.fml.ModLoader", true, loader);
        Object booted;
        try {
            booted = modLoader.getMethod("boot", Path.class).invoke(null, run);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        }
        for (Object line : (List<?>) modLoader.getMethod("describe").invoke(booted)) System.out.println(line);

        System.out.println("Mixins applied (" + String.join(", ", mod.mixinConfigs()) + "):");
        TreeSet<String> targets = new TreeSet<>();
        for (Config c : loader.configs) c.getConfig().getTargets().forEach(t -> targets.add(t.replace('/', '.')));
        for (String target : targets) {
            try {
                Class.forName(target, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                System.out.println("  " + target + ": not loaded (" + e + ")");
                continue;
            }
            List<String> mixins = FmlMixinService.APPLIED.get(target);
            System.out.println("  " + target + (loader.transformed.contains(target) ? " <- " + mixins : ": unchanged"));
        }
    }
}
