package imaging;

import android.graphics.Bitmap;

import com.bumptech.glide.Transformation;

/** Centre crop: scales the bitmap to cover width x height, then cuts out the middle. */
public final class ImageTransform implements Transformation {
    @Override
    public Bitmap transform(Bitmap source, int width, int height) {
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale),
                Math.round(source.getHeight() * scale), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2,
                width, height);
    }
}
