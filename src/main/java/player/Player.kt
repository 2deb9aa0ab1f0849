package player

import decoder.DecoderCounters
import events.EventAction
import events.EventTime
import pipeline.PipelineState

/** A player: its analytics collector and its video decoder counters. */
class Player(val analyticsCollector: PipelineState) {
    var videoCounters: DecoderCounters? = null
}

/** The player's internal listener. */
class ComponentListener(val player: Player)

/** An event carrying decoder [counters] at [eventTime] (kind 7: video disabled). */
class EventCallback(val eventTime: EventTime, val counters: DecoderCounters, kind: Int) : EventAction(kind)
