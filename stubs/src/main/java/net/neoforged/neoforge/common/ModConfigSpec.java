// Stand-in for NeoForge (not its code): a config layout whose values live in a night-config TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String[]> sectionComments;
    private CommentedFileConfig file;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String[]> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
    }

    public boolean isLoaded() { return file != null; }

    // Reads the file (writing the defaults if absent); a missing or refused value is reset and the file rewritten.
    public synchronized void load(Path path) {
        try {
            Files.createDirectories(path.toAbsolutePath().getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean changed = !Files.exists(path);
        CommentedFileConfig cfg = CommentedFileConfig.builder(path, TomlFormat.instance()).sync().preserveInsertionOrder().build();
        try {
            cfg.load();
        } catch (ParsingException e) {
            cfg.clear();
            changed = true;
        }
        for (ConfigValue<?> v : values) {
            Object raw;
            try {
                raw = cfg.get(v.path);
            } catch (RuntimeException e) {
                raw = null;
            }
            if (!v.spec.test(raw)) {
                cfg.set(v.path, v.spec.def);
                changed = true;
            }
        }
        sectionComments.forEach((p, c) -> cfg.setComment(p, comment(c)));
        for (ConfigValue<?> v : values) cfg.setComment(v.path, comment(v.spec.comment));
        if (changed) cfg.save();
        if (file != null) file.close();
        file = cfg;
    }

    public synchronized void save() {
        loaded().save();
    }

    private CommentedFileConfig loaded() {
        if (file == null) throw new IllegalStateException("Config spec not loaded yet");
        return file;
    }

    private static String comment(String[] lines) {
        return lines.length == 0 ? null : " " + String.join("\n ", lines);
    }

    public static class Builder {
        private final List<String> current = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String[]> sectionComments = new LinkedHashMap<>();
        private String[] comment = new String[0];
        private String translation;

        public Builder comment(String... lines) {
            comment = lines;
            return this;
        }

        public Builder translation(String key) {
            translation = key;
            return this;
        }

        public Builder push(String name) {
            current.addAll(Arrays.asList(name.split("\\.")));
            if (comment.length > 0) sectionComments.put(List.copyOf(current), comment);
            comment = new String[0];
            translation = null;
            return this;
        }

        public Builder pop() {
            if (current.isEmpty()) throw new IllegalStateException("pop without push");
            current.remove(current.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return new BooleanValue(this, key, defaultValue);
        }

        public <T> ConfigValue<T> define(String key, T defaultValue, Predicate<Object> validator) {
            return new ConfigValue<>(this, key, spec(defaultValue,
                    o -> defaultValue.getClass().isInstance(o) && validator.test(o), null));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return new IntValue(this, key, defaultValue, min, max);
        }

        public ModConfigSpec build() {
            if (!current.isEmpty()) throw new IllegalStateException("push without pop: " + current);
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values), sectionComments);
            for (ConfigValue<?> v : values) v.owner = spec;
            return spec;
        }

        // Takes the pending comment and translation key for the next value.
        protected ValueSpec spec(Object def, Predicate<Object> test, String extraComment) {
            if (!test.test(def)) throw new IllegalArgumentException("Default refused by its own check: " + def);
            String[] lines = comment;
            if (extraComment != null) {
                lines = Arrays.copyOf(lines, lines.length + 1);
                lines[lines.length - 1] = extraComment;
            }
            ValueSpec vs = new ValueSpec(lines, translation, def, test);
            comment = new String[0];
            translation = null;
            return vs;
        }

        private List<String> add(ConfigValue<?> value, String key) {
            List<String> path = new ArrayList<>(current);
            path.addAll(Arrays.asList(key.split("\\.")));
            values.add(value);
            return List.copyOf(path);
        }
    }

    public static class ValueSpec {
        public final String[] comment;
        public final String translationKey;
        private final Object def;
        private final Predicate<Object> check;

        ValueSpec(String[] comment, String translationKey, Object def, Predicate<Object> check) {
            this.comment = comment;
            this.translationKey = translationKey;
            this.def = def;
            this.check = check;
        }

        public boolean test(Object value) {
            return value != null && check.test(value);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final ValueSpec spec;
        private ModConfigSpec owner;

        protected ConfigValue(Builder builder, String key, ValueSpec spec) {
            this.spec = spec;
            this.path = builder.add(this, key);
        }

        public List<String> getPath() { return path; }

        public ValueSpec getSpec() { return spec; }

        @SuppressWarnings("unchecked")
        public T getDefault() { return (T) spec.def; }

        @Override
        public T get() {
            // Every call reads the value from the loaded file, with no cache, unlike NeoForge's
            // ConfigValue, which caches the value until the config is reloaded.
            return config().get(path);
        }

        public void set(T value) {
            config().set(path, value);
        }

        private CommentedFileConfig config() {
            if (owner == null || owner.file == null)
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            return owner.file;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        protected BooleanValue(Builder builder, String key, boolean defaultValue) {
            super(builder, key, builder.spec(defaultValue, o -> o instanceof Boolean, null));
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        protected IntValue(Builder builder, String key, int defaultValue, int min, int max) {
            super(builder, key, builder.spec(defaultValue,
                    o -> o instanceof Integer i && i >= min && i <= max, "Range: " + min + " ~ " + max));
        }
    }
}
