// Stand-in for NeoForge's net.neoforged.neoforge.common.ModConfigSpec.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private ILoadedConfig loadedConfig;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        this.values.forEach(v -> v.spec = this);
    }

    /**
     * Keys in the file that the spec does not define are ignored here by both checking and
     * correcting, whereas NeoForge's spec reports them as incorrect and removes them.
     */
    @Override
    public boolean isCorrect(UnmodifiableCommentedConfig config) {
        return values.stream().allMatch(v -> v.validator.test(config.get(v.path)));
    }

    @Override
    public void correct(CommentedConfig config) {
        for (ConfigValue<?> v : values) {
            Object raw = v.widen(config.get(v.path));
            config.set(v.path, v.validator.test(raw) ? raw : v.defaultValue);
            config.setComment(v.path, v.comment);
        }
    }

    @Override
    public void acceptConfig(ILoadedConfig config) { this.loadedConfig = config; }

    public void save() { loadedConfig.save(); }

    public static class Builder {
        private final List<String> currentPath = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        public Builder push(String path) { currentPath.add(path); return this; }

        public Builder pop() { currentPath.remove(currentPath.size() - 1); return this; }

        public Builder comment(String... comment) { this.comment = comment; return this; }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(this, path, defaultValue);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return new DoubleValue(this, path, defaultValue, min, max);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(this, path, defaultValue, min, max);
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final Predicate<Object> validator;
        private final String comment;
        private ModConfigSpec spec;

        ConfigValue(Builder parent, String name, T defaultValue, Predicate<Object> validator, String range) {
            this.path = new ArrayList<>(parent.currentPath);
            this.path.add(name);
            this.defaultValue = defaultValue;
            this.validator = validator;
            List<String> lines = new ArrayList<>(List.of(parent.comment));
            lines.add("Default: " + defaultValue);
            if (range != null) lines.add(range);
            this.comment = String.join("\n", lines);
            parent.comment = new String[0];
            parent.values.add(this);
        }

        /** A toml integer read into a double value, or a long into an int value, is taken as that number. */
        Object widen(Object raw) {
            if (defaultValue instanceof Double && raw instanceof Number n && !(raw instanceof Double)) return n.doubleValue();
            if (defaultValue instanceof Integer && raw instanceof Long n && n == n.intValue()) return n.intValue();
            return raw;
        }

        public List<String> getPath() { return List.copyOf(path); }

        public T getDefault() { return defaultValue; }

        /**
         * Reads the loaded config on every call, where NeoForge caches the value until the config
         * is reloaded.
         */
        @SuppressWarnings("unchecked")
        public T get() {
            return (T) loaded().config().get(path);
        }

        public void set(T value) { loaded().config().set(path, value); }

        public void save() { loaded().save(); }

        private ILoadedConfig loaded() {
            if (spec == null) throw new IllegalStateException("Cannot get config value before spec is built");
            if (spec.loadedConfig == null) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return spec.loadedConfig;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder parent, String name, boolean defaultValue) {
            super(parent, name, defaultValue, Boolean.class::isInstance, null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(Builder parent, String name, int defaultValue, int min, int max) {
            super(parent, name, defaultValue, o -> o instanceof Integer i && i >= min && i <= max,
                    "Range: " + min + " ~ " + max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(Builder parent, String name, double defaultValue, double min, double max) {
            super(parent, name, defaultValue, o -> o instanceof Double d && d >= min && d <= max,
                    "Range: " + min + " ~ " + max);
        }
    }
}
