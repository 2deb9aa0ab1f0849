/*
 * Robolectric tests for compat helpers, Google ID credential reading, credential and parcel
 * errors, and MessageInputStream. The compat checks pass a hand-made back dispatcher, an
 * accessibility node and a shortcut builder to the static helpers, then check what was forwarded.
 * message builds a proxy MessageLite whose reported size may differ from its five real bytes. The
 * stream tests therefore cover a matching size, a zero size and a size larger than what is
 * written.
 */
package library;

import static app.compat.CompatUtils.*;
import static org.junit.Assert.*;

import android.os.*;
import android.window.*;
import app.errors.*;
import com.google.protobuf.*;
import credential.*;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import proto.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Test
    public void compatUtils() {
        var b = new Bundle();
        // The list holds the bundle itself; asking for key l as a single Bundle instead returns
        // null.
        b.putParcelableArrayList("l", new java.util.ArrayList<>(List.of(b)));
        assertSame(b, getParcelableArrayListCompat(b, "l").get(0));
        assertNull(getParcelableCompat(b, "l", Bundle.class));
        var seen = new Object[2];
        OnBackInvokedCallback cb = () -> { };
        var d = new OnBackInvokedDispatcher() {
            // Records the priority and the removed callback, so the assert checks priority 0 and
            // that the same callback was unregistered.
            public void registerOnBackInvokedCallback(int p, OnBackInvokedCallback c) { seen[0] = p; }
            public void unregisterOnBackInvokedCallback(OnBackInvokedCallback c) { seen[1] = c; }
        };
        registerBackCallback(d, cb);
        unregisterBackCallback(d, cb);
        assertArrayEquals(new Object[] {0, cb}, seen);
        assertEquals(100, getPickImagesMaxLimit());
        var activity = Robolectric.setupActivity(android.app.Activity.class);
        assertSame(activity.getOnBackInvokedDispatcher(), getOnBackInvokedDispatcher2(activity));
        var node = android.view.accessibility.AccessibilityNodeInfo.obtain();
        node.setUniqueId("n");
        node.setTextSelectable(true);
        assertTrue("n".equals(getUniqueId(node)) && isTextSelectable(node));
        // The builder starts excluded from surface 1, and after the helper the built shortcut is
        // no longer excluded from it.
        var shortcut = new android.content.pm.ShortcutInfo.Builder(activity, "s").setShortLabel("s")
                .setExcludedFromSurfaces(1);
        setExcludedFromSurfaces(shortcut);
        assertFalse(shortcut.build().isExcludedFromSurfaces(1));
    }

    @Test
    public void googleIdCredential() {
        // Shared prefix of the keys the reader looks up; ID and ID_TOKEN are set below.
        var k = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_";
        var d = new Bundle();
        d.putString(k + "ID", "ann");
        d.putString(k + "ID_TOKEN", "tok");
        var c = readGoogleIdCredential(d);
        assertEquals(List.of("ann", "tok"), List.of(c.getId(), c.getIdToken()));
        d.remove(k + "ID_TOKEN");
        // Without the token, reading fails with a CredentialException whose cause is the
        // NullPointerException.
        assertTrue(assertThrows(credentials.CredentialException.class, () -> readGoogleIdCredential(d))
                .getCause() instanceof NullPointerException);
    }

    @Test
    public void credentialsParcelErrors() {
        // An empty option list is rejected.
        assertThrows(IllegalArgumentException.class, () -> new GetCredentialRequest(List.of()));
        var p = Parcel.obtain();
        // A long takes 8 bytes, so after moving to position 4 the message reads pos=4 size=8.
        p.writeLong(7);
        p.setDataPosition(4);
        assertEquals("bad Parcel: pos=4 size=8", new parcel.ParcelReadException("bad", p).getMessage());
        var cause = new MissingFieldsException(List.of(), "in", null);
        assertSame(cause, new MissingFieldsException(List.of("id"), "no id", cause).getCause());
    }

    /** A message of five bytes that reports the given serialized size. */
    static MessageLite message(int size) {
        // The bytes the proxy writes; getSerializedSize reports the size argument, which need not
        // be 5.
        byte[] bytes = {1, 2, 3, 4, 5};
        return (MessageLite) java.lang.reflect.Proxy.newProxyInstance(MessageLite.class.getClassLoader(),
                new Class<?>[] {MessageLite.class}, (proxy, method, args) -> switch (method.getName()) {
                    case "getSerializedSize" -> size;
                    case "toByteArray" -> bytes;
                    // Any other method is treated as writeTo, whose first argument is the
                    // CodedOutputStream.
                    default -> { ((CodedOutputStream) args[0]).writeRawBytes(bytes); yield null; }
                });
    }

    @Test
    public void messageStream() throws Exception {
        byte[] b = new byte[8];
        // With size 5, reading at offset 2 fills b[2] through b[6]; the next read finds the end
        // and returns -1.
        var in = new MessageInputStream(message(5), null);
        assertEquals(5, in.read(b, 2, 6));
        assertArrayEquals(new byte[] {0, 0, 1, 2, 3, 4, 5, 0}, b);
        assertEquals(-1, in.read(b, 0, 8));
        in = new MessageInputStream(message(5), null);
        // A partial read of 2 bytes leaves 3 available.
        assertEquals(2, in.read(b, 0, 2));
        assertEquals(3, in.available());
        // A reported size of 0 reads as end of stream at once.
        assertEquals(-1, new MessageInputStream(message(0), null).read(b, 0, 8));
        // Reporting 6 while only five bytes are written fails with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new MessageInputStream(message(6), null).read(b, 0, 8));
        assertThrows(NullPointerException.class, () -> new ProtoMessageSchema(null));
    }
}
