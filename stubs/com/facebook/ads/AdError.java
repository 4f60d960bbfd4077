// Stand-in for the ad network, which is not rebuilt here.
package com.facebook.ads;

public class AdError {
    private final int _code;
    private final String _message;

    public AdError(int code, String message) {
        _code = code;
        _message = message;
    }

    public int getErrorCode() {
        return _code;
    }

    public String getErrorMessage() {
        return _message;
    }
}
