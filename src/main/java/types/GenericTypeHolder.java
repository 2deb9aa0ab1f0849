package types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Holds the type argument its subclass gives, e.g. List<? extends FavoriteLink> for FavoriteLinkList. */
public abstract class GenericTypeHolder<T> {
    public final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
}
