// Stand-in for the game's net.minecraft.locale.Language.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.FormattedCharSequence;

/** en_us strings: the game's own few that the host shows, then every assets/<ns>/lang/en_us.json. */
public class Language {
    private static Language instance;
    private final Map<String, String> strings = new HashMap<>();

    /**
     * Reads lang files of every namespace, where the game's default language loads only its own
     * en_us file.
     */
    private Language() {
        strings.put("chat.type.text", "<%s> %s");
        strings.put("death.attack.player", "%1$s was slain by %2$s");
        strings.put("death.attack.mob", "%1$s was slain by %2$s");
        strings.put("death.attack.generic", "%1$s died");
        ResourceManager.CLASSPATH.listResources("assets", "lang").forEach((id, text) -> {
            if (id.getPath().equals("lang/en_us.json")) {
                JsonParser.parseString(text).getAsJsonObject().entrySet()
                        .forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
            }
        });
    }

    public static Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    public String getOrDefault(String key) { return strings.getOrDefault(key, key); }
    public boolean has(String key) { return strings.containsKey(key); }

    public FormattedCharSequence getVisualOrder(FormattedText text) { return FormattedCharSequence.forward(text.getString()); }
}
