// Stand-in for NeoForge's IPayloadContext: lets a handler queue work for the client's next tick.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {
    void enqueueWork(Runnable task);
}
