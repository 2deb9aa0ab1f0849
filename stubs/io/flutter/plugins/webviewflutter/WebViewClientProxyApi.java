// Stand-in for webview_flutter's WebViewClientProxyApi.
package io.flutter.plugins.webviewflutter;

import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClientProxyApi {
    public static class WebViewClientImpl {
        public static void e(WebViewClientImpl c, WebView view, WebResourceRequest request) {}

        public static void s(WebViewClientImpl c, WebView view, ClientCertRequest request) {}
    }
}
