/*
 * Starts a game host in a temporary directory and checks that loading the mod registers its five
 * items, two data components, exposure attachment, creative tab and sound, and that its container
 * offers a configuration screen. A second test posts client setup on the mod bus and reads the
 * printed user name. Each test builds its own Game, so nothing is shared between them.
 */
package com.pellador.risingtoxicity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import host.Game;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {

    /**
     * Builds an id in the mod's namespace, so each lookup below matches only the mod's own entries
     * and not a vanilla entry with the same path.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(RisingToxicity.MODID, path);
    }

    @Test
    void constructorsRegisterEntriesAndConfigScreen(@TempDir Path dir) {
        Game game = new Game(dir);
        // The item name is the assertion message, so a failure reports which of the five items is
        // missing.
        for (String item : new String[] {"gas_mask_tier1", "gas_mask_tier2", "gas_mask_tier3", "air_tank_empty", "air_tank_full"}) {
            assertNotNull(BuiltInRegistries.ITEM.get(id(item)), item);
        }
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("mask_charge_ticks")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("mask_fog_progress")));
        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(id("player_exposure")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(id("main")));
        assertNotNull(BuiltInRegistries.SOUND_EVENT.get(id("mask_empty")));
        // The factory comes from the extension point on the loader's container, and null is passed
        // as the parent screen to check that it builds a ConfigurationScreen without one.
        IConfigScreenFactory factory = game.loader.container.getExtensionPoint(IConfigScreenFactory.class);
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(game.loader.container, null));
    }

    @Test
    void clientSetupLogsTheUserName(@TempDir Path dir) {
        Game game = new Game(dir);
        // Standard output is swapped for a buffer only around the event post and restored in
        // finally, so a throwing handler cannot leave later tests writing into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            game.loader.modBus.post(new FMLClientSetupEvent());
        } finally {
            System.setOut(out);
        }
        // The captured text is also the failure message, so a failure shows what was actually
        // printed.
        assertTrue(captured.toString().contains("MINECRAFT NAME >> Dev"), captured.toString());
    }
}
