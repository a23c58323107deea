/*
 * Mod entry point: the constructor runs once with the mod event bus. It registers the common
 * config spec, then hands each deferred registry (attachments, data components, items, creative
 * tabs, sounds) to that bus so their entries are created during registration. Event handlers are
 * not wired here; their annotations register them.
 */
package com.pellador.risingtoxicity;

import com.pellador.risingtoxicity.config.ToxicityConfig;
import com.pellador.risingtoxicity.exposure.ToxicityAttachments;
import com.pellador.risingtoxicity.gasmask.GasMaskCreativeTab;
import com.pellador.risingtoxicity.gasmask.GasMaskItems;
import com.pellador.risingtoxicity.gasmask.ToxicityDataComponents;
import com.pellador.risingtoxicity.sound.ToxicitySounds;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(RisingToxicity.MODID)
public class RisingToxicity {
    public static final String MODID = "risingtoxicity";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RisingToxicity(IEventBus modEventBus, ModContainer modContainer) {
        // COMMON type means this one spec is loaded on both client and server, which the client
        // HUD and fog code rely on when reading ToxicityConfig.
        modContainer.registerConfig(ModConfig.Type.COMMON, ToxicityConfig.SPEC);

        ToxicityAttachments.ATTACHMENT_TYPES.register(modEventBus);

        ToxicityDataComponents.COMPONENTS.register(modEventBus);
        GasMaskItems.ITEMS.register(modEventBus);
        GasMaskCreativeTab.TABS.register(modEventBus);

        // Sounds
        ToxicitySounds.SOUNDS.register(modEventBus);

        // Important: we do NOT register event classes manually.
        // @EventBusSubscriber handles that.

        LOGGER.info("Rising Toxicity loaded.");
    }
}
