package sessions

import source.PeriodId

/** One entry of a pipeline step. */
class SessionEntry : PeriodId()
