package constraints

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import workspec.WorkSpec

/** Whether each named constraint is met now; listeners hear every change. */
class Trackers {
    private val met = ConcurrentHashMap<String, Boolean>()
    internal val listeners = CopyOnWriteArrayList<Runnable>()

    fun isMet(constraint: String) = met[constraint] == true

    fun setMet(constraint: String, value: Boolean) {
        met[constraint] = value
        listeners.forEach { it.run() }
    }
}

/** Told when a tracked spec's constraints are no longer all met. */
fun interface ConstraintsCallback {
    fun onConstraintsNotMet()
}

class ConstraintsTracker(private val trackers: Trackers, private val callback: ConstraintsCallback) {
    @Volatile
    private var specs = emptyList<WorkSpec>()

    init {
        trackers.listeners += Runnable { if (!specs.all(::met)) callback.onConstraintsNotMet() }
    }

    fun replace(specs: List<WorkSpec>) {
        this.specs = specs
    }

    fun areAllConstraintsMet(id: String) = specs.none { it.id == id && !met(it) }

    private fun met(spec: WorkSpec) = spec.constraints.all(trackers::isMet)
}
