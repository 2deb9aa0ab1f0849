package callbacks

/** The optional handler a PairWriter reports to. */
interface CallbackSink
