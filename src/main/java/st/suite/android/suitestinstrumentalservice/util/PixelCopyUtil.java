/*
 * Copies the pixels of a SurfaceView, or of a window region, into a new ARGB_8888 bitmap while
 * blocking the caller until the copy finishes. Each obtainBitmap call makes a fresh
 * SynchronousPixelCopy, which starts the asynchronous PixelCopy request and then waits on its own
 * monitor. onPixelCopyFinished runs on one shared background handler thread, stores the status and
 * notifies the waiting caller. A SUCCESS status returns the bitmap, and any other status recycles
 * it and returns null. An IllegalArgumentException from the request is rethrown as the checked
 * HardIllegalArgumentException.
 */
package st.suite.android.suitestinstrumentalservice.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.Window;

public class PixelCopyUtil {
    
    public static Bitmap obtainBitmap(SurfaceView view) throws HardIllegalArgumentException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        SynchronousPixelCopy copy = new SynchronousPixelCopy();
        int copyResult = -1;
        try {
            copyResult = copy.request(view, bitmap);
        } catch (IllegalArgumentException e) { // IA geting from_surface copy
            throw new HardIllegalArgumentException(e);
        }
        // A timed-out wait leaves the status at -1, which is not SUCCESS, so it also takes the
        // null path.
        if (copyResult == PixelCopy.SUCCESS) {
            return bitmap;
        } else {
            bitmap.recycle();
            Log.error("Bitmap Pixel API result: " + copyResult);
            return null;
        }
    }

    public static Bitmap obtainBitmap(Window window, int width, int height) throws HardIllegalArgumentException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        SynchronousPixelCopy copy = new SynchronousPixelCopy();
        int copyResult = -1;
        try {
            copyResult = copy.request(window, new Rect(0, 0, width, height), bitmap);
        } catch (IllegalArgumentException e) { // IA geting from_surface copy
            throw new HardIllegalArgumentException(e);
        }
        if (copyResult == PixelCopy.SUCCESS) {
            return bitmap;
        } else {
            bitmap.recycle();
            Log.error("Bitmap Pixel API result: " + copyResult);
            return null;
        }
    }

    public static class SynchronousPixelCopy implements PixelCopy.OnPixelCopyFinishedListener {

        private static Handler sHandler;

        static {
            // One thread serves the whole class, and callbacks land there, so the thread blocked
            // in wait never has to run its own completion.
            HandlerThread thread = new HandlerThread("PixelCopyHelper"); thread.start();
            sHandler = new Handler(thread.getLooper());
        }

        /**
         * Returned as is if no callback arrives before the one-second wait ends; each obtainBitmap
         * call uses a new instance, so it starts at -1.
         */
        private int mStatus = -1;

        public int request(Surface source, Bitmap dest) {
            // The monitor is taken before the request, so the callback, which needs the same
            // monitor, cannot store and notify before wait starts; wait releases the monitor and
            // lets the callback in.
            synchronized (this) {
                PixelCopy.request(source, dest, this, sHandler);
                return getResultLocked();
            }
        }

        public int request(SurfaceView source, Bitmap dest) {
            synchronized (this) {
                PixelCopy.request(source, dest, this, sHandler);
                return getResultLocked();
            }
        }

        public int request(Window source, Rect srcRect, Bitmap dest) {
            synchronized (this) {
                PixelCopy.request(source, srcRect, dest, this, sHandler);
                return getResultLocked();
            }
        }

        private int getResultLocked() {
            try {
                // Waits at most one second; on timeout or interrupt, whatever mStatus holds is
                // returned.
                this.wait(1000);
            } catch (InterruptedException e) {
                Log.error(e);
            }
            return mStatus;
        }

        @Override
        public void onPixelCopyFinished(int copyResult) {
            synchronized (this) {
                mStatus = copyResult;
                this.notify();
            }
        }
    }

    /**
     * Checked wrapper that forces callers to handle an IllegalArgumentException raised by the copy
     * request.
     */
    public static class HardIllegalArgumentException extends Exception {

        public HardIllegalArgumentException(Throwable t) {
            super(t);
        }

    }

}
