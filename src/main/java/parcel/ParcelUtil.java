package parcel;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Bundle list helpers.
 */
public final class ParcelUtil {

    /** Rebuilds each bundle with the creator, keeping the order. */
    public static ImmutableList<Object> fromBundleList(org.apache.tika.detect.a_2 creator, List<?> bundles) {
        ImmutableList.Builder<Object> builder = ImmutableList.builder();
        for (Object bundle : bundles) {
            builder.add(creator.fromBundle((Bundle) bundle));
        }
        return builder.build();
    }
}
