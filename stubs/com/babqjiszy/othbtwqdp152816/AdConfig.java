// Stand-in for the ad SDK: keeps the listener the app sets and shows no ads.
package com.babqjiszy.othbtwqdp152816;

public class AdConfig {
    public enum AdType { smartwall }

    static AdListener adListener;

    public static void setAppId(int appId) {}

    public static void setApiKey(String apiKey) {}

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public static void setCachingEnabled(boolean enabled) {}

    public static void setPlacementId(int placementId) {}
}
