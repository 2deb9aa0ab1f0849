package mediacommon

import sessions.SessionEntry

/** Holds the sessions' [current] entry. */
open class SessionHolder(val current: SessionEntry?)

/** Options a pipeline step runs with. */
class SessionOptions
