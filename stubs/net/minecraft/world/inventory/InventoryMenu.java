// Stand-in for Minecraft's InventoryMenu: counts the times its slots were sent to the client.
package net.minecraft.world.inventory;

public class InventoryMenu {
    private int broadcasts;

    public void broadcastChanges() {
        broadcasts++;
    }

    public int getBroadcasts() {
        return broadcasts;
    }
}
