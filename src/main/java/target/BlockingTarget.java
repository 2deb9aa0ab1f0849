package target;

import android.graphics.Bitmap;

import com.bumptech.glide.Target;

import java.util.concurrent.CompletableFuture;

/** A future the load completes, as its target and its listener: get() returns the bitmap or throws the failure. */
public final class BlockingTarget extends CompletableFuture<Bitmap> implements Target {
    @Override
    public void onResourceReady(Bitmap resource) {
        // Only the first completion counts; later results or failures are ignored.
        complete(resource);
    }

    @Override
    public void onLoadFailed(Exception e) {
        completeExceptionally(e);
    }
}
