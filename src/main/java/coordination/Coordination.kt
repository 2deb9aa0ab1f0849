package coordination

import jobs.JobState
import java.util.concurrent.Executor

fun interface RefreshCache {
    fun flush()
}

/** Something whose tasks run on its own executor. */
interface Runner {
    val executor: Executor
}

class RunnerHolder(val runner: Runner)

/** A scheduled suppression job; cancelling marks its owner's state cancelled. */
class SuppressionJob(val owner: JobState) {
    fun cancel() {
        owner.cancelled = true
    }
}

/** The pending suppression job and the suppression now in force. */
class SuppressionHandle(val pending: SuppressionJob?) {
    var current: Any? = null
}
