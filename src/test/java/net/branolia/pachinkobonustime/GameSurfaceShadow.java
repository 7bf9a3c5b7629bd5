package net.branolia.pachinkobonustime;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

/** Plays the device's part for a SurfaceView: its surface is valid and locks a canvas while the view shows. */
@Implements(SurfaceView.class)
public class GameSurfaceShadow extends ShadowSurfaceView {
    private final Holder holder = new Holder();

    static final class Holder extends FakeSurfaceHolder {
        volatile Bitmap frame;
        /** Valid while the view shows. */
        final Surface surface = new Surface() {
            @Override
            public boolean isValid() {
                return frame != null;
            }
        };

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            return frame == null ? null : new Canvas(frame);
        }
    }

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** Creates and sizes the surface when the view shows, and destroys it when it no longer does. */
    public static void sync(SurfaceView view) {
        Holder h = ((GameSurfaceShadow) Shadow.extract(view)).holder;
        boolean shows = view.isShown() && view.getWidth() > 0;
        if (shows && h.frame == null) {
            h.frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            for (SurfaceHolder.Callback c : h.getCallbacks()) c.surfaceCreated(h);
            for (SurfaceHolder.Callback c : h.getCallbacks()) c.surfaceChanged(h, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        } else if (!shows && h.frame != null) {
            for (SurfaceHolder.Callback c : h.getCallbacks()) c.surfaceDestroyed(h);
            h.frame = null;
        }
    }
}
