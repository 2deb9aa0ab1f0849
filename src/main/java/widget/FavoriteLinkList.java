package widget;

import com.linkmark.ai.FavoriteLink;

import java.util.List;

import types.GenericTypeHolder;

/**
 * Subclass that fixes the holder's type argument to a list of FavoriteLink.
 */
public final class FavoriteLinkList extends GenericTypeHolder<List<? extends FavoriteLink>> {
}
