// Stand-in for the ad service's state (ads are not rebuilt here): no ad ever loads, so adsLoaded
// stays false; only a test's own call sets it.
package com.eldator.animationmaker.ads;

public class AdUtils {
    public static boolean adsLoaded = false;
}
