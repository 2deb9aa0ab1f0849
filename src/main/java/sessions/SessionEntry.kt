package sessions

/** One entry of a pipeline step. */
class SessionEntry
