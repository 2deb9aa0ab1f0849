package tasks

// RunnerTask(runner, 12) is the dispatcher's kind 12: it records a completed flush on the runner,
// which must then be a codec.CodecCallback.
typealias RunnerTask = app.dispatch3.TaskDispatcher
