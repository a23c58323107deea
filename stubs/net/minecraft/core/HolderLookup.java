// Stand-in for Minecraft's HolderLookup: only its Provider, which the host passes to saved data.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
