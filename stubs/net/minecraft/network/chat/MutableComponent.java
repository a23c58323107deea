// Stand-in for Minecraft's MutableComponent: a literal text component.
package net.minecraft.network.chat;

public record MutableComponent(String text) implements Component {
    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
