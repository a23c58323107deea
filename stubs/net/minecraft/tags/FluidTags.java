// Stand-in for Minecraft's FluidTags: the water tag an entity's eyes can be in.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public final class FluidTags {
    public static final ResourceLocation WATER = ResourceLocation.parse("water");

    private FluidTags() {
    }
}
