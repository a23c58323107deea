// Stand-in for Minecraft's DimensionDataStorage: loads saved data from <folder>/<name>.dat and writes it back when dirty.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path folder;
    private final HolderLookup.Provider lookupProvider;
    private final Map<String, SavedData> loaded = new LinkedHashMap<>();

    public DimensionDataStorage(Path folder, HolderLookup.Provider lookupProvider) {
        this.folder = folder;
        this.lookupProvider = lookupProvider;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) loaded.computeIfAbsent(name, n -> {
            Path file = folder.resolve(n + ".dat");
            if (!Files.exists(file)) return factory.constructor().get();
            try {
                // The whole file tag goes to the deserializer with no data fixing, and save writes
                // the returned tag bare, where Minecraft wraps it under a data key with a data
                // version.
                return factory.deserializer().apply(CompoundTag.read(file), lookupProvider);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() {
        loaded.forEach((name, data) -> {
            if (!data.isDirty()) return;
            try {
                data.save(new CompoundTag(), lookupProvider).write(folder.resolve(name + ".dat"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            data.setDirty(false);
        });
    }
}
