/*
 * Decodes QR codes from the live camera preview and hands the first text read back to the caller.
 * The camera's lifetime follows both the preview surface and the activity: surfaceCreated opens
 * it, surfaceDestroyed and onPause close it, and onResume reopens it on a surface that outlived
 * the pause. Each frame goes to onPreviewFrame, and the first decode sets done, beeps, sets the
 * result and finishes.
 */
package com.raldatro.lib_qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.raldatro.lib_qrcode.utils.BeepManager;
import com.raldatro.lib_qrcode.utils.InactivityTimer;

/**
 * Scans a QR code with the back camera: each preview frame is decoded until one reads; the text
 * goes back to the caller as the "result" extra (RESULT_OK), with a beep. The screen closes itself
 * after a while without use (InactivityTimer).
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** The request code shareDeviceByScanCode starts the scanner with. */
    private static final int REQUEST_SHARE_DEVICE = 1;

    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();
    private BeepManager beepManager;
    private InactivityTimer inactivityTimer;
    /**
     * Set on the first decode, so frames still arriving before finish() takes effect are skipped
     * and the result is set only once.
     */
    private boolean done;
    private SurfaceHolder surfaceHolder;

    /** Scans the account a device is to be shared with; the caller gets it with request code 1. */
    public static void shareDeviceByScanCode(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_SHARE_DEVICE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        preview.getHolder().addCallback(this);
        beepManager = new BeepManager(this);
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        inactivityTimer.onResume();
        // After a pause the surface may still exist, in which case surfaceCreated is not called
        // again, so the camera is reopened here instead.
        if (surfaceHolder != null && camera == null) surfaceCreated(surfaceHolder);
    }

    @Override
    protected void onPause() {
        inactivityTimer.onPause();
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        try {
            camera = Camera.open();
            // Camera.open() gives null when there is no back camera, and the screen then closes
            // without setting a result.
            if (camera == null) { finish(); return; }
            // Turns only the on-screen preview to portrait; the frame bytes given to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            closeCamera();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        closeCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (done || data == null) return;
        // The whole frame is read as the luminance source. For a 1280x720 frame that is the first
        // 1280*720 = 921600 bytes, the Y plane.
        Camera.Size size = cam.getParameters().getPreviewSize();
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            done = true;
            inactivityTimer.onActivity();
            beepManager.playBeepSoundAndVibrate();
            setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
            finish();
        } catch (Exception notFound) {
            // no code in this frame
        } finally {
            // Runs after every frame, whether a code was found or not, so no reader state carries
            // over to the next frame.
            reader.reset();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before stopping and releasing so that no frame arrives for a
            // released camera. Setting the field to null makes a second call do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
