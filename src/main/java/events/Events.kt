package events

/** When an event happened: the period it is attributed to. */
class EventTime(val period: Any?)

/** The action an event stands for, chosen by [kind] (27: released). */
open class EventAction(val kind: Int)

/** Receives each event sent to a [ListenerSet]. */
fun interface EventListener {
    fun onEvent(time: EventTime, id: Int, action: EventAction)
}

/** Listeners that events are sent to until it is released. */
class ListenerSet {
    val listeners = ArrayList<EventListener>()

    fun send(time: EventTime, id: Int, action: EventAction) = listeners.forEach { it.onEvent(time, id, action) }

    fun release() = listeners.clear()
}
