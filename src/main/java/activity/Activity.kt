package activity

import lifecycle.HostLifecycleObserver

/** The observers following a host's lifecycle. */
class HostLifecycle {
    val observers = ArrayList<HostLifecycleObserver>()

    fun addObserver(observer: HostLifecycleObserver) {
        observers.add(observer)
    }
}

/** A component whose lifecycle can be observed. */
class ComponentHost {
    val lifecycle = HostLifecycle()
}

/** A service holder that follows a host's lifecycle. */
class ObserverTarget
