// Stand-in for Minecraft 1.21.1: Language, en_us.json files read from the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> entries = new HashMap<>();
    private final Set<String> loaded = new HashSet<>();

    private Language() {
        load("minecraft");
    }

    public static Language getInstance() { return INSTANCE; }

    public synchronized String getOrDefault(String key) {
        String[] parts = key.split("\\.");
        // Loads a namespace only when first asked, from the key's second part, so "item.foo.bar"
        // loads foo's en_us.json, while Minecraft loads all language files up front.
        if (parts.length > 1) load(parts[1]);
        return entries.getOrDefault(key, key);
    }

    private void load(String namespace) {
        if (!loaded.add(namespace)) return;
        InputStream in = Language.class.getClassLoader()
            .getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        if (in == null) return;
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject()
                .entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
