// Stand-in for FML's net.neoforged.fml.ModContainer.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) { this.modId = modId; }

    public String getModId() { return modId; }

    /**
     * Loads config/&lt;modid&gt;-&lt;type&gt;.toml from the working directory. A missing file is created; missing,
     * mistyped or out-of-range values are set to their defaults and the corrected file is written back.
     */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        Path file = Path.of("config", modId + "-" + type.extension() + ".toml");
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        config.load();
        if (!spec.isCorrect(config)) {
            spec.correct(config);
            config.save();
        }
        spec.acceptConfig(new IConfigSpec.ILoadedConfig() {
            @Override public CommentedFileConfig config() { return config; }
            @Override public void save() { config.save(); }
        });
    }
}
