package widget;

import com.google.gson.reflect.TypeToken;
import com.linkmark.ai.FavoriteLink;

import java.util.List;

/**
 * Subclass that fixes the token's type argument to a list of FavoriteLink.
 */
public final class FavoriteLinkList extends TypeToken<List<? extends FavoriteLink>> {
}
