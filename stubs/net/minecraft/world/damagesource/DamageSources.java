// Stand-in for Minecraft's DamageSources: resolves damage type keys against data/<ns>/damage_type/<path>.json.
package net.minecraft.world.damagesource;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceKey;

public class DamageSources {
    private final Map<ResourceKey<DamageType>, DamageType> types = new HashMap<>();

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(key, types.computeIfAbsent(key, DamageSources::load));
    }

    /**
     * This reads the JSON file from the classpath instead of the game's damage type registry and
     * keeps only message_id and exhaustion. A missing file throws.
     */
    private static DamageType load(ResourceKey<DamageType> key) {
        String path = "data/" + key.location().getNamespace() + "/damage_type/" + key.location().getPath() + ".json";
        try (InputStream in = DamageSources.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing damage type " + key.location());
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
