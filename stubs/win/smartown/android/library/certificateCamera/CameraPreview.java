// Stand-in for CertificateCamera's CameraPreview (win.smartown.android.library.certificateCamera.CameraPreview): a SurfaceView on android.hardware.Camera; a photo is a JPEG of the preview's size.
package win.smartown.android.library.certificateCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /** Camera events: a() opened, b() closed, a(zoom) zoom changed. */
    public interface a {
        void a();

        void b();

        void a(int zoom);
    }

    private Camera camera;
    private a callback;
    private int zoom;
    private int zoomStep = 1;
    private boolean flashOn;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public CameraPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public void setCameraCallback(a callback) {
        this.callback = callback;
    }

    private Camera camera() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
            if (camera != null && callback != null) {
                callback.a();
            }
        }
        return camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Camera c = camera();
        if (c != null) {
            try {
                c.setPreviewDisplay(holder);
                c.startPreview();
            } catch (IOException | RuntimeException e) {
                // no preview on this surface
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            if (callback != null) callback.b();
        }
    }

    private Camera.Parameters parameters() {
        Camera c = camera();
        try {
            return c == null ? null : c.getParameters();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** isZoomSupported */
    public boolean a() {
        Camera.Parameters p = parameters();
        return p != null && p.isZoomSupported();
    }

    public int getZoomMax() {
        Camera.Parameters p = parameters();
        return p != null && p.isZoomSupported() ? p.getMaxZoom() : 0;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoomStep(int step) {
        zoomStep = Math.max(1, step);
    }

    public void setZoom(int value) {
        int z = Math.max(0, Math.min(value, getZoomMax()));
        if (z == zoom) {
            return;
        }
        zoom = z;
        Camera.Parameters p = parameters();
        if (p != null && p.isZoomSupported()) {
            p.setZoom(zoom);
            camera.setParameters(p);
        }
        if (callback != null) callback.a(zoom);
    }

    /** zoom in one step */
    public void b() {
        setZoom(zoom + zoomStep);
    }

    /** zoom out one step */
    public void c() {
        setZoom(zoom - zoomStep);
    }

    /** focus */
    public void d() {
        Camera c = camera();
        if (c != null) {
            try {
                c.autoFocus(null);
            } catch (RuntimeException e) {
                // focus is not available
            }
        }
    }

    /** toggles the torch; true when it is now on */
    public boolean e() {
        flashOn = !flashOn;
        Camera.Parameters p = parameters();
        if (p != null) {
            p.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            try {
                camera.setParameters(p);
            } catch (RuntimeException e) {
                // no torch
            }
        }
        return flashOn;
    }

    /** restarts the preview */
    public void f() {
        Camera c = camera();
        if (c != null) {
            c.startPreview();
        }
    }

    /** takePicture: the callback gets a grey JPEG as large as this preview, and the camera. */
    public void a(Camera.PictureCallback pictureCallback) {
        // No photo is taken, unlike the library, which takes a real picture with the camera: the
        // callback gets a grey JPEG and the camera, which may be null; each side uses the view's
        // size, else its layout params, else 640 by 480, so a 0-width view with layout width 300
        // gives width 300.
        int w = getWidth() > 0 ? getWidth() : getLayoutParams() != null && getLayoutParams().width > 0 ? getLayoutParams().width : 640;
        int h = getHeight() > 0 ? getHeight() : getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height : 480;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.GRAY);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        pictureCallback.onPictureTaken(jpeg.toByteArray(), camera());
    }
}
