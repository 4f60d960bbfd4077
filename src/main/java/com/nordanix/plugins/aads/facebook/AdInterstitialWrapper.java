/*
 * Wraps one AdInterstitial in a small state machine so callers can ask to preload or show without
 * tracking load progress. The ad reports back to this object, which is registered as its listener.
 * A finished load either displays at once, if show was already requested, or parks the ad as
 * preloaded. Dismissal or an error resets the state so the next call loads again. Display is
 * reported to the supplied Listener, and destroy moves to a state where show and preload do
 * nothing.
 */
package com.nordanix.plugins.aads.facebook;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdInterstitial;
import com.facebook.ads.AdInterstitialListener;
import com.google.common.base.MoreObjects;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

class AdInterstitialWrapper implements AdInterstitialListener {
    private final  XLogger _log = XLoggerFactory.getXLogger(AdInterstitialWrapper.class);
    private final AdInterstitial _ad;
    private final String _placement;
    private final String _id;
    private State _state;
    private final Listener _listener;

    private AdInterstitialWrapper(Context context, String placement, String id, boolean testMode, Listener listener) {
        _ad = new AdInterstitial(context, id);
        _ad.setTestMode(testMode);
        // Registering this object is what lets the ad's load, error and dismiss callbacks below
        // drive _state.
        _ad.setAdListener(this);
        _placement = placement;
        _id = id;
        _state = State.INITIAL;
        _listener = listener;
    }

    public static AdInterstitialWrapper create(Context context, String placement, String id,  boolean testMode, Listener listener) {
        return new AdInterstitialWrapper(context, placement, id, testMode, listener);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        _log.entry(ad);
        _listener.onShown(this);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        _log.entry(ad);
        // Back to INITIAL, so the next show or preload starts a fresh load.
        _state = State.INITIAL;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        _log.error("onError({}, {}, {})", ad, error.getErrorCode(), error.getErrorMessage());
        _state = State.INITIAL;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        _log.entry(ad);
        // SHOWING here means show was called before the load finished, from INITIAL or PRELOADING,
        // so the ad is displayed now; otherwise it waits as PRELOADED for show.
        if (_state == State.SHOWING) {
            _ad.show();
        } else {
            _state = State.PRELOADED;
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        _log.entry(ad);
    }

    public String getPlacement() {
        return _placement;
    }

    public void show() {
        switch (_state) {
            case DESTROYED:
                break;

            // No load is running: start one and mark SHOWING so that onAdLoaded displays it.
            case INITIAL:
                _ad.loadAd();
                _state = State.SHOWING;
                break;

            // A preload is already running; switching to SHOWING makes its completion display the
            // ad.
            case PRELOADING:
                _state = State.SHOWING;
                break;

            case PRELOADED:
                _ad.show();
                _state = State.SHOWING;
                break;

            // A repeated show while a load or display is pending is ignored, so no second load
            // starts.
            case SHOWING:
                break;
        }
    }

    public void preload() {
        switch (_state) {
            // Only INITIAL starts a load; the other states already have one pending or finished,
            // or are destroyed.
            case INITIAL:
                _ad.loadAd();
                _state = State.PRELOADING;
                break;

            case DESTROYED:
            case PRELOADING:
            case PRELOADED:
            case SHOWING:
                break;
        }
    }

    public void destroy() {
        _ad.destroy();
        _state = State.DESTROYED;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(AdInterstitialWrapper.class)
                .add("placement", _placement)
                .add("placementId", _id)
                .add("state", _state)
                .toString();
    }

    private static enum State {
        INITIAL,
        PRELOADING,
        PRELOADED,
        SHOWING,
        DESTROYED
    }

    public static interface Listener {
        void onShown(AdInterstitialWrapper adInterstitialWrapper);
    }
}
