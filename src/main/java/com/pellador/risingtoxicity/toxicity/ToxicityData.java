/*
 * Keeps the rising-toxicity state for a world as saved data in the overworld's storage, so the
 * server holds a single shared copy: the elapsed day count, a freeze switch, and the start height,
 * peak height and peak day. get looks the data up or creates it through FACTORY, while load and
 * save move every field to and from matching tag keys. Each setter marks the data dirty so the
 * game writes it out on its next save. Setting a height or the peak day also raises a customized
 * flag, and resetAll clears those flags and restores the config defaults.
 */
package com.pellador.risingtoxicity.toxicity;

import com.pellador.risingtoxicity.config.ToxicityConfig;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ToxicityData extends SavedData {
    public static final String DATA_NAME = "risingtoxicity_state";

    /**
     * Kept as a double so small per-call amounts can build up into fractional days.
     */
    private double currentDay = 0;
    private boolean frozen = false;
    private double startHeight;
    private double peakHeight;
    private int peakDay;
    /**
     * These flags record that a value came from a setter rather than the config defaults; this
     * class only stores, saves and reports them.
     */
    private boolean startHeightCustomized = false;
    private boolean peakHeightCustomized = false;
    private boolean peakDayCustomized = false;

    /**
     * Config defaults are read here, and load starts from this object, so any key missing from a
     * tag keeps its default: a tag holding only currentDay 3.5 loads as day 3.5 with config
     * heights and all flags false.
     */
    public ToxicityData() {
        this.startHeight = ToxicityConfig.DEFAULT_START_HEIGHT.get();
        this.peakHeight = ToxicityConfig.DEFAULT_PEAK_HEIGHT.get();
        this.peakDay = ToxicityConfig.DEFAULT_PEAK_DAY.get();
    }

    public static ToxicityData load(CompoundTag tag, HolderLookup.Provider lookupProvider) {
        ToxicityData data = new ToxicityData();
        if (tag.contains("currentDay")) {
            data.currentDay = tag.getDouble("currentDay");
        }
        if (tag.contains("frozen")) {
            data.frozen = tag.getBoolean("frozen");
        }
        if (tag.contains("startHeight")) {
            data.startHeight = tag.getDouble("startHeight");
        }
        if (tag.contains("peakHeight")) {
            data.peakHeight = tag.getDouble("peakHeight");
        }
        if (tag.contains("peakDay")) {
            data.peakDay = tag.getInt("peakDay");
        }
        if (tag.contains("startHeightCustomized")) {
            data.startHeightCustomized = tag.getBoolean("startHeightCustomized");
        }
        if (tag.contains("peakHeightCustomized")) {
            data.peakHeightCustomized = tag.getBoolean("peakHeightCustomized");
        }
        if (tag.contains("peakDayCustomized")) {
            data.peakDayCustomized = tag.getBoolean("peakDayCustomized");
        }
        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider lookupProvider) {
        // Key names must match the ones in load exactly; a key renamed on only one side silently
        // falls back to the default on reload.
        tag.putDouble("currentDay", currentDay);
        tag.putBoolean("frozen", frozen);
        tag.putDouble("startHeight", startHeight);
        tag.putDouble("peakHeight", peakHeight);
        tag.putInt("peakDay", peakDay);
        tag.putBoolean("startHeightCustomized", startHeightCustomized);
        tag.putBoolean("peakHeightCustomized", peakHeightCustomized);
        tag.putBoolean("peakDayCustomized", peakDayCustomized);
        return tag;
    }

    /**
     * The null third argument means no data-fixer type is applied to this data.
     */
    public static final SavedData.Factory<ToxicityData> FACTORY = new SavedData.Factory<>(
            ToxicityData::new,
            ToxicityData::load,
            null);

    /**
     * Gets or creates the ToxicityData for the overworld.
     */
    public static ToxicityData get(MinecraftServer server) {
        ServerLevel overworld = server.overworld();
        DimensionDataStorage storage = overworld.getDataStorage();
        // Returns the instance already held in storage, or one read from the DATA_NAME entry, or a
        // fresh default one.
        return storage.computeIfAbsent(FACTORY, DATA_NAME);
    }

    public double getCurrentDay() {
        return currentDay;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public double getStartHeight() {
        return startHeight;
    }

    public double getPeakHeight() {
        return peakHeight;
    }

    public int getPeakDay() {
        return peakDay;
    }

    public boolean isStartHeightCustomized() {
        return startHeightCustomized;
    }

    public boolean isPeakHeightCustomized() {
        return peakHeightCustomized;
    }

    public boolean isPeakDayCustomized() {
        return peakDayCustomized;
    }

    public void advanceDay(double amount) {
        // While frozen, neither the day nor the dirty flag changes; amount is not range-checked,
        // so a negative value moves the day back.
        if (!frozen) {
            this.currentDay += amount;
            setDirty();
        }
    }

    /**
     * Unlike advanceDay, this ignores frozen, so the day can be set directly even while frozen.
     */
    public void setCurrentDay(double day) {
        this.currentDay = day;
        setDirty();
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
        setDirty();
    }

    public void setStartHeight(double y) {
        this.startHeight = y;
        this.startHeightCustomized = true;
        setDirty();
    }

    public void setPeakHeight(double y) {
        this.peakHeight = y;
        this.peakHeightCustomized = true;
        setDirty();
    }

    public void setPeakDay(int day) {
        this.peakDay = day;
        this.peakDayCustomized = true;
        setDirty();
    }

    public void resetAll() {
        this.currentDay = 0;
        this.frozen = false;
        // The config is read again here, so the defaults in force now are used rather than those
        // from construction.
        this.startHeight = ToxicityConfig.DEFAULT_START_HEIGHT.get();
        this.peakHeight = ToxicityConfig.DEFAULT_PEAK_HEIGHT.get();
        this.peakDay = ToxicityConfig.DEFAULT_PEAK_DAY.get();
        this.startHeightCustomized = false;
        this.peakHeightCustomized = false;
        this.peakDayCustomized = false;
        setDirty();
    }
}
