// Stand-in for EmojiCompat's DefaultEmojiCompatConfig factory (R8-merged into glide's f_2).
package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

import fontprovider.FontProvider;
import fontprovider.FontProviderState;

import java.util.List;

public final class f_2 {
    /** The device's emoji font provider as a FontProvider, or null when there is none. */
    public static FontProvider m(Context context) {
        List<ResolveInfo> found = context.getPackageManager().queryIntentContentProviders(
                new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        if (found.isEmpty()) {
            return null;
        }
        // Takes the first match here; EmojiCompat accepts only system-installed providers.
        ProviderInfo p = found.get(0).providerInfo;
        return new FontProvider(new FontProviderState(context,
                new FontRequest(p.authority, p.packageName, "emojicompat-emoji-font")));
    }
}
