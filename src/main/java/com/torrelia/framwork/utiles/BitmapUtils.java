package com.torrelia.framwork.utiles;

import android.graphics.Bitmap;

/** Pictures taken from the video, made ready to keep. */
public class BitmapUtils {

    /** Makes a video frame into the small picture that a preset keeps. */
    public static class BitmapProcessor {
        private static final int WIDTH = 320;
        private static final BitmapProcessor INSTANCE = new BitmapProcessor();

        public static BitmapProcessor getInstance() {
            return INSTANCE;
        }

        /** The frame scaled to 320 pixels wide, its sides kept in proportion; null for no frame. */
        public Bitmap process(Bitmap bitmap) {
            if (bitmap == null || bitmap.getWidth() == 0) {
                return null;
            }
            int height = Math.max(1, bitmap.getHeight() * WIDTH / bitmap.getWidth());
            return Bitmap.createScaledBitmap(bitmap, WIDTH, height, true);
        }
    }
}
