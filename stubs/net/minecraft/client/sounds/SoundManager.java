// Stand-in for Minecraft's SoundManager: records each sound whose event assets/<ns>/sounds.json defines, else logs it as unknown.
package net.minecraft.client.sounds;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.client.resources.sounds.SoundInstance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoundManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(SoundManager.class);
    private final Map<String, JsonObject> definitions = new HashMap<>();
    public final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance sound) {
        // Only the first assets/<namespace>/sounds.json on the classpath is read, and it is cached
        // per namespace, while Minecraft merges that file from every resource pack.
        JsonObject sounds = definitions.computeIfAbsent(sound.getLocation().getNamespace(), SoundManager::load);
        if (sounds.has(sound.getLocation().getPath())) played.add(sound);
        else LOGGER.warn("Unable to play unknown soundEvent: {}", sound.getLocation());
    }

    private static JsonObject load(String namespace) {
        try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/sounds.json")) {
            return in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
