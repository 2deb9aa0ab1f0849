package parcel;

import android.os.Parcel;

/**
 * A RuntimeException describing a failure while reading from a Parcel, including the parcel's
 * current position and size in its message.
 */
public final class ParcelReadException extends RuntimeException {
    public ParcelReadException(final String wrappedMessage, final Parcel parcel) {
        super(describe(wrappedMessage, parcel));
    }

    private static String describe(final String wrappedMessage, final Parcel parcel) {
        final int position = parcel.dataPosition();
        final int size = parcel.dataSize();
        // Capacity is the exact output length: 13 and 6 are the lengths of " Parcel: pos=" and "
        // size=". For example, "bad" at pos 8, size 40 gives 3+13+1+6+2 = 25 characters.
        return new StringBuilder(
                String.valueOf(wrappedMessage).length() + 13 +
                        String.valueOf(position).length() + 6 +
                        String.valueOf(size).length())
                .append(wrappedMessage).append(" Parcel: pos=")
                .append(position).append(" size=").append(size)
                .toString();
    }
}
