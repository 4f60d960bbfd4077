// Stand-in for the ad network, which is not rebuilt here.
package com.facebook.ads;

public interface Ad {
}
