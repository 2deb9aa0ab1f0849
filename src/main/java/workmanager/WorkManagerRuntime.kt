package workmanager

import android.content.Context
import constraints.Trackers
import workspec.WorkSpecDao

class WorkDatabase {
    private val workSpecs = WorkSpecDao()

    fun workSpecDao() = workSpecs
}

/** The work runtime of an application: its in-memory work database and constraint trackers. */
class WorkManagerRuntime private constructor() {
    val database = WorkDatabase()
    val trackers = Trackers()

    companion object {
        private val runtimes = HashMap<Context, WorkManagerRuntime>()

        @JvmStatic
        fun getInstance(context: Context) =
            synchronized(runtimes) { runtimes.getOrPut(context.applicationContext) { WorkManagerRuntime() } }
    }
}
