// Stand-in for Glide's Target<Bitmap> and RequestListener<Bitmap>: what a load reports its result to.
package com.bumptech.glide;

import android.graphics.Bitmap;

public interface Target {
    void onResourceReady(Bitmap resource);

    void onLoadFailed(Exception e);
}
