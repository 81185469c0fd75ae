// Stand-in for the CGE library's ImageGLSurfaceView, a GLSurfaceView that filters an image with OpenGL.
// This is a plain View: it keeps the image, the filter config, the filter intensity, the display mode
// and, in its CGEImageHandler, the adjustment intensities, and draws the image in the display mode. It
// applies no filter to the pixels. The surface-created callback comes when the view is attached and
// again when it resumes after a pause.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.nativePort.CGEImageHandler;

public class ImageGLSurfaceView extends View {

    /** The display modes. */
    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL, DISPLAY_ASPECT_FILL, DISPLAY_ASPECT_FIT
    }

    /** Called when the surface is created. */
    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    /** Takes the result image. */
    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    private final CGEImageHandler imageHandler = new CGEImageHandler();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap image;
    private String filterConfig;
    private float filterIntensity = 1.0f;
    private DisplayMode displayMode = DisplayMode.DISPLAY_SCALE_TO_FILL;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private boolean paused;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    public void setZOrderOnTop(boolean onTop) {
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        invalidate();
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config;
    }

    public String getFilterConfig() {
        return filterConfig;
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
    }

    public float getFilterIntensity() {
        return filterIntensity;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    /** Sets the intensity of the adjustment at that index of the filter chain. */
    public void setFilterIntensityForIndex(float intensity, int index, boolean shouldProcess) {
        imageHandler.setFilterIntensityAtIndex(intensity, index, shouldProcess);
    }

    /** Hands a copy of the shown image to the callback. */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(image == null ? null : image.copy(image.getConfig(), true));
    }

    /** Releases the image; the surface-created callback sets it again. */
    public void release() {
        image = null;
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    public void queueEvent(Runnable event) {
        post(event);
    }

    public void requestRender() {
        invalidate();
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        if (paused) {
            paused = false;
            surfaceCreated();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        surfaceCreated();
    }

    private void surfaceCreated() {
        if (surfaceCreatedCallback != null) {
            surfaceCreatedCallback.surfaceCreated();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        float scaleX = (float) getWidth() / image.getWidth();
        float scaleY = (float) getHeight() / image.getHeight();
        if (displayMode != DisplayMode.DISPLAY_SCALE_TO_FILL) {
            scaleX = scaleY = displayMode == DisplayMode.DISPLAY_ASPECT_FILL
                    ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        }
        canvas.translate((getWidth() - image.getWidth() * scaleX) / 2,
                (getHeight() - image.getHeight() * scaleY) / 2);
        canvas.scale(scaleX, scaleY);
        canvas.drawBitmap(image, 0, 0, paint);
    }
}
