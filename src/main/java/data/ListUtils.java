package data;

import android.content.Context;

import com.bumptech.glide.b_2;
import com.google.gson.Gson;
import com.linkmark.ai.FavoriteLink;

import java.util.List;

import widget.FavoriteLinkList;

public final class ListUtils {
    /** The links saved under "favorite_links" in "HomeWidgetPreferences"; none saved gives an empty list. */
    public static List<FavoriteLink> loadLinks(Context context) {
        String json = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE)
                .getString("favorite_links", "[]");
        return new Gson().fromJson(json, new FavoriteLinkList().getType());
    }

    /** Readies the image loader a row's image load uses. */
    public static b_2 prepare(Context context) {
        return b_2.b(context);
    }
}
