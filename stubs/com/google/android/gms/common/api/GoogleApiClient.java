// Stand-in for Play Game Services' sign-in, which is not rebuilt here: it only keeps whether it is connected.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
	private boolean connected;

	public GoogleApiClient(Context context) {
	}

	public void connect() {
		// Connects at once; the real GoogleApiClient connects asynchronously and reports through
		// callbacks.
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
