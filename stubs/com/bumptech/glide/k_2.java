// Stand-in for Glide's RequestBuilder<Bitmap>: fetches the URL over HTTP, decodes it, transforms it to the
// override size and reports to the listener and the target on the given executor. No caching.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cache.CachePolicy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import loader.HttpOptions;

public final class k_2 {
    private final Map<Option<?>, Object> options = new HashMap<>();
    private String url;
    private Transformation transformation;
    private int width;
    private int height;

    public k_2(b_2 glide, m_2 requestManager, Context context) {
    }

    /** Decode type: this builder always decodes a Bitmap. */
    public k_2 a(Class<?> decodeType) {
        return this;
    }

    public k_2 w(String model) {
        url = model;
        return this;
    }

    public k_2 e() {
        return this;
    }

    public k_2 h() {
        return this;
    }

    public <T> k_2 k(Option<T> option, T value) {
        options.put(option, value);
        return this;
    }

    public k_2 o(Transformation t) {
        transformation = t;
        return this;
    }

    public k_2 g(int w, int h) {
        width = w;
        height = h;
        return this;
    }

    public k_2 d(CachePolicy policy) {
        return this;
    }

    public void v(Target target, Target listener, Executor executor) {
        executor.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                int timeout = (Integer) options.get(HttpOptions.timeout);
                c.setConnectTimeout(timeout);
                c.setReadTimeout(timeout);
                Bitmap bitmap;
                try (InputStream in = c.getInputStream()) {
                    bitmap = transformation.transform(BitmapFactory.decodeStream(in), width, height);
                } finally {
                    c.disconnect();
                }
                // Both listener and target always get the result here. In Glide, a RequestListener
                // that returns true from onResourceReady or onLoadFailed keeps the target from
                // being called.
                listener.onResourceReady(bitmap);
                target.onResourceReady(bitmap);
            } catch (Exception e) {
                listener.onLoadFailed(e);
                target.onLoadFailed(e);
            }
        });
    }
}
