// Stand-in for webview_flutter's JavaScriptChannel.
package io.flutter.plugins.webviewflutter;

public class JavaScriptChannel {
    public static void a(JavaScriptChannel c, String message) {}
}
