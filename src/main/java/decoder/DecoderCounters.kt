package decoder

/** Decoder counters; written under their own monitor. */
class DecoderCounters
