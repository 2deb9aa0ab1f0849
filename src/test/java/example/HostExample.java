/*
 * The two saved links cover an empty image and a JSON null image, so both missing-image forms
 * reach the widget rows. Every reply is printed from its callback rather than asserted. The print
 * order follows the send order only when each reply comes back during send.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import com.linkmark.ai.LinkWidgetProvider;
import com.linkmark.ai.MainActivity;
import com.linkmark.ai.R;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

/** The host's part: starts the app, plays the Dart side over its channels, places one widget and prints what comes back. */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void start() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE).edit().putString("favorite_links",
                "[{\"title\":\"Android\",\"url\":\"https://developer.android.com\",\"image\":\"\"},"
                        + "{\"title\":\"Kotlin\",\"url\":\"https://kotlinlang.org\",\"image\":null}]").commit();

        BinaryMessenger dart = Robolectric.buildActivity(MainActivity.class).setup().get()
                .getFlutterEngine().getDartExecutor();
        // refresh has no handler, so its printed reply shows what an unknown method returns.
        dart.send("com.linkmark.ai/widget", new MethodCall("forceWidgetUpdate", null),
                r -> System.out.println("forceWidgetUpdate -> " + r));
        dart.send("com.linkmark.ai/widget", new MethodCall("refresh", null), r -> System.out.println("refresh -> " + r));
        dart.send("dev.imagecache.ImageApis.loadFont", List.of("serif"), r -> System.out.println("loadFont -> " + r));
        var png = new ByteArrayOutputStream();
        // A real 2 x 2 PNG, encoded by the shadowed Bitmap, for the successful loadBitmap case.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        dart.send("dev.imagecache.ImageApis.loadBitmap", List.of(png.toByteArray()),
                r -> System.out.println("loadBitmap -> " + r));
        // Set just before the three-byte message so those bytes are rejected instead of being
        // accepted as an image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        dart.send("dev.imagecache.ImageApis.loadBitmap", List.of(new byte[] {1, 2, 3}),
                r -> System.out.println("loadBitmap {1, 2, 3} -> " + r));

        var widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Recreating the views on each update gives the list the host parent that the remote
        // adapter needs.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        var list = (ListView) widgets.getViewFor(widgets.createWidget(LinkWidgetProvider.class, R.layout.widget_list));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds each row fresh from the adapter.
            var row = list.getAdapter().getView(i, null, list);
            System.out.println("row " + i + ": " + ((TextView) row.findViewById(R.id.tv_item_title)).getText());
        }
    }
}
