// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent BUCKET_FILL = event("item.bucket.fill");
    public static final SoundEvent BREWING_STAND_BREW = event("block.brewing_stand.brew");
    public static final Holder<SoundEvent> ARMOR_EQUIP_LEATHER = Holder.direct(event("item.armor.equip_leather"));
    public static final Holder<SoundEvent> NOTE_BLOCK_BIT = Holder.direct(event("block.note_block.bit"));

    private SoundEvents() {
    }

    /**
     * None of these sounds are added to BuiltInRegistries.SOUND_EVENT, unlike the game's vanilla
     * sounds.
     */
    private static SoundEvent event(String id) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.parse(id));
    }
}
