/*
 * Wraps one deferred action as a Runnable: the constructor captures up to three values and a kind,
 * and run() casts the values to the types that kind expects and then acts on them. Kinds 0 to 5,
 * 14, 15 and the fallback do their work inline: updating a pipeline step, routing a pending reply,
 * writing bytes, writing a pair, ending a view transition, choosing a transition callback, or
 * loading an emoji font. Kinds 6 to 13 and 16 to 27 pass the three values straight to a static
 * method of another class. Values that do not match the kind fail with ClassCastException only
 * when run() executes. Kinds 14 and 15 repeat the steps of kinds 1 and 2.
 */
package app.dispatch

import android.view.View
import android.view.ViewGroup
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.H0_2
import androidx.fragment.app.e_2
import androidx.fragment.app.m_2
import callbacks.CallbackSink
import channels.RequestHandlerV2
import channels.ResponseSinkV2
import channels.StreamStateV2
import com.bumptech.glide.f_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.LoadBundleTask
import com.google.firebase.firestore.bundle.BundleReader
import com.google.firebase.firestore.core.AsyncEventListener
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.core.Query
import com.google.firebase.firestore.model.mutation.Mutation
import com.google.firebase.firestore.util.AsyncQueue
import com.onesignal.core.activities.PermissionsActivity
import com.onesignal.core.internal.application.impl.ApplicationService
import emoji.EmojiCallback
import fontprovider.FontProvider
import fontprovider.FontResultTask
import dev.imagecache.FontLoader
import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthUser
import io.flutter.plugins.firebase.auth.GeneratedAndroidFirebaseAuth
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingPlugin
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi
import mediacommon.SessionHolder
import app.serialization.PairHolder
import app.serialization.PairWriter
import pipeline.PipelineState
import pipeline.PipelineStep
import sessions.SessionEntry
import streams.ByteSink
import streams.RequestHandler
import streams.ResponseSink
import streams.StreamState
import java.io.OutputStream
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.Semaphore
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs one of several deferred actions, selected by [kind], on the captured
 * [target], [firstArg] and [secondArg].
 */
