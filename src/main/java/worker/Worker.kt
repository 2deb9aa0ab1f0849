package worker

import android.content.Context
import android.os.Bundle
import android.util.Log
import futures.WorkFuture
import java.util.UUID
import java.util.concurrent.Executor

class FailureResult

class RetryResult

class WorkerParams(
    val id: UUID,
    val inputData: Bundle,
    val backgroundExecutor: Executor,
    val workerFactory: WorkerFactory,
)

/** A unit of work; [startWork] returns the future its outcome is set on. */
abstract class Worker(val applicationContext: Context, params: WorkerParams) {
    val id = params.id
    val inputData = params.inputData
    val backgroundExecutor = params.backgroundExecutor
    val workerFactory = params.workerFactory

    abstract fun startWork(): WorkFuture
}

/** Builds a worker by class name through its (Context, WorkerParams) constructor; null if that fails. */
class WorkerFactory {
    /**
     * A missing class, a non-Worker class, a missing constructor or a throwing constructor all
     * give null.
     */
    fun createWorker(context: Context, className: String, params: WorkerParams): Worker? = runCatching {
        Class.forName(className).asSubclass(Worker::class.java)
            .getConstructor(Context::class.java, WorkerParams::class.java).newInstance(context, params)
    }.getOrNull()
}

/** The process-wide work logger; writes through android.util.Log from [minimumLevel] up. */
class WorkLogger private constructor(val minimumLevel: Int) {
    fun error(tag: String, message: String) {
        // Level INFO passes errors but drops debug messages.
        if (minimumLevel <= Log.ERROR) Log.e(tag, message)
    }

    fun debug(tag: String, message: String) {
        if (minimumLevel <= Log.DEBUG) Log.d(tag, message)
    }

    companion object {
        /**
         * One logger for the process, at INFO.
         */
        private val logger = WorkLogger(Log.INFO)

        fun get() = logger
    }
}
