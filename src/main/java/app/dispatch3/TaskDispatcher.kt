/*
 * Runs one of many small, unrelated actions, chosen by an integer kind fixed at construction, on a
 * single stored payload. run() casts the payload to the type that kind expects and works on it:
 * worker delegation under constraints, receiver and audio-session upkeep, message delivery, flush
 * counting, listener removal, callbacks and library hooks. Kind 0 is the longest path. It builds a
 * delegate worker, checks its constraints and then hands completion to a BoundTaskDispatcher
 * listener. Any kind outside 0 to 28 falls through to starting a ScheduledJob.
 */
package app.dispatch3

import app.dispatch.DispatchError
import app.dispatch.ExternalMessage
import app.dispatch.InternalPlayer
import app.dispatch.NoisyAudioManager
import app.dispatch.NoisyAudioReceiver
import app.dispatch.SessionHost

import audio.AudioManagers

import channel.PendingCall

import codec.CodecCallback

import constraints.ConstraintsTracker

import coordination.RefreshCache
import coordination.RunnerHolder
import coordination.SuppressionHandle

import credential.OutcomeCallback

import devices.AudioDeviceSelection

import engine.EngineHost

import errors.SelectorLaunchException

import events.EventAction

import futures.FutureCancellation

import gate.FrameHolder
import gate.Throttle

import picker.PickerRequest

import pipeline.PipelineState

import playerutil.PlayerLog
import playerutil.SessionTask

import plugin.PluginController

import scheduling.ScheduledJob

import selector.SelectorRequest

import support.IdleTarget

import tasks.RunnerTask

import upload.RefCounter
import upload.UploadWatcher

import worker.FailureResult
import worker.RetryResult
import worker.WorkLogger

import workmanager.WorkManagerRuntime

import android.os.HandlerThread
import android.util.Log

import androidx.work.impl.workers.ConstraintTrackingWorker

import com.google.firebase.appcheck.internal.DefaultTokenRefresher
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.core.TransactionRunner
import com.google.firebase.installations.FirebaseInstallations
import com.onesignal.common.threading.Waiter
import com.onesignal.core.internal.application.impl.ApplicationService
import com.onesignal.core.internal.purchases.impl.TrackGooglePurchase

/**
 * Every branch casts payload to a non-null type, so a null payload, or one whose type does not
 * match kind, makes run() throw instead of doing nothing.
 */
