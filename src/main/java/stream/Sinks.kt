package stream

import io.flutter.plugin.common.EventChannel

/** The audio byte stream; [eventSink] is set while Flutter listens. */
class ChannelSinkHolder(var eventSink: EventChannel.EventSink?)

/** The recorder state stream; [eventSink] is set while Flutter listens. */
class EventSinkHolder(var eventSink: EventChannel.EventSink?)