class DispatchRunnable(
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val kind: Int,
) : Runnable {
    /**
     * Each branch first casts target, firstArg and secondArg to that kind's types. The unchecked
     * generic casts are not verified at runtime, so a wrong element type surfaces only where an
     * element is later used.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun run() {
        when (kind) {
            // Kind 0 rebuilds a pipeline step's entries from a builder; state, step and holder are
            // read from the host before anything changes.
            0 -> {
                val pipelineHost = target as PipelineHost
                val entriesBuilder = firstArg as ImmutableList.Builder<SessionEntry>
                val readingEntry = secondArg as SessionEntry?
                val state: PipelineState = pipelineHost.state
                val builtEntries: ImmutableList<SessionEntry> = entriesBuilder.build()
                val step: PipelineStep = state.step
                val holder: SessionHolder = state.holder

                // entries is replaced before the lookup below, so resolveCurrentEntry sees this
                // run's list and head entry.
                step.entries = ImmutableList.copyOf(builtEntries)
                // Head and selected entries are set only when at least one entry exists; then the
                // reading entry must be non-null.
                if (!builtEntries.isEmpty()) {
                    step.headEntry = builtEntries.get(0)
                    step.selectedEntry = readingEntry!!
                }
                // An existing current entry is kept. Example: a builder holding [a, b] with
                // reading entry r gives head a and selected r, and a null current entry is
                // resolved from [a, b] with head a. An empty builder leaves head and selected
                // unchanged.
                if (step.currentEntry == null) {
                    step.currentEntry =
                            PipelineStep.resolveCurrentEntry(holder,
                                    step.entries,
                                    step.headEntry,
                                    step.options)
                }
                // holder must be a DefaultSessionHolder; refresh runs on every path, including an
                // empty list.
                step.refresh((holder as DefaultSessionHolder).currentOptions())
            }
            1 -> {
                val channelHolder = target as RequestHandler
                val targetId = firstArg as String?
                val replySink = secondArg as ResponseSink
                // The handler's owner must wrap a StreamState; the stream takes targetId as its
                // name, even when it is null.
                val streamHolder = channelHolder.owner.target as StreamState
                val callback = streamHolder.holder
                streamHolder.name = targetId
                val pending = replySink.pendingResult()
                // A pending result is filed under the sink's id and hasPending is raised; flush
                // runs whether or not a result was filed.
                if (pending != null) {
                    val slot = callback.channels
                    val pendingId = replySink.id()
                    slot.registry.results.put(pendingId, pending)
                    callback.hasPending = true
                }
                callback.flush()
            }
            2 -> {
                // The cast of stream to OutputStream sits inside the try, so a wrong stream type
                // is swallowed like a failed write; nothing is flushed or closed here.
                val outputHandler = target as ByteSink
                val payload = firstArg as ByteArray?
                try {
                    (outputHandler.stream as OutputStream).write(payload)
                } catch (err: Exception) {
                    // write failures are ignored
                }
            }
            // Only the handler may be null; the pair's first and second values go to the writer in
            // that order.
            3 -> {
                val bundleHolder = target as PairHolder
                val writer = firstArg as PairWriter
                val handler = secondArg as CallbackSink?
                writer.write(bundleHolder.first, bundleHolder.second, handler)
            }
            // The view transition ends on the container before pendingFragment is handed to the
            // chained call.
            4 -> {
                val fragmentContainer = target as ViewGroup
                val fragmentView = firstArg as View?
                val pendingFragment = secondArg as e_2
                fragmentContainer.endViewTransition(fragmentView)
                pendingFragment.c.a.c(pendingFragment)
            }
            5 -> {
                val startedFragment = target as H0_2
                val outgoingOp = firstArg as H0_2
                val incomingOp = secondArg as m_2
                val impl = startedFragment.c
                val transitionFragment = outgoingOp.c

                // The boolean o on the third value selects whose getEnterTransitionCallback is
                // called: the second value's c when true, the first value's c when false.
                if (incomingOp.o) {
                    transitionFragment.getEnterTransitionCallback()
                } else {
                    impl.getEnterTransitionCallback()
                }
            }
            // Kinds 6 to 13 and 16 to 27 cast to nullable types, so null values reach the static
            // callee unchanged. Argument order follows each callee, not a fixed role per position.
            6 -> {
                target as CrashlyticsCore?
                firstArg as Throwable?
                secondArg as Map<String, String>?
                CrashlyticsCore.i(target, firstArg, secondArg)
            }
            // firstArg is passed uncast as Any?, matching the listener's Any? value type.
            7 -> {
                target as AsyncEventListener<Any?>?
                secondArg as FirebaseFirestoreException?
                AsyncEventListener.a(target, firstArg, secondArg)
            }
            8 -> {
                // Kinds 8 to 10 all take a FirestoreClient and differ only in the other two
                // values: a bundle reader with its load task, a mutation list with a Void task
                // source, or a string with a Query task source.
                target as FirestoreClient?
                firstArg as BundleReader?
                secondArg as LoadBundleTask?
                FirestoreClient.c(target, firstArg, secondArg)
            }
            9 -> {
                target as FirestoreClient?
                firstArg as List<Mutation>?
                secondArg as TaskCompletionSource<Void?>?
                FirestoreClient.e(target, firstArg, secondArg)
            }
            10 -> {
                target as FirestoreClient?
                firstArg as String?
                secondArg as TaskCompletionSource<Query?>?
                FirestoreClient.i(target, firstArg, secondArg)
            }
            11 -> {
                target as Runnable?
                firstArg as Array<Throwable?>?
                secondArg as Semaphore?
                AsyncQueue.b(target, firstArg, secondArg)
            }
            12 -> {
                target as Callable<Task<Any?>>?
                firstArg as Executor?
                secondArg as TaskCompletionSource<Any?>?
                AsyncQueue.c(target, firstArg, secondArg)
            }
            13 -> {
                target as ApplicationService?
                firstArg as Runnable?
                secondArg as ApplicationService?
                ApplicationService.a(target, firstArg, secondArg)
            }
            14 -> {
                // Same steps as kind 1, over the V2 handler, sink and stream-state types.
                val channelHolder = target as RequestHandlerV2
                val targetId = firstArg as String?
                val replySink = secondArg as ResponseSinkV2
                val streamHolder = channelHolder.owner.target as StreamStateV2
                val callback = streamHolder.holder
                streamHolder.name = targetId
                val pending = replySink.pendingResult()
                if (pending != null) {
                    val slot = callback.channels
                    val pendingId = replySink.id()
                    slot.registry.results.put(pendingId, pending)
                    callback.hasPending = true
                }
                callback.flush()
            }
            // Identical to kind 2, including the swallowed cast and write failures.
            15 -> {
                val outputHandler = target as ByteSink
                val payload = firstArg as ByteArray?
                try {
                    (outputHandler.stream as OutputStream).write(payload)
                } catch (err: Exception) {
                    // write failures are ignored
                }
            }
            16 -> {
                target as PermissionsActivity?
                firstArg as Array<String>?
                secondArg as IntArray?
                PermissionsActivity.a(target, firstArg, secondArg)
            }
            // Kinds 17, 19, 20 and 25 each take a TaskCompletionSource<Void?> as the third value.
            17 -> {
                target as FlutterFirebaseAnalyticsPlugin?
                firstArg as String?
                secondArg as TaskCompletionSource<Void?>?
                FlutterFirebaseAnalyticsPlugin.d(target, firstArg, secondArg)
            }
            18 -> {
                target as GeneratedAndroidFirebaseAuth.AuthPigeonFirebaseApp?
                firstArg as GeneratedAndroidFirebaseAuth.Result<Void?>?
                secondArg as Boolean?
                FlutterFirebaseAuthUser.F(target, firstArg, secondArg)
            }
            19 -> {
                target as FlutterFirebaseCorePlugin?
                firstArg as FirebaseApp?
                secondArg as TaskCompletionSource<Void?>?
                FlutterFirebaseCorePlugin.n(target, firstArg, secondArg)
            }
            20 -> {
                target as FlutterFirebaseCrashlyticsPlugin?
                firstArg as Map<String, Any>?
                secondArg as TaskCompletionSource<Void?>?
                FlutterFirebaseCrashlyticsPlugin.d(target, firstArg, secondArg)
            }
            // Unlike kind 19, the task source comes before the FirebaseApp here.
            21 -> {
                target as FlutterFirebaseCrashlyticsPlugin?
                firstArg as TaskCompletionSource<Boolean>?
                secondArg as FirebaseApp?
                FlutterFirebaseCrashlyticsPlugin.a(target, firstArg, secondArg)
            }
            22 -> {
                target as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp?
                firstArg as List<GeneratedAndroidFirebaseFirestore.PigeonTransactionCommand>?
                secondArg as GeneratedAndroidFirebaseFirestore.Result<Void?>?
                FlutterFirebaseFirestorePlugin.H(target, firstArg, secondArg)
            }
            23 -> {
                target as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp?
                firstArg as GeneratedAndroidFirebaseFirestore.PersistenceCacheIndexManagerRequest?
                secondArg as GeneratedAndroidFirebaseFirestore.Result<Void?>?
                FlutterFirebaseFirestorePlugin.y(target, firstArg, secondArg)
            }
            24 -> {
                target as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp?
                firstArg as String?
                secondArg as GeneratedAndroidFirebaseFirestore.Result<Void?>?
                FlutterFirebaseFirestorePlugin.L(target, firstArg, secondArg)
            }
            25 -> {
                target as FlutterFirebaseMessagingPlugin?
                firstArg as Map<String, Any>?
                secondArg as TaskCompletionSource<Void?>?
                FlutterFirebaseMessagingPlugin.p(target, firstArg, secondArg)
            }
            // Kinds 26 and 27 differ only in the request type: a WebResourceRequest here and a
            // ClientCertRequest in 27.
            26 -> {
                target as WebViewClientProxyApi.WebViewClientImpl?
                firstArg as WebView?
                secondArg as WebResourceRequest?
                WebViewClientProxyApi.WebViewClientImpl.e(target, firstArg, secondArg)
            }
            27 -> {
                target as WebViewClientProxyApi.WebViewClientImpl?
                firstArg as WebView?
                secondArg as ClientCertRequest?
                WebViewClientProxyApi.WebViewClientImpl.s(target, firstArg, secondArg)
            }
            else -> {
                // Any kind not listed above, including negative values, lands here; all three
                // values must be non-null because these casts are to non-null types.
                val fontLoader = target as FontLoader
                val emojiCb = firstArg as EmojiCallback
                val fontExecutor = secondArg as ThreadPoolExecutor

                try {
                    val provider: FontProvider? = f_2.m(fontLoader.source)

                    // The throw happens inside the try, so a missing provider reaches
                    // emojiCb.onFailed like any other failure.
                    if (provider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val fontState = provider.loader
                    // The executor is stored under the loader's lock before load is called, so it
                    // is in place when loading starts.
                    synchronized(fontState.lock) { fontState.executor = fontExecutor }
                    provider.loader.load(FontResultTask(emojiCb, fontExecutor))
                } catch (t: Throwable) {
                    // On any failure the callback is told once and the executor passed in is shut
                    // down, so it rejects further tasks.
                    emojiCb.onFailed(t)
                    fontExecutor.shutdown()
                }
            }
        }
    }
}
