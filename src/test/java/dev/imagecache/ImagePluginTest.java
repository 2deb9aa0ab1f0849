/*
 * Robolectric tests for the image-cache plugin's loadBitmap and loadFont channels and for loading
 * the emoji font through DispatchRunnable. send wraps one argument in a list, posts it on the
 * dev.imagecache.ImageApis channel and returns the reply list. That list holds null on success or
 * the exception's simple class name first on failure. The emoji test loads once with no font
 * provider, then registers a fake system ContentProvider that serves a small temp file and loads
 * again.
 */
package dev.imagecache;

import static java.util.Collections.singletonList;
import static org.junit.Assert.*;

import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.graphics.*;
import android.net.*;
import android.os.*;
import app.dispatch.DispatchRunnable;
import emoji.EmojiCallback;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ImagePluginTest {
    Context app = RuntimeEnvironment.getApplication();
    FlutterEngine engine = new FlutterEngine(app);

    /**
     * The reply starts as 0, so it must arrive during send; otherwise the cast fails. After
     * detach, the null reply means no handler is left.
     */
    List<?> send(String m, Object arg) {
        Object[] reply = {0};
        engine.getDartExecutor().send("dev.imagecache.ImageApis." + m, singletonList(arg), r -> reply[0] = r);
        return (List<?>) reply[0];
    }

    @Test
    public void messagesThenDetach() {
        // With invalid data disallowed, the one-byte array fails to decode, so the error path is
        // reached.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        engine.getPlugins().add(new ImageCachePlugin());
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAAAAAC4HznGAAAAC0lEQVR42mNggAAAAAgAAST8BHIAAAAASUVORK5CYII=");
        assertEquals(singletonList(null), send("loadBitmap", png));
        assertEquals(singletonList(null), send("loadFont", "monospace"));
        // Both overrides store the value first and then throw, so the test sees the value was set
        // and the failure still reported as IllegalStateException.
        var loader = new FontLoader(app, 0) {
            @Override public void loadBitmap(Bitmap b) { super.loadBitmap(b); throw new IllegalStateException(); }
            @Override public void loadFont(String f) { super.loadFont(f); throw new IllegalStateException(); }
        };
        // Registers the channels against this loader in place of the plugin's own handlers.
        ImageApis.Companion.setUp(engine.getDartExecutor(), loader);
        // Undecodable bytes reply IllegalArgumentException and leave no bitmap stored.
        assertEquals("IllegalArgumentException", send("loadBitmap", new byte[1]).get(0));
        assertNull(loader.getBitmap());
        assertEquals("IllegalStateException", send("loadBitmap", png).get(0));
        assertEquals(3, loader.getBitmap().getWidth());
        assertEquals("IllegalStateException", send("loadFont", "monospace").get(0));
        assertEquals(Typeface.MONOSPACE, loader.getTypeface());
        // Detaching a new plugin instance still removes the handlers, so both channels then reply
        // null.
        new ImageCachePlugin().onDetachedFromEngine(new FlutterPluginBinding(app, engine.getDartExecutor()));
        assertNull(send("loadBitmap", png));
        assertNull(send("loadFont", "serif"));
    }

    /**
     * Fake font provider: every query returns one row with _id 1, and openFile hands back the
     * static file read-only, so file must be set before a load reaches openFile.
     */
    public static class Fonts extends ContentProvider {
        static File file;
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            var c = new MatrixCursor(new String[] {"_id"});
            c.addRow(new Object[] {1});
            return c;
        }
        public ParcelFileDescriptor openFile(Uri u, String m) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Runs the emoji load on a one-thread pool and waits up to 9 seconds for the pool to
     * terminate, so the dispatch must shut the executor down when finished. The result holds the
     * Typeface on success or the Throwable on failure.
     */
    Object load() throws Exception {
        Object[] result = {0};
        var executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        new DispatchRunnable(new FontLoader(app, 0), new EmojiCallback() {
            public void onLoaded(Typeface t) { result[0] = t; }
            public void onFailed(Throwable t) { result[0] = t; }
        }, executor, 99).run();
        assertTrue(executor.awaitTermination(9, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void emojiFontLoad() throws Exception {
        // With no provider installed, the failure text ends with the not-available message.
        assertTrue(load().toString().endsWith("font provider not available on this device."));
        var info = new ProviderInfo();
        info.authority = info.packageName = "fonts";
        info.name = Fonts.class.getName();
        info.applicationInfo = new ApplicationInfo();
        // The provider is registered as part of a system app and answers the LOAD_EMOJI_FONT
        // action; the test sets both up before the load succeeds.
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        var pm = Shadows.shadowOf(app.getPackageManager());
        pm.addOrUpdateProvider(info);
        pm.addIntentFilterForProvider(new ComponentName("fonts", info.name),
                new IntentFilter("androidx.content.action.LOAD_EMOJI_FONT"));
        Robolectric.buildContentProvider(Fonts.class).create(info);
        Fonts.file = File.createTempFile("emoji", ".ttf");
        // The file holds four zero bytes; the test only checks that a Typeface comes back.
        java.nio.file.Files.write(Fonts.file.toPath(), new byte[4]);
        assertTrue(load() instanceof Typeface);
    }
}
