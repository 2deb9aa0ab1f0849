package parcel;

import android.os.Bundle;

import java.util.List;

/**
 * Bundle list helpers.
 */
public final class ParcelUtil {

    /** Rebuilds each bundle with the creator, keeping the order. */
    public static t5.b0_2 fromBundleList(org.apache.tika.detect.a_2 creator, List<?> bundles) {
        t5.H_2 builder = t5.J_2.o();
        for (Object bundle : bundles) {
            builder.a(creator.fromBundle((Bundle) bundle));
        }
        return builder.g();
    }
}
