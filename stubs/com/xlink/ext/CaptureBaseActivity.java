// Stand-in for the xlink QR scanner library: the camera is a device; this plain stand-in opens no camera and hands a decoded text to handleResult.
package com.xlink.ext;

import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CaptureBaseActivity extends AppCompatActivity {
    private boolean lightOn;

    /** Called with each decoded code. */
    protected abstract void handleResult(int codeType, String resultStr);

    /** Where the camera's preview goes. */
    protected abstract SurfaceView getSurfaceView();

    // The area of the preview that is scanned, and the preview's container.
    public abstract int getScanAreaWidth();

    public abstract int getScanAreaHeight();

    public abstract int getScanAreaPointX();

    public abstract int getScanAreaPointY();

    public abstract int getContainerWidth();

    public abstract int getContainerHeight();

    /** Turns the torch on or off. */
    protected void toggleLight() {
        lightOn = !lightOn;
    }

    /** The decoder's hook: a QR code read as this text. */
    public void onDecoded(String text) {
        handleResult(0, text);
    }
}
