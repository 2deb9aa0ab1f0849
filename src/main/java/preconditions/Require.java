package preconditions;

import java.util.Objects;

public final class Require {
    /** Throws NullPointerException with the message when value is null. */
    public static void notNull(Object value, String message) {
        Objects.requireNonNull(value, message);
    }
}
