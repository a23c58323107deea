package com.pellador.risingtoxicity.toxicity;

import com.pellador.risingtoxicity.network.ToxicityNetwork;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "risingtoxicity")
public class ToxicityEvents {

    @SubscribeEvent
    public static void onServerTickPost(ServerTickEvent.Post event) {
        // Runs once per tick; 24000 ticks (20 minutes) make one day.
        ToxicityData data = ToxicityData.get(event.getServer());
        // Freezing is checked inside advanceDay, so this call runs every tick even when frozen.
        data.advanceDay(ToxicityCalculator.DAY_PER_TICK);
        // Each player gets this tick's state, so the client's copy follows the rise.
        ToxicityNetwork.sendToAll(event.getServer());
    }
}
