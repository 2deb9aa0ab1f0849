// Stand-in for Glide's RequestManager: hands its Glide and context to new request builders.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

public final class m_2 {
    /** Request options that decode into a Bitmap. */
    public static final Class<Bitmap> x = Bitmap.class;
    public final b_2 a;
    public final Context b;

    m_2(b_2 a, Context b) {
        this.a = a;
        this.b = b;
    }
}
