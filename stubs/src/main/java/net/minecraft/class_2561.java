// Stand-in for Minecraft's Text: translations come from assets/<key's second part>/lang/en_us.json.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public interface class_2561 {
    String method_10851();

    static class_5250 method_43470(String text) { return new class_5250(text); }

    static class_5250 method_43471(String key) {
        try (InputStreamReader reader = new InputStreamReader(class_2561.class.getClassLoader()
                .getResourceAsStream("assets/" + key.split("\\.")[1] + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            return new class_5250(JsonParser.parseReader(reader).getAsJsonObject().get(key).getAsString());
        } catch (Exception e) {
            return new class_5250(key);
        }
    }
}
