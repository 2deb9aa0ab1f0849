package stream

import io.flutter.plugin.common.EventChannel

/** The audio byte stream; [eventSink] is null while Flutter does not listen. */
class ChannelSinkHolder(val eventSink: EventChannel.EventSink?)

/** The recorder state stream; [eventSink] is null while Flutter does not listen. */
class EventSinkHolder(val eventSink: EventChannel.EventSink?)
