package com.obrelia.pool.utils;

/**
 * Location updates of the screens; no screen asks for them, so unregister has none to stop.
 */
public class LocationUtils {

    public static void unregister() {
    }
}
