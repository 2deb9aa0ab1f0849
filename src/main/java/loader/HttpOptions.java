package loader;

import com.bumptech.glide.Option;

public final class HttpOptions {
    /** Connect and read timeout of an HTTP image fetch, in ms. */
    public static final Option<Integer> timeout = new Option<>();
}
