/*
 * Cuts the central square out of a bitmap and paints it through a circular mask onto a new
 * transparent bitmap.
 */
package com.obtelio.athonesayin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Crops bitmaps to a circle.
 */
public class CircleBitmaps {

    /**
     * Returns a new square bitmap, as wide as the source's shorter side, holding the centre of the
     * source inside a circle; outside the circle it is transparent.
     */
    public static Bitmap toCircle(Bitmap source) {
        // Example: a 300 by 200 source gives size 200, x = 50 and y = 0, so the middle 200 by 200
        // square is kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // ARGB_8888 has an alpha channel, so the pixels outside the drawn circle stay fully
        // transparent.
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the square's own pixels wherever the circle is drawn; CLAMP only
        // matters past the edges, which a circle of radius size/2 never reaches.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        // Centre and radius are both size/2, so the circle touches all four sides; anti-aliasing
        // softens its edge.
        canvas.drawCircle(r, r, r, paint);
        return result;
    }
}
