/*
 * A one-method interface, so a lambda can act as the job to start.
 */
package scheduling

fun interface ScheduledJob {
    fun start()
}
