package pipeline

import com.google.common.collect.ImmutableList
import events.EventAction
import events.EventTime
import events.ListenerSet
import mediacommon.SessionHolder
import mediacommon.SessionOptions
import sessions.SessionEntry

/** The analytics side of a pipeline: its step (the period tracker), its holder and its event listeners. */
class PipelineState(val step: PipelineStep, val holder: SessionHolder) {
    val listeners = ListenerSet()

    fun currentEventTime() = EventTime(step.currentEntry)

    fun sendEvent(time: EventTime, id: Int, action: EventAction) = listeners.send(time, id, action)
}

/** The published entries: head, selected (the one being read) and current, with the options in force. */
class PipelineStep {
    var entries: ImmutableList<SessionEntry>? = null
    var headEntry: SessionEntry? = null
    var selectedEntry: SessionEntry? = null
    var currentEntry: SessionEntry? = null
    var options: SessionOptions? = null

    fun refresh(options: SessionOptions?) {
        this.options = options
    }

    companion object {
        /** The holder's current entry, or the head entry when it has none. */
        @JvmStatic
        fun resolveCurrentEntry(
            holder: SessionHolder, entries: ImmutableList<SessionEntry>?, headEntry: SessionEntry?, options: SessionOptions?
        ) = holder.current ?: headEntry
    }
}
