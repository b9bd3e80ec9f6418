package com.obtelio.athonesayin.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Crops each image to a circle; the bitmap pool and requested output size are ignored.
 */
public class GlideCircleTransformation extends com.a.a.d.d.a.d {

    public GlideCircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap a(com.a.a.d.b.a.c pool, Bitmap toTransform, int outWidth, int outHeight) {
        return CircleBitmaps.toCircle(toTransform);
    }

    @Override
    public String a() {
        return "Glide_Circle_Transformation";
    }
}
