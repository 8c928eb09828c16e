// Stand-in for NeoForge (not its code): the mod file as the loader sees it: mods.toml facts and the @Mod entry classes.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import org.objectweb.asm.*;

/** entryClasses: the classes annotated @Mod(modId), common ones first; clientOnly: those with dist = CLIENT only. */
public record ModFile(String modId, String version, List<String> mixinConfigs, List<String> entryClasses, Set<String> clientOnly) {
    private static final String TOML = "META-INF/neoforge.mods.toml";
    private static ModFile instance;

    public static synchronized ModFile get() {
        if (instance == null) instance = read();
        return instance;
    }

    private static ModFile read() {
        URL url = ModFile.class.getClassLoader().getResource(TOML);
        if (url == null) throw new IllegalStateException("no " + TOML + " on the class path");
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            Config toml = new TomlParser().parse(in);
            // Only the first [[mods]] entry is read, whereas NeoForge loads each entry of that
            // list as its own mod.
            Config mod = toml.<List<Config>>get("mods").get(0);
            List<String> mixins = new ArrayList<>();
            for (Config c : toml.<List<Config>>getOrElse("mixins", List.of())) mixins.add(c.get("config"));
            String modId = mod.get("modId");
            URI root = URI.create(url.toString().substring(0, url.toString().length() - TOML.length()));
            Path dir;
            try {
                dir = Path.of(root);
            } catch (FileSystemNotFoundException e) {
                dir = FileSystems.newFileSystem(root, Map.of()).getPath("/");
            }
            List<String> entries = new ArrayList<>();
            Set<String> clientOnly = new HashSet<>();
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    scan(Files.readAllBytes(p), modId, entries, clientOnly);
                }
            }
            entries.sort(Comparator.comparing(clientOnly::contains));
            return new ModFile(modId, String.valueOf(mod.<Object>get("version")), mixins, entries, clientOnly);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the mod file " + url, e);
        }
    }

    /** Reads a class's @Mod annotation without loading the class. */
    private static void scan(byte[] bytes, String modId, List<String> entries, Set<String> clientOnly) {
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            String name;
            @Override public void visit(int v, int a, String name, String s, String sup, String[] i) { this.name = name.replace('/', '.'); }
            @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                if (!desc.equals("Lnet/neoforged/fml/common/Mod;")) return null;
                List<String> dists = new ArrayList<>();
                return new AnnotationVisitor(Opcodes.ASM9) {
                    String value;
                    @Override public void visit(String key, Object v) { if (key.equals("value")) value = (String) v; }
                    @Override public AnnotationVisitor visitArray(String key) {
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override public void visitEnum(String k, String d, String v) { dists.add(v); }
                        };
                    }
                    @Override public void visitEnd() {
                        if (!modId.equals(value)) return;
                        entries.add(name);
                        if (dists.equals(List.of("CLIENT"))) clientOnly.add(name);
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
