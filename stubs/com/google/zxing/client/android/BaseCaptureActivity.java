// Stand-in for the ZXing capture library's BaseCaptureActivity (camera preview plus decoding). The
// camera is the device's and is not driven here: the preview stays empty, and a decoded code comes in
// through handleDecode(Result), which passes it to the subclass's dealDecode as a real scan would.
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.Result;

public abstract class BaseCaptureActivity extends AppCompatActivity {
    public abstract SurfaceView getSurfaceView();

    public abstract AnimeViewCallback getViewfinderHolder();

    /** barcode is the decoded frame (null here) and scaleFactor its scale to the preview. */
    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    protected void onResume() {
        super.onResume();
        AnimeViewCallback viewfinder = getViewfinderHolder();
        if (viewfinder != null) viewfinder.drawViewfinder();
    }

    /** Stand-in only: a decoded code, as the decoder would hand it over. */
    public void handleDecode(Result rawResult) {
        dealDecode(rawResult, null, 1f);
    }

    /** Beep and vibration are the device's: nothing here. */
    protected void playBeepSoundAndVibrate() {
    }
}
