// Stand-in for NeoForge (not its code): child-first loader that defines the mod, the stand-ins and the tests after the Mixin weaver.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class TransformingClassLoader extends ClassLoader {
    static { registerAsParallelCapable(); }
    private static final String SYNTHETIC = "org.spongepowered.asm.synthetic.";
    private static final String[] PARENT_ONLY = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.xml.", "org.w3c.",
        "org.spongepowered.", "org.objectweb.asm.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "net.neoforged.bus.",
        "com.electronwill.", "org.slf4j.", "net.jodah.", "org.apache.logging.", "com.google.", "net.neoforged.fml.loading."};
    /** System property: whether YACL is installed (in its mods folder), fixed for the JVM before this loader is made. */
    public static final String YACL_INSTALLED = "yacl.installed";
    private static volatile TransformingClassLoader instance;

    /** Classes whose bytes the Mixin transformer changed. */
    public final Set<String> transformed = ConcurrentHashMap.newKeySet();
    /** The mixin configs (their targets are known once a class has been transformed). */
    public final Set<Config> configs = ConcurrentHashMap.newKeySet();
    /** Where YACL is not installed, no dev.isxander. class can be loaded. */
    public final boolean yaclInstalled = Boolean.getBoolean(YACL_INSTALLED);
    private IMixinTransformer transformer;

    private TransformingClassLoader(ClassLoader parent) { super("transforming", parent); }

    /** The one loader of this JVM; the first call boots the Mixin weaver with the mod's mixin configs. */
    public static synchronized TransformingClassLoader get() {
        if (instance == null) {
            TransformingClassLoader loader = new TransformingClassLoader(TransformingClassLoader.class.getClassLoader());
            // The event bus logs through log4j-api; without an implementation it would complain first.
            if (System.getProperty("log4j2.loggerContextFactory") == null)
                System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
            MixinBootstrap.init();
            for (String config : ModFile.get().mixinConfigs()) Mixins.addConfiguration(config);
            loader.configs.addAll(Mixins.getConfigs());
            try {
                Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
                phase.setAccessible(true);
                phase.invoke(null, MixinEnvironment.Phase.INIT);
                phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot switch the Mixin phase", e);
            }
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            loader.transformer = ((FmlMixinService) MixinService.getService()).createTransformer();
            instance = loader;
        }
        return instance;
    }

    static ClassLoader current() {
        return instance != null ? instance : TransformingClassLoader.class.getClassLoader();
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith(SYNTHETIC) && Arrays.stream(PARENT_ONLY).anyMatch(name::startsWith)) return super.loadClass(name, resolve);
        if (!yaclInstalled && name.startsWith("dev.isxander.")) throw new ClassNotFoundException(name);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes = null;
                try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    if (in != null) bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                // No bytes: a class Mixin generates (its synthetic classes, a mixin's inner classes), else the parent's.
                byte[] out = transformer.transformClassBytes(name, name, bytes);
                if (out == null) return super.loadClass(name, resolve);
                if (bytes == null || !Arrays.equals(bytes, out)) transformed.add(name);
                int dot = name.lastIndexOf('.');
                if (dot > 0 && getDefinedPackage(name.substring(0, dot)) == null) {
                    definePackage(name.substring(0, dot), null, null, null, null, null, null, null);
                }
                c = defineClass(name, out, 0, out.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
