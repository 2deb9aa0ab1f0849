// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: messages travel as Java objects, with no codec.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /** Delivers message to the handler set for channel; reply gets its answer, or null when none is set. */
    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
