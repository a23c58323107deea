// Stand-in for Minecraft's EntityType: a few vanilla types, registered under their ids, with category and eye height.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", MobCategory.MISC, 1.62f, null);
    public static final EntityType<ItemEntity> ITEM = register("item", MobCategory.MISC, 0.2125f, null);
    public static final EntityType<Mob> ZOMBIE = register("zombie", MobCategory.MONSTER, 1.74f, Mob::new);
    public static final EntityType<Mob> COW = register("cow", MobCategory.CREATURE, 1.3f, Mob::new);
    public static final EntityType<Mob> VILLAGER = register("villager", MobCategory.MISC, 1.62f, Mob::new);
    public static final EntityType<LivingEntity> ARMOR_STAND = register("armor_stand", MobCategory.MISC, 1.7775f, LivingEntity::new);

    private final MobCategory category;
    private final float eyeHeight;
    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(MobCategory category, float eyeHeight, BiFunction<EntityType<T>, Level, T> factory) {
        this.category = category;
        this.eyeHeight = eyeHeight;
        this.factory = factory;
    }

    private static <T extends Entity> EntityType<T> register(String id, MobCategory category, float eyeHeight,
                                                             BiFunction<EntityType<T>, Level, T> factory) {
        return BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.parse(id), new EntityType<>(category, eyeHeight, factory));
    }

    public MobCategory getCategory() {
        return category;
    }

    public float getEyeHeight() {
        return eyeHeight;
    }

    /**
     * PLAYER and ITEM have no factory, so this throws NullPointerException for them; the game
     * gives null for PLAYER and makes an item entity for ITEM.
     */
    public T create(Level level) {
        return factory.apply(this, level);
    }
}
