// Stand-in for FML's net.neoforged.fml.config.ModConfig.
package net.neoforged.fml.config;

import java.util.Locale;

public final class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