class TaskDispatcher(@JvmField val payload: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Wraps the message with kind 4, so run() delivers it to its target.
     */
    constructor(player: InternalPlayer, message: ExternalMessage) : this(message, 4)

    override fun run() {
        when (kind) {
            0 -> {
                val inner = payload as ConstraintTrackingWorker

                // A cancelled future needs no delegate.
                if (inner.d.value is FutureCancellation) {
                    return
                }

                // The key is built by concatenation and reads as
                // "androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME".
                val className: String? = inner.inputData.getString(
                    "androidx.work.impl.workers." + "ConstraintTrackingWorker" + ".ARGUMENT_CLASS_NAME"
                )
                val logger = WorkLogger.get()

                // A missing or empty class name is logged at error level, while a factory that
                // returns no worker further down is only logged at debug level; both end in a
                // FailureResult.
                if (className == null || className.isEmpty()) {
                    logger.error(ConstraintTrackingLog.TAG, "No worker to delegate to.")
                    inner.d.set(FailureResult())
                    return
                }

                // The created worker is stored before the null check, because the startWork call
                // below reads it back through the same member.
                inner.e = inner.workerFactory.createWorker(
                    inner.applicationContext, className, inner.a
                )

                if (inner.e == null) {
                    logger.debug(ConstraintTrackingLog.TAG, "No worker to delegate to.")
                    inner.d.set(FailureResult())
                    return
                }

                val workManager = WorkManagerRuntime.getInstance(inner.applicationContext)
                val workSpecDao = workManager.database.workSpecDao()
                val workSpecId = inner.id.toString()
                // The spec is looked up by this worker's own id; if none is stored, a
                // FailureResult is set without any log line.
                val workSpec = workSpecDao.getWorkSpec(workSpecId)

                if (workSpec == null) {
                    inner.d.set(FailureResult())
                    return
                }

                val trackers = workManager.trackers

                val constraintTracker = ConstraintsTracker(trackers, inner)

                val workSpecs = listOf(workSpec)
                // The tracker is given a one-element list, so the check below concerns only this
                // worker's id.
                constraintTracker.replace(workSpecs)

                val delegateId = inner.id.toString()

                // When constraints are unmet, a RetryResult is set and the delegate, although
                // already created, never has startWork called.
                if (!constraintTracker.areAllConstraintsMet(delegateId)) {
                    logger.debug(ConstraintTrackingLog.TAG, "Constraints not met for delegate $className. Requesting retry.")
                    inner.d.set(RetryResult())
                    return
                }

                logger.debug(ConstraintTrackingLog.TAG, "Constraints met for delegate $className")

                try {
                    val innerWorker = inner.e!!
                    // The delegate's future gets a kind-0 BoundTaskDispatcher listener that runs
                    // on the background executor once it completes; the return skips the fallback
                    // block below.
                    val innerFuture = innerWorker.startWork()
                    val callback = BoundTaskDispatcher(0, inner, innerFuture)
                    val executor = inner.backgroundExecutor
                    innerFuture.addListener(callback, executor)
                    return
                } catch (t: Throwable) {
                    val message = "Delegated worker $className threw exception in startWork."
                    // The stack trace is only written when debug output is enabled.
                    if (logger.minimumLevel <= Log.DEBUG) {
                        Log.d(ConstraintTrackingLog.TAG, message, t)
                    }
                }
                // This block is reached only when startWork or listener registration threw. The
                // outcome is then chosen from c while holding b: true gives a retry, false a
                // failure.
                synchronized(inner.b) {
                    if (inner.c) {
                        logger.debug(ConstraintTrackingLog.TAG, "Constraints were unmet, Retrying.")
                        inner.d.set(RetryResult())
                    } else {
                        inner.d.set(FailureResult())
                    }
                }
            }
            1 -> {
                val manager = payload as NoisyAudioManager
                val context = manager.context
                val receiver = manager.receiver
                // unregisterReceiver throws IllegalArgumentException if this receiver is not
                // currently registered with the context.
                context.unregisterReceiver(receiver)
            }
            2 -> {
                val receiver = payload as NoisyAudioReceiver
                // The player is only touched while the manager reports itself registered;
                // otherwise the call is ignored.
                if (receiver.manager.registered) {
                    val player = receiver.listener.player
                    player.updatePlayWhenReady(3, false)
                }
            }
            3 -> {
                val host = payload as SessionHost
                val session = host.audioSession
                val context = host.context
                // A fresh id is taken from the system AudioManager and stored on the session
                // before any posting, so the session holds it even if the task below is never
                // posted.
                val audioSessionId: Int = AudioManagers.getAudioManager(context).generateAudioSessionId()
                session.audioSessionId = audioSessionId
                val task = SessionTask(session, audioSessionId, 0)
                val eventHandler = session.eventHandler
                val thread = eventHandler.handler.looper.thread
                // Posting is skipped once the looper's thread has ended, but the new id stays
                // stored on the session.
                if (thread.isAlive) {
                    eventHandler.post(task)
                }
            }
            4 -> {
                val message = payload as ExternalMessage
                try {
                    synchronized(message) {
                    }
                    // markProcessed(true) sits in finally, so the message is marked whether
                    // handleMessage returns or throws.
                    try {
                        message.target.handleMessage(message.type, message.content)
                    } finally {
                        message.markProcessed(true)
                    }
                } catch (e: DispatchError) {
                    PlayerLog.error(
                        "ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e
                    )
                    throw RuntimeException(e)
                }
            }
            5 -> {
                payload as IdleTarget
            }
            6 -> {
                val session: PipelineState = payload as PipelineState
                session.sendEvent(session.currentEventTime(), 1028, EventAction(27))
                session.listeners.release()
            }
            7 -> {
                val host: EngineHost = payload as EngineHost
                // The check is inclusive. With idleMillis at 300000, a close is requested and the
                // counter resets to 0. With 299999 nothing changes.
                if (host.idleMillis >= 300000L) {
                    host.engine.state.closeRequested = true
                    host.idleMillis = 0L
                }
            }
            8 -> {
                val owner = payload as AudioDeviceSelection
                owner.refresh()
            }
            9 -> {
                val suppressor = payload as SuppressionHandle
                val pending = suppressor.pending
                // The pending call is cancelled only if it exists and its owner is neither
                // completed nor cancelled; current is cleared in every case.
                if (pending != null) {
                    val enforcer = pending.owner
                    if (!enforcer.completed && !enforcer.cancelled) {
                        pending.cancel()
                    }
                }
                suppressor.current = null
            }
            10 -> {
                val cache = payload as RefreshCache
                cache.flush()
            }
            11 -> {
                val runner = (payload as RunnerHolder).runner
                // The work is not run here: a RunnerTask is queued on the runner's own executor.
                runner.executor.execute(
                    RunnerTask(
                        runner, 12
                    )
                )
            }
            12 -> {
                val callback = payload as CodecCallback
                val lock = callback.lock
                // The count changes only under the lock and only before shutdown. From 2, a run
                // leaves 1 and does nothing else. From 1 it reaches 0 and calls onFlushCompleted.
                // From 0 it becomes -1 and stores an IllegalStateException. The inner synchronized
                // on the same lock is re-entrant, so it does not block.
                synchronized(lock) {
                    if (!callback.shutDown) {
                        callback.pendingFlushCount -= 1L
                        val remaining = callback.pendingFlushCount
                        if (remaining <= 0L) {
                            // A negative count means more completions than requested flushes.
                            if (remaining < 0L) {
                                val error = IllegalStateException()
                                synchronized(callback.lock) {
                                    callback.internalException = error
                                }
                            } else {
                                callback.onFlushCompleted()
                            }
                        }
                    }
                }
            }
            13 -> {
                (payload as HandlerThread).quit()
            }
            14 -> {
                val plugin = payload as PluginController
                plugin.shutdown()
            }
            15 -> {
                val observer = payload as OutcomeCallback
                // The callback is completed with a null result rather than an error.
                observer.onResult(null)
            }
            16 -> {
                val selectorInput = payload as SelectorRequest
                // Kinds 16 and 17 report the same SelectorLaunchException and differ only in the
                // request type whose callback receives it.
                selectorInput.callback()
                    .onError(SelectorLaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            }
            17 -> {
                val selectorInput = payload as PickerRequest
                // The callback is fetched first and then given the error, the same as kind 16 but
                // for a PickerRequest.
                val request = selectorInput.callback()
                request.onError(SelectorLaunchException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."))
            }
            18 -> {
                val observer = payload as UploadWatcher
                // Only the listener is notified; the watcher's own state is left as it is.
                observer.listener.onChanged()
            }
            19 -> {
                val counter = payload as RefCounter
                // Each run lowers the count by exactly one and leaves its other state unchanged.
                counter.count = counter.count - 1
            }
            20 -> {
                val refresher: DefaultTokenRefresher = payload as DefaultTokenRefresher
                DefaultTokenRefresher.b(refresher)
            }
            21 -> {
                val handle = payload as ListenerRegistration
                handle.remove()
            }
            22 -> {
                val runner = payload as TransactionRunner
                TransactionRunner.b(runner)
            }
            23 -> FirebaseInstallations.d(payload as FirebaseInstallations)
            24 -> ApplicationService.b(payload as Waiter)
            25 -> {
                val tracker = payload as TrackGooglePurchase
                TrackGooglePurchase.a(tracker)
            }
            26 -> {
                val trigger: PendingCall = payload as PendingCall
                // The pending call is answered as not implemented, which ends it without a value.
                trigger.result.notImplemented()
            }
            27 -> {
                val throttle: Throttle = payload as Throttle
                // The pending action runs at most once per run() and is cleared only after it
                // returns; if run() throws, pending stays set.
                val state = throttle.pending
                if (state != null) {
                    state.run()
                    throttle.pending = null
                }
            }
            28 -> {
                val holder: FrameHolder = payload as FrameHolder
                FrameHolder.update(holder)
            }
            else -> {
                (payload as ScheduledJob).start()
            }
        }
    }
}
