/*
 * Robolectric tests for the link home-screen widget and the Flutter channels that MainActivity
 * registers. Helpers write the favorite_links JSON into the HomeWidgetPreferences store. Other
 * helpers build MainActivity to send channel messages and capture the replies, and place a
 * LinkWidgetProvider widget whose ListView rows are read back for titles and image sizes. Each
 * widget test saves its links before calling widget(), so the rows come from the stored JSON.
 */
package com.linkmark.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.common.MethodCall;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

import widget.WidgetItemFactory;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * commit() writes synchronously, so a widget built on the next line already sees the links.
     */
    private void save(String json) {
        app.getSharedPreferences("HomeWidgetPreferences", 0).edit().putString("favorite_links", json).commit();
    }

    private static String link(String title, String image) {
        return "{\"title\":\"" + title + "\",\"url\":\"https://" + title + "\",\"image\":\"" + image + "\"}";
    }

    /**
     * The tests expect a one-element list holding the result on success, a list whose first
     * element is the error code on failure, and null for a method with no handler.
     */
    private static Object call(String method) {
        return send("com.linkmark.ai/widget", new MethodCall(method, null));
    }

    /**
     * Each call sets up a fresh MainActivity so its engine has the channels registered. The reply
     * starts as "none", so a handler that never answers shows up as "none" rather than null.
     * Reading reply[0] right after send relies on the reply arriving during send.
     */
    private static Object send(String channel, Object message) {
        var activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object[] reply = {"none"};
        activity.getFlutterEngine().getDartExecutor().send(channel, message, r -> reply[0] = r);
        return reply[0];
    }

    /**
     * Creates one LinkWidgetProvider widget with the widget_list layout and returns the view the
     * shadow applied, cast to ListView.
     */
    private ListView widget() {
        var manager = shadowOf(AppWidgetManager.getInstance(app));
        // A fresh apply has the AppWidgetHostView parent setRemoteAdapter needs.
        manager.setAlwaysRecreateViewsDuringUpdate(true);
        return (ListView) manager.getViewFor(manager.createWidget(LinkWidgetProvider.class, R.layout.widget_list));
    }

    /**
     * A null convertView makes the remote adapter build a new row rather than reuse one.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_item_title)).getText().toString();
    }

    /**
     * The cast fails if the row background drawable is not a BitmapDrawable.
     */
    private static int[] size(View row) {
        var image = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.iv_item_background)).getDrawable()).getBitmap();
        return new int[] {image.getWidth(), image.getHeight()};
    }

    @Test
    public void startRegistersPluginAndChannel() {
        // forceWidgetUpdate replies with a list holding true, and the image API channel on the
        // same engine answers loadFont with a list holding null, so the activity registers both.
        assertEquals(List.of(true), call("forceWidgetUpdate"));
        assertEquals(Collections.singletonList(null), send("dev.imagecache.ImageApis.loadFont", List.of("serif")));
    }

    @Test
    public void updateFailureAndUnknownMethod() {
        // A method the handler does not know gets a null reply; with the app widget service
        // unavailable, forceWidgetUpdate replies with WIDGET_UPDATE_ERROR first.
        assertNull(call("refresh"));
        ShadowServiceManager.setServiceAvailability(Context.APPWIDGET_SERVICE, false);
        assertEquals("WIDGET_UPDATE_ERROR", ((List<?>) call("forceWidgetUpdate")).get(0));
    }

    @Test
    public void widgetListsLinksAndClickOpensUrl() throws Exception {
        // One link has an empty image and one a data: URI; both still give rows, so the count is 2
        // and row 1 is titled b.
        save("[" + link("a", "") + "," + link("b", "data:x") + "]");
        var list = widget();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("b", title(row(list, 1)));
        // A click as the host makes it: row fill-in intent sent through the list's template.
        var views = (RemoteViews) list.getAdapter().getItem(1);
        // The collection-child flag makes apply keep the row's click response under the
        // fillInIntent tag, which the next lines read.
        views.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        var row = views.apply(app, list);
        ((PendingIntent) list.getTag()).send(app, 0, ((RemoteViews.RemoteResponse)
                row.getTag(com.android.internal.R.id.fillInIntent)).getLaunchOptions(row).first);
        var started = shadowOf(app).getNextStartedActivity();
        assertEquals(".MainActivity", started.getComponent().getShortClassName());
        assertEquals("https://b", started.getStringExtra("ITEM_INTENT_KEY"));
    }

    @Test
    public void badJsonChangeAndPastEnd() {
        // Malformed JSON gives zero rows rather than a failure; onCreate is called by hand before
        // the count, as the host would.
        save("{oops");
        var factory = new WidgetItemFactory(app);
        factory.onCreate();
        assertEquals(0, factory.getCount());
        save("[" + link("a", "") + "]");
        // The count only changes from 0 to 1 after the main looper runs its pending work.
        ShadowLooper.idleMainLooper();
        assertEquals(1, factory.getCount());
        // Position 1 is past the single row, and the view returned there is titled Loading...
        assertEquals("Loading...", title(factory.getViewAt(1).apply(app, null)));
    }

    @Test
    public void rowImageAndSlowImage() throws Exception {
        var png = new ByteArrayOutputStream();
        // A 300 x 100 PNG is served for every path; the row shows it at 120 x 80, so the row
        // resizes what it fetches.
        ImageIO.write(new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which is read back below to build the URLs.
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // /slow answers after the row's 2000 ms timeout.
            LockSupport.parkNanos(exchange.getRequestURI().getPath().equals("/slow") ? 3_000_000_000L : 0);
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        var base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            save("[" + link("a", base + "/a.png") + "," + link("b", base + "/slow") + "]");
            var list = widget();
            // Row 0 shows the fetched image at 120 x 80, while row 1 times out on /slow and keeps
            // the fallback image.
            assertArrayEquals(new int[] {120, 80}, size(row(list, 0)));
            // the 16 x 16 widget_item_gradient
            assertArrayEquals(new int[] {16, 16}, size(row(list, 1)));
        } finally {
            // A delay of 0 stops the server at once, without waiting for the parked /slow handler.
            server.stop(0);
        }
    }
}
