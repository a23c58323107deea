/*
 * Holds the client's copy of toxicity values sent by the server, in static volatile fields that
 * render and event code read directly. applyServerState overwrites every value and then marks the
 * data available; clear resets every value and marks it unavailable, and it runs when the player
 * logs out so values from one server do not carry over to the next. Callers check isAvailable
 * before using the getters, and a NaN height still means there is nothing to draw.
 */
package com.pellador.risingtoxicity.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

@EventBusSubscriber(modid = "risingtoxicity", value = Dist.CLIENT)
public class ToxicityClientState {
    /**
     * Readers such as ToxicPlaneRenderer check this flag before any getter.
     */
    private static volatile boolean available = false;
    /**
     * NaN marks an unknown height; the renderer skips drawing when it sees NaN.
     */
    private static volatile double toxicY = Double.NaN;
    private static volatile double startHeight = Double.NaN, peakHeight = Double.NaN;
    private static volatile double peakDay = Double.NaN;
    private static volatile double currentDay = Double.NaN;
    private static volatile boolean frozen = false;
    private static volatile float exposure = 0f;
    private static volatile int maskFogDrainTicks = 0;

    /**
     * The int day is widened to double. available is written last, so a reader that sees true
     * also sees the fields written before it.
     */
    public static void applyServerState(
            double toxicY, double startHeight,
            double peakHeight, int peakDay,
            double currentDay, boolean frozen, float exposure, int maskFogDrainTicks) {
        ToxicityClientState.toxicY = toxicY;
        ToxicityClientState.startHeight = startHeight;
        ToxicityClientState.peakHeight = peakHeight;
        ToxicityClientState.peakDay = peakDay;
        ToxicityClientState.currentDay = currentDay;
        ToxicityClientState.frozen = frozen;
        ToxicityClientState.exposure = exposure;
        ToxicityClientState.maskFogDrainTicks = maskFogDrainTicks;
        available = true;
    }

    /**
     * available is set false before the other fields are reset, so code that checks it first stops
     * reading the values before they change.
     */
    public static void clear() {
        available = false;
        toxicY = Double.NaN;
        startHeight = Double.NaN;
        peakHeight = Double.NaN;
        peakDay = Double.NaN;
        currentDay = Double.NaN;
        frozen = false;
        exposure = 0f;
        maskFogDrainTicks = 0;
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Runs on logout so the next connection starts with no data until the server sends fresh
        // state.
        clear();
    }

    public static boolean isAvailable()     { return available; }
    public static double  getToxicY()       { return toxicY; }
    public static double  getStartHeight()  { return startHeight; }
    public static double  getPeakHeight()   { return peakHeight; }
    public static double  getPeakDay()      { return peakDay; }
    public static double  getCurrentDay()   { return currentDay; }
    public static boolean isFrozen()        { return frozen; }
    public static float   getExposure()         { return exposure; }
    public static int getMaskFogDrainTicks() { return maskFogDrainTicks; }
}
