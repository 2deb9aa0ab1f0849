/*
 * A one-method interface, so a lambda can act as the shutdown callback.
 */
package plugin

fun interface PluginController {
    fun shutdown()
}
