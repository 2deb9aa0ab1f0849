// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel. Replies use Flutter's envelope:
// success [result], error [code, message, details], not implemented null.
package io.flutter.plugin.common;

import java.util.Arrays;
import java.util.Collections;

/**
 * Takes no codec, unlike Flutter's, which defaults to StandardMethodCodec; the MethodCall object
 * itself is sent.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments) {
        messenger.send(name, new MethodCall(method, arguments), null);
    }

    /**
     * A null handler is wrapped here, not removed as in Flutter.
     */
    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, (message, reply) -> handler.onMethodCall((MethodCall) message, new Result() {
            @Override
            public void success(Object result) {
                reply.reply(Collections.singletonList(result));
            }

            @Override
            public void error(String code, String message, Object details) {
                reply.reply(Arrays.asList(code, message, details));
            }

            @Override
            public void notImplemented() {
                reply.reply(null);
            }
        }));
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }
}
