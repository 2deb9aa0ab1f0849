package engine

/** Whether the engine was asked to close. */
class EngineState {
    var closeRequested = false
}

/** An engine and its state. */
class Engine {
    val state = EngineState()
}

/** Hosts an [engine] and counts how long it has been idle. */
class EngineHost {
    val engine = Engine()
    var idleMillis = 0L
}
