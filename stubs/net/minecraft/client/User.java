// Stand-in for Minecraft's User: the local account.
package net.minecraft.client;

public record User(String name) {
    public String getName() {
        return name;
    }
}
