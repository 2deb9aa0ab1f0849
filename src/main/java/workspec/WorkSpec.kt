package workspec

import java.util.concurrent.ConcurrentHashMap

/** Stored work: its id and the names of the constraints it needs. */
class WorkSpec(val id: String, val constraints: Set<String>)

class WorkSpecDao {
    private val specs = ConcurrentHashMap<String, WorkSpec>()

    fun getWorkSpec(id: String) = specs[id]

    fun insertWorkSpec(spec: WorkSpec) {
        // A spec with the same id replaces the earlier one.
        specs[spec.id] = spec
    }
}
