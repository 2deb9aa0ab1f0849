// Stand-in for Glide's Transformation<Bitmap>: turns a decoded bitmap into one of the requested size.
package com.bumptech.glide;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source, int width, int height);
}
