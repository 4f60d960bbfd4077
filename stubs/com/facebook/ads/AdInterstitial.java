// Stand-in for the ad network, which is not rebuilt here: loads answer later, filled in test mode only.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * loadAd answers on a later main-looper turn: loaded only in test mode with a non-empty placement
 * id, else a no-fill error.
 */
public class AdInterstitial implements Ad {
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private final String _placementId;
    private boolean _testMode;
    private AdInterstitialListener _listener;

    public AdInterstitial(Context context, String placementId) {
        _placementId = placementId;
    }

    public void setTestMode(boolean testMode) {
        _testMode = testMode;
    }

    public void setAdListener(AdInterstitialListener listener) {
        _listener = listener;
    }

    public void loadAd() {
        _handler.post(() -> {
            if (_testMode && !TextUtils.isEmpty(_placementId)) {
                _listener.onAdLoaded(this);
            } else {
                _listener.onError(this, new AdError(1001, "No fill"));
            }
        });
    }

    public void show() {
        _listener.onInterstitialDisplayed(this);
        // The player closes the ad later.
        _handler.post(() -> _listener.onInterstitialDismissed(this));
    }

    public void destroy() {
        _handler.removeCallbacksAndMessages(null);
    }
}
