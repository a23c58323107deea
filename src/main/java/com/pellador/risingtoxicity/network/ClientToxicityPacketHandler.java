/*
 * Copies a received ToxicityStatePayload into the client-side toxicity state. handle wraps the
 * call in context.enqueueWork, so ToxicityClientState.applyServerState runs as queued work on the
 * client's main thread and gets all eight payload fields in their declared order.
 */
package com.pellador.risingtoxicity.network;

import com.pellador.risingtoxicity.client.ToxicityClientState;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ClientToxicityPacketHandler {

    public static void handle(ToxicityStatePayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            ToxicityClientState.applyServerState(
                    payload.toxicY(),
                    payload.startHeight(),
                    payload.peakHeight(),
                    payload.peakDay(),
                    payload.currentDay(),
                    payload.frozen(),
                    payload.exposure(),
                    payload.maskFogDrainTicks()
            );
        });
    }
}
