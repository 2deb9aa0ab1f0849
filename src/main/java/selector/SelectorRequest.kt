package selector

import credential.OutcomeCallback

/** A selector request; its outcome goes to [callback]. */
class SelectorRequest(private val callback: OutcomeCallback) {
    /**
     * Dispatcher kinds 16 and 17 report a SelectorLaunchException through this callback.
     */
    fun callback() = callback
}
