package channel

import io.flutter.plugin.common.MethodChannel

/** A pending method-channel call. */
class PendingCall(val result: MethodChannel.Result)
