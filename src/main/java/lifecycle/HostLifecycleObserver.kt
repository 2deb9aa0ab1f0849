package lifecycle

import activity.ComponentHost
import activity.ObserverTarget

/** Makes [target] follow [host]'s lifecycle (kind 2). */
class HostLifecycleObserver(kind: Int, val target: ObserverTarget, host: ComponentHost)
