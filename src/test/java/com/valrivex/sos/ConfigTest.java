/*
 * Loads the mod's common config through ModContainer.registerConfig, which writes sos-common.toml
 * with defaults when the file is missing and reads it back otherwise. Each test edits either the
 * file text or the live values and then reloads. After each test the file is deleted and loaded
 * again.
 */
package com.valrivex.sos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The config file job and the tick conversions Config holds. Leaves the defaults loaded for other tests. */
class ConfigTest {
    /**
     * The path is relative to the working directory that the tests run in.
     */
    private static final Path FILE = Path.of("config", "sos-common.toml");

    private static void load() {
        new ModContainer("sos").registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    @AfterEach
    void restoreDefaults() throws IOException {
        Files.deleteIfExists(FILE);
        load();
    }

    @Test
    void fileIsWrittenWithDefaultsThenEditsAreReadAndOutOfRangeFallsBack() throws IOException {
        Files.deleteIfExists(FILE);
        load();
        String written = Files.readString(FILE);
        // The written file is parsed as TOML to check that each key sits under its section path
        // and that its comment carries both the description and the allowed range.
        CommentedConfig toml = new TomlParser().parse(written);
        assertEquals(12.0, (Double) toml.get("gaze.gazeRange"));
        assertEquals(30, (Integer) toml.get("witness.witnessMemorySeconds"));
        assertEquals(false, toml.get("anonymity.hoodRequiresNoArmor"));
        assertTrue(toml.getComment("gaze.gazeRange").contains("How many blocks away a hooded figure can be recognised"));
        assertTrue(toml.getComment("gaze.gazeRange").contains("Range: 2.0 ~ 64.0"));

        // Worked example: 2.0 seconds at 20 ticks per second gives 40 ticks.
        Files.writeString(FILE, written.replace("gazeRange = 12.0", "gazeRange = 20.0")
                .replace("gazeRevealSeconds = 6.0", "gazeRevealSeconds = 2.0"));
        load();
        assertEquals(20.0, Config.GAZE_RANGE.get());
        assertEquals(40, Config.gazeRevealTicks());

        // 100.0 lies outside the 2.0 to 64.0 range, so the loaded value falls back to the default
        // of 12.0.
        Files.writeString(FILE, written.replace("gazeRange = 12.0", "gazeRange = 100.0"));
        load();
        assertEquals(12.0, Config.GAZE_RANGE.get());
    }

    @Test
    void revealAndDecayTicksRoundToTheNearestTickAndNeverDropBelowOne() {
        load();
        // Worked example: 3.26 s is 65.2 ticks and rounds to 65, while 3.28 s is 65.6 ticks and
        // rounds to 66.
        Config.GAZE_REVEAL_SECONDS.set(3.26);
        assertEquals(65, Config.gazeRevealTicks());
        Config.GAZE_REVEAL_SECONDS.set(3.28);
        assertEquals(66, Config.gazeRevealTicks());
        // 0.02 s is 0.4 ticks, which rounds to 0 and is raised to the floor of 1.
        Config.GAZE_REVEAL_SECONDS.set(0.02);
        assertEquals(1, Config.gazeRevealTicks());

        Config.GAZE_DECAY_SECONDS.set(3.28);
        assertEquals(66, Config.gazeDecayTicks());
        // A zero decay time is also raised to 1 tick.
        Config.GAZE_DECAY_SECONDS.set(0.0);
        assertEquals(1, Config.gazeDecayTicks());
    }
}
