/*
 * Defines the mod's configuration spec. A static initializer uses one shared builder to add
 * range-checked entries in named groups, each push matched by a pop, and builds SPEC only after
 * every entry is defined. Callers read current values through each entry's get() at use time. Two
 * helpers check a level's dimension ID or an entity's registry ID against the string lists, using
 * exact string equality.
 */
package com.pellador.risingtoxicity.config;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ToxicityConfig {

    /**
     * Every entry is defined on this one builder in the static block, and the order of the push
     * and pop calls decides which group each key falls under.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Upper bounds shared by most numeric entries below.
     */
    private static final double MAX_DOUBLE = 999.0;
    private static final int    MAX_INT    = 999;

    // --- Default rise parameters ---
    public static final ModConfigSpec.DoubleValue DEFAULT_START_HEIGHT;
    public static final ModConfigSpec.DoubleValue DEFAULT_PEAK_HEIGHT;
    /**
     * Kept as an int; ToxicityClientState stores the peak day as a double.
     */
    public static final ModConfigSpec.IntValue    DEFAULT_PEAK_DAY;

    // --- Exposure ---
    public static final ModConfigSpec.DoubleValue EXPOSURE_FILL_SECONDS;
    public static final ModConfigSpec.DoubleValue EXPOSURE_DRAIN_SECONDS;
    public static final ModConfigSpec.DoubleValue EXPOSURE_DAMAGE_AMOUNT;
    public static final ModConfigSpec.DoubleValue EXPOSURE_DAMAGE_INTERVAL_SECONDS;

    // --- Visuals ---
    public static final ModConfigSpec.IntValue    FOG_COLOR_R;
    public static final ModConfigSpec.IntValue    FOG_COLOR_G;
    public static final ModConfigSpec.IntValue    FOG_COLOR_B;
    public static final ModConfigSpec.DoubleValue FOG_PLANE_ALPHA;
    public static final ModConfigSpec.DoubleValue FOG_DENSITY_BELOW;
    public static final ModConfigSpec.BooleanValue MANUAL_FOG_RENDER_DISTANCE;
    public static final ModConfigSpec.IntValue    MANUAL_FOG_RENDER_DISTANCE_CHUNKS;

    // --- Mask settings ---
    public static final ModConfigSpec.DoubleValue MASK_SECONDS_PER_TANK;
    public static final ModConfigSpec.IntValue    MASK_LOW_WARN_PERCENT;
    public static final ModConfigSpec.BooleanValue MASK_DURABILITY_ENABLED;
    public static final ModConfigSpec.IntValue    MASK_T1_DURABILITY;
    public static final ModConfigSpec.IntValue    MASK_T2_DURABILITY;
    public static final ModConfigSpec.IntValue    MASK_T3_DURABILITY;
    public static final ModConfigSpec.DoubleValue MASK_CLEAN_AIR_CLEAR_SECONDS;

    // --- Mob toggles ---
    public static final ModConfigSpec.BooleanValue PASSIVE_MOB_DAMAGE;
    public static final ModConfigSpec.BooleanValue PASSIVE_MOB_SPAWN_BLOCK;
    public static final ModConfigSpec.BooleanValue HOSTILE_MOB_DAMAGE;
    public static final ModConfigSpec.BooleanValue HOSTILE_MOB_SPAWN_BLOCK;

    // --- Excluded mobs ---
    public static final ModConfigSpec.ConfigValue<List<? extends String>> EXCLUDED_MOBS;

    // --- Ambient wheezing ---
    public static final ModConfigSpec.DoubleValue WHEEZE_MIN_SECONDS;
    public static final ModConfigSpec.DoubleValue WHEEZE_MAX_SECONDS;

    // --- Allowed dimensions ---
    public static final ModConfigSpec.ConfigValue<List<? extends String>> ALLOWED_DIMENSIONS;

    public static final ModConfigSpec SPEC;

    static {
        BUILDER.comment("Toxicity rise defaults for new worlds")
               .push("toxicity");

        // Stored as toxicity.startHeight, clamped to -10000 through 10000.
        DEFAULT_START_HEIGHT = BUILDER
                .comment("Starting Y level of the toxic layer (day 0).")
                .defineInRange("startHeight", -65.0, -10000.0, 10000.0);

        DEFAULT_PEAK_HEIGHT = BUILDER
                .comment("Final Y level of the toxic layer at peak day. Must be greater than start height.")
                .defineInRange("peakHeight", 150.0, -10000.0, 10000.0);

        // The minimum of 1 keeps the rise period at one day or more.
        DEFAULT_PEAK_DAY = BUILDER
                .comment("In-game days for the toxic layer to rise from start height to peak height.")
                .defineInRange("peakDay", 20, 1, MAX_INT);

        BUILDER.pop();

        BUILDER.comment("Player and mob exposure rates and damage")
               .push("exposure");

        // Each timing entry in this group has a minimum of 0.5 seconds.
        EXPOSURE_FILL_SECONDS = BUILDER
                .comment("Seconds of full submersion in toxic air to reach 100% exposure.")
                .defineInRange("fillSeconds", 10.0, 0.5, MAX_DOUBLE);

        EXPOSURE_DRAIN_SECONDS = BUILDER
                .comment("Seconds in clean air to drain from 100% to 0% exposure.")
                .defineInRange("drainSeconds", 20.0, 0.5, MAX_DOUBLE);

        // The range starts at 0.0, unlike the timing entries, which start at 0.5.
        EXPOSURE_DAMAGE_AMOUNT = BUILDER
                .comment("Damage in HP per damage tick once exposure is at 100%. 4=2 Hearts")
                .defineInRange("damageAmount", 4.0, 0.0, MAX_DOUBLE);

        EXPOSURE_DAMAGE_INTERVAL_SECONDS = BUILDER
                .comment("Seconds between damage hits at 100% exposure.")
                .defineInRange("damageIntervalSeconds", 2.0, 0.5, MAX_DOUBLE);

        BUILDER.pop();

        BUILDER.comment("Fog visuals (color, plane opacity, fog thickness below the plane)")
               .push("visuals");

        // The color channels are stored as 0–255 integers; ToxicPlaneRenderer divides each one by
        // 255, so the default red 70 becomes about 0.275.
        FOG_COLOR_R = BUILDER
                .comment("Value of red color. RGB")
                .defineInRange("fogColorRed", 70, 0, 255);

        FOG_COLOR_G = BUILDER
                .comment("Value of green color. RGB")
                .defineInRange("fogColorGreen", 150, 0, 255);

        FOG_COLOR_B = BUILDER
                .comment("Value of blue color. RGB")
                .defineInRange("fogColorBlue", 35, 0, 255);

        // ToxicPlaneRenderer uses this as the vertex alpha on the inner corners of its grid; the
        // outer edges are always 0.
        FOG_PLANE_ALPHA = BUILDER
                .comment("Opacity of the toxic plane. 0.0 = invisible, 1.0 = fully opaque.")
                .defineInRange("fogPlaneAlpha", 0.85, 0.0, 1.0);

        FOG_DENSITY_BELOW = BUILDER
                .comment("How thick the fog feels when you are below the toxic plane. 1.0 = very foggy, 0.0 = barely any fog.")
                .defineInRange("fogDensityBelow", 1.0, 0.0, 1.0);

        MANUAL_FOG_RENDER_DISTANCE = BUILDER
                .comment("If false, the toxic plane render distance matches your current Minecraft render distance. If true, it uses the chunk value below.")
                .define("manualFogRenderDistance", false);

        // The renderer multiplies this by 16 to get the plane's half width, so the default 32
        // chunks gives 512 blocks each way, or 1024 blocks across.
        MANUAL_FOG_RENDER_DISTANCE_CHUNKS = BUILDER
                .comment("Manual toxic plane render distance in chunks. Only used when manualFogRenderDistance is true.")
                .defineInRange("manualFogRenderDistanceChunks", 32, 1, 9999);

        BUILDER.pop();

        BUILDER.comment("Gas mask and air tank settings")
               .push("mask");

        MASK_SECONDS_PER_TANK = BUILDER
                .comment("How many seconds of air a single full tank provides.")
                .defineInRange("secondsPerTank", 600.0, 1.0, MAX_DOUBLE);

        // The range of 1 through 99 rules out 0 and 100.
        MASK_LOW_WARN_PERCENT = BUILDER
                .comment("Mask capacity percentage at which the low-air warning triggers.")
                .defineInRange("lowWarnPercent", 10, 1, 99);

        MASK_DURABILITY_ENABLED = BUILDER
                .comment("If true, gas masks take 1 durability damage per tank refill and eventually break. If false, masks never take durability damage (the tier durability values below are ignored).")
                .define("durabilityEnabled", true);

        // The three tier durabilities below share the same range of 1 through 999.
        MASK_T1_DURABILITY = BUILDER
                .comment("Tier 1 gas mask durability (number of refills until break).")
                .defineInRange("tier1Durability", 15, 1, MAX_INT);

        MASK_T2_DURABILITY = BUILDER
                .comment("Tier 2 (Reinforced) gas mask durability (number of refills until break).")
                .defineInRange("tier2Durability", 30, 1, MAX_INT);

        MASK_T3_DURABILITY = BUILDER
                .comment("Tier 3 (Advanced) gas mask durability (number of refills until break).")
                .defineInRange("tier3Durability", 50, 1, MAX_INT);

        MASK_CLEAN_AIR_CLEAR_SECONDS = BUILDER
                .comment("Seconds in clean air for the mask fog overlay's tick counter to fully clear.")
                .defineInRange("cleanAirClearSeconds", 3.0, 0.5, MAX_DOUBLE);

        BUILDER.pop();

        BUILDER.comment("Mob behavior toggles")
               .push("mobs");

        PASSIVE_MOB_DAMAGE = BUILDER
                .comment("If true, passive/neutral mobs take toxicity damage when below the toxic plane.")
                .define("passiveMobDamage", true);

        PASSIVE_MOB_SPAWN_BLOCK = BUILDER
                .comment("If true, natural spawning of passive/neutral mobs is blocked below the toxic plane.")
                .define("passiveMobSpawnBlock", true);

        HOSTILE_MOB_DAMAGE = BUILDER
                .comment("If true, hostile mobs take toxicity damage when below the toxic plane.")
                .define("hostileMobDamage", false);

        HOSTILE_MOB_SPAWN_BLOCK = BUILDER
                .comment("If true, natural spawning of hostile mobs is blocked when below the toxic plane.")
                .define("hostileMobSpawnBlock", false);

        // An empty list is accepted. Each element must be a non-empty String, and the supplier
        // gives the default value for a newly added element. Entries are compared as full
        // namespaced IDs such as minecraft:villager.
        EXCLUDED_MOBS = BUILDER
                .comment("List of mob IDs that are NEVER affected by toxicity (no damage, no spawn block), regardless of the toggles above.")
                .defineListAllowEmpty(
                        "excludedMobs",
                        List.of(
                            "minecraft:villager",
                            "minecraft:wandering_trader",
                            "minecraft:iron_golem",
                            "minecraft:snow_golem",
                            "minecraft:wither",
                            "minecraft:ender_dragon",
                            "minecraft:armor_stand"
                        ),
                        () -> "minecraft:villager",
                        o -> o instanceof String s && !s.isEmpty()
                );

        BUILDER.pop();

        BUILDER.comment("Ambient wheezing sound (random gasps when unprotected in fog)")
               .push("ambient");

        // Both wheeze bounds share the same range.
        WHEEZE_MIN_SECONDS = BUILDER
                .comment("Minimum seconds between ambient wheeze sounds.")
                .defineInRange("wheezeMinSeconds", 8.0, 0.5, MAX_DOUBLE);

        WHEEZE_MAX_SECONDS = BUILDER
                .comment("Maximum seconds between ambient wheeze sounds.")
                .defineInRange("wheezeMaxSeconds", 15.0, 0.5, MAX_DOUBLE);

        BUILDER.pop();

        BUILDER.comment("Dimensions where toxicity is active")
               .push("dimensions");

        // Same list rules as excludedMobs. An empty list passes validation, but isAllowedDimension
        // then returns false for every level.
        ALLOWED_DIMENSIONS = BUILDER
                .comment("List of dimension IDs where toxic fog will apply. Default: [minecraft:overworld]")
                .defineListAllowEmpty(
                        "allowedDimensions",
                        List.of("minecraft:overworld"),
                        () -> "minecraft:overworld",
                        o -> o instanceof String s && !s.isEmpty()
                );

        BUILDER.pop();

        // Must come after the last pop so every group is closed before the spec is built.
        SPEC = BUILDER.build();
    }

    /** Checks if the given level's dimension ID is in the allowed list. */
    public static boolean isAllowedDimension(Level level) {
        // A null level counts as not allowed.
        if (level == null) return false;
        // ResourceLocation.toString gives namespace:path, so a list entry like overworld without
        // its namespace never matches.
        String id = level.dimension().location().toString();
        // get() is called on every check, so a changed list applies on the next call; the scan is
        // linear in the list length.
        for (String allowed : ALLOWED_DIMENSIONS.get()) {
            if (id.equals(allowed)) return true;
        }
        return false;
    }

    /** Checks if a mob's full registry ID is in the excluded list. */
    public static boolean isExcludedMob(Entity entity) {
        // A null entity counts as not excluded, so the toggles above decide whether toxicity
        // applies to it.
        if (entity == null) return false;
        EntityType<?> type = entity.getType();
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        // An entity type with no registry key cannot match any entry and is treated as not
        // excluded.
        if (key == null) return false;
        String id = key.toString();
        // Matching is exact and case-sensitive against the namespaced ID string.
        for (String excluded : EXCLUDED_MOBS.get()) {
            if (id.equals(excluded)) return true;
        }
        return false;
    }
}
