package jobs

class JobState {
    var completed = false
    var cancelled = false
}
