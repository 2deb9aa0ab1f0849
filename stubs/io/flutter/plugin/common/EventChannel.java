// Stand-in for Flutter's io.flutter.plugin.common.EventChannel: only its EventSink.
package io.flutter.plugin.common;

public final class EventChannel {
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);
    }
}
