/*
 * Computes an axis-aligned bounding rectangle from a flat array of x,y coordinates.
 */
package com.ralnodor.stickermaker.textsticker.create.utils;

import android.graphics.RectF;

class StickerUtils
{
    public StickerUtils() {
    }

    // Bounding rectangle of the given corner points, rounded to one decimal
    public static RectF trapToRect(final float[] trapezoid) {
        final RectF rectF = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        // Reads pairs as x at i-1 and y at i; a trailing odd value is ignored. Each value is
        // rounded to one decimal, for example 1.26 becomes 13 / 10 = 1.3. An empty array leaves
        // the infinities, which sort() then swaps.
        for (int i = 1; i < trapezoid.length; i += 2) {
            final float n = Math.round(trapezoid[i - 1] * 10.0f) / 10.0f;
            final float n2 = Math.round(trapezoid[i] * 10.0f) / 10.0f;
            rectF.left = Math.min(n, rectF.left);
            rectF.top = Math.min(n2, rectF.top);
            rectF.right = Math.max(n, rectF.right);
            rectF.bottom = Math.max(n2, rectF.bottom);
        }
        rectF.sort();
        return rectF;
    }
}
