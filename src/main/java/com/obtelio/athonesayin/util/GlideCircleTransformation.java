/*
 * Glide bitmap transformation that turns each loaded bitmap into a circle through
 * CircleBitmaps.toCircle, not using the pool or requested size; getId gives Glide a fixed key for
 * it.
 */
package com.obtelio.athonesayin.util;

import android.content.Context;
import android.graphics.Bitmap;

public class GlideCircleTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public GlideCircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return CircleBitmaps.toCircle(toTransform);
    }

    @Override
    public String getId() {
        return "Glide_Circle_Transformation";
    }
}
