package com.pellador.risingtoxicity;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

// This class will not load on dedicated servers. Accessing client-side code from here is safe.
@Mod(value = RisingToxicity.MODID, dist = Dist.CLIENT)
// You can use EventBusSubscriber to automatically register all static methods in the class annotated with @SubscribeEvent
@EventBusSubscriber(modid = RisingToxicity.MODID, value = Dist.CLIENT)
public class RisingToxicityClient {
    /**
     * NeoForge passes the container to client-only mod classes; registering ConfigurationScreen
     * here adds a config button built from the registered specs.
     */
    public RisingToxicityClient(ModContainer container) {
        // Allows NeoForge to create a config screen for this mod's configs.
        // The config screen is accessed by going to the Mods screen > clicking on your mod > clicking on config.
        // Do not forget to add translations for your config options to the en_us.json file.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        // Some client setup code
        RisingToxicity.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Reads the local account name from the client instance; Dist.CLIENT on this class keeps
        // it off dedicated servers, where Minecraft.getInstance() does not exist.
        RisingToxicity.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
