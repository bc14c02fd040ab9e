// Stand-in for the scanner-overlay callback of the ZXing capture library the app was built on
// (com.google.zxing.client.android, a modified ZXing Android client; not ZXing core).
package com.google.zxing.client.android;

public interface AnimeViewCallback {
    /** Redraws the overlay. */
    void drawViewfinder();
}
