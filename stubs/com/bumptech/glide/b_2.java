// Stand-in for Glide's Glide: the process-wide loader, with its request-manager retriever e.
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    private static b_2 glide;
    public final Retriever e = new Retriever();

    public static synchronized b_2 b(Context context) {
        if (glide == null) {
            glide = new b_2();
        }
        return glide;
    }

    /** Stand-in for Glide's RequestManagerRetriever. */
    public final class Retriever {
        public m_2 b(Context context) {
            return new m_2(b_2.this, context);
        }
    }
}
