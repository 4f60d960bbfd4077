/*
 * Connects interstitial ads to a Unity game. Each placement name gets one AdInterstitialWrapper,
 * built from the current Unity activity the first time it is used, and preload and show are passed
 * to that wrapper. The wrapper's onShown becomes an OnInterstitialShown message, carrying the
 * placement, sent to the named game object. destroy tears down all wrappers and forgets them, so
 * later calls build fresh ones.
 */
package com.nordanix.plugins.aads.facebook;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

public class AAdsFacebook implements AdInterstitialWrapper.Listener {
    private final String _callbackObjectName;
    private final boolean _testMode;
    private final Map<String, AdInterstitialWrapper> _wrappers = new HashMap<>();

    public AAdsFacebook(String callbackObjectName, boolean testMode) {
        _callbackObjectName = callbackObjectName;
        _testMode = testMode;
    }

    public void preloadInterstitial(String placement, String placementId) {
        getWrapper(placement, placementId).preload();
    }

    public void showInterstitial(String placement, String placementId) {
        getWrapper(placement, placementId).show();
    }

    public void destroy() {
        for (AdInterstitialWrapper wrapper : _wrappers.values()) {
            wrapper.destroy();
        }
        _wrappers.clear();
    }

    @Override
    public void onShown(AdInterstitialWrapper adInterstitialWrapper) {
        UnityPlayer.UnitySendMessage(_callbackObjectName, "OnInterstitialShown", adInterstitialWrapper.getPlacement());
    }

    /**
     * The map is keyed by placement only. The placementId from the first call for a placement is
     * the one the wrapper keeps, and a different id on a later call is ignored until destroy.
     */
    private AdInterstitialWrapper getWrapper(String placement, String placementId) {
        return _wrappers.computeIfAbsent(placement,
                p -> AdInterstitialWrapper.create(UnityPlayer.currentActivity, p, placementId, _testMode, this));
    }
}
