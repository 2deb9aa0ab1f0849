package callback

import io.flutter.plugin.common.MethodChannel

/** A pending platform-channel result. */
class ResultHolder(val result: MethodChannel.Result)
