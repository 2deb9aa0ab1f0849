package holder

import player.ComponentListener

/** Dispatches events to the player's [listener]. */
class SessionTaskHolder(val listener: ComponentListener)
