/*
 * Collects many single-method callback interfaces in one class, so that one object can be handed
 * out as a listener, continuation, handler or comparator. Each instance stores a numeric kind and
 * an untyped target. A callback casts the target to the type its branch expects, then forwards to
 * a helper or writes into the argument. Methods with several behaviours branch on kind, and the
 * others ignore it. The constructor's kind and target must match the branch that will run, or the
 * cast throws ClassCastException.
 */
package app.dispatch

import android.util.Log
import android.view.View

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.linkmark.ai.MainActivity

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.util.ViewUtils

import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException

import org.json.JSONException

/**
 * Shared callback holder: [kind] selects which behaviour a callback runs,
 * [target] is the object that behaviour works on.
 */
class TaggedDelegate : y0.i_2, C3.c_2, ViewUtils.ViewVisitor, z0.r_2, s5.h_2, L0.x_2, O7.b_2, O3.t_2,
    MethodChannel.MethodCallHandler, V0.o_2, SuccessContinuation<Any?, Any?>, Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?> {
    /**
     * Read only by b, d, handle, invoke and then(task); a value with no matching case falls into
     * each method's else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Never changed after construction; each callback casts it to the type its branch expects.
     */
    @JvmField
    val target: Any?

    constructor(source: D0.a_2?, info: S0.v_2?, payload: P0.g_2?, error: IOException?, flag: Boolean) {
        this.kind = 8
        this.target = payload
    }

    override fun a(timeUs: Long): Long {
        val metadata = target as C3.p_2
        // Sample index for the given time, clamped to the valid range.
        return x4.v_2.j(timeUs * metadata.f / 1000000L, 0L, metadata.k - 1L)
    }

    /**
     * The cast of target only checks its type; o is returned unchanged apart from its cast.
     */
    override fun apply(o: Any?): Any? {
        target as J3.k_2
        return o as J3.r_2
    }

    override fun b(o: Any?): Int {
        when (kind) {
            15 -> {
                val format = target as v0.p_2
                val codecInfo = o as L0.p_2
                val mimeType = codecInfo.b
                // Scores 1 only if the codec's mime type equals n_3 or L0.y_2.b's value for the
                // format, and c and d both accept it. Short-circuiting skips c and d when the mime
                // check fails.
                return if ((mimeType == format.n_3 || mimeType == L0.y_2.b(format)) &&
                    codecInfo.c(format, false) && codecInfo.d(format)
                ) 1 else 0
            }

            else -> {
                val format = target as x3.A_2
                val provider = o as O3.l_2
                // The result can be 1, 0 or -1; exceptions other than O3.r_2 propagate to the
                // caller.
                var score = -1
                try {
                    score = if (provider.c(format)) 1 else 0
                } catch (e: O3.r_2) {
                    // Unsupported: keep the score at -1.
                }
                return score
            }
        }
    }

    override fun c(index: Int, group: v0.S_2, supports: IntArray): ImmutableList<V0.h_2> {
        val parameters = target as V0.k_2
        val builder = ImmutableList.builder<V0.h_2>()
        // Adds one entry per track, so group.a = 3 gives tracks 0, 1 and 2; supports needs at
        // least group.a entries.
        for (trackIndex in 0 until group.a) {
            builder.add(V0.h_2(index, group, trackIndex, parameters, supports[trackIndex]))
        }
        return builder.build()
    }

    override fun d(timeUs: Long, data: y0.q_2) {
        when (kind) {
            // Kind 12 uses f, and every other kind uses g; both receive the target's c field.
            12 -> a1.b_2.f(timeUs, data, (target as H1.G).c)
            else -> a1.b_2.g(timeUs, data, (target as H1.G).c)
        }
    }

    override fun e(container: Q7.b_2): Any? {
        return target as Q7.c_2
    }

    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            // Kind 24 goes to the native-component proxy, and any other kind to the remote-config
            // listener.
            24 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
        }
    }

    override fun invoke(o: Any?) {
        // Kinds 0 to 4 call a listener method on o, and the rest write fields of o. Kind 5 has no
        // case and so takes the else branch.
        when (kind) {
            0 -> {
                val metadata = target as v0.A_2
                (o as v0.J_2).onMediaMetadataChanged(metadata)
            }

            1 -> {
                val attributes = target as v0.d_2
                (o as v0.J_2).onAudioAttributesChanged(attributes)
            }

            2 -> {
                val cues = target as x0.c_2
                (o as v0.J_2).onCues(cues)
            }

            3 -> {
                val owner = target as C0.E_2
                (o as v0.J_2).onMediaMetadataChanged(owner.a.Z)
            }

            4 -> {
                val metadata = target as v0.C_2
                (o as v0.J_2).onMetadata(metadata)
            }

            6 -> {
                val parameters = target as v0.F_2
                (o as D0.l_2).o = parameters
            }

            7 -> {
                val counters = target as A3.e_2
                val listener = o as D0.l_2
                // Adds instead of assigning, so two calls with h = 2 raise y by 4.
                listener.y += counters.h
                listener.z += counters.f
            }

            else -> {
                val loadData = target as P0.g_2
                val listener = o as D0.l_2
                listener.w = loadData.a_3
            }
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val activity = target as MainActivity
        // Each path returns right after replying, so a call gets exactly one reply. Any other
        // method name gets notImplemented.
        if (call.method == "forceWidgetUpdate") {
            try {
                activity.forceWidgetUpdate()
                result.success(true)
                return
            } catch (e: Exception) {
                // Catches any Exception and sends its message under the WIDGET_UPDATE_ERROR code.
                Log.e("MainActivity", "Error forcing widget update: " + e.message)
                result.error("WIDGET_UPDATE_ERROR", e.message, null)
                return
            }
        }
        result.notImplemented()
    }

    @Suppress("UNCHECKED_CAST")
    override fun run(view: View): Boolean {
        return ViewUtils.b(target as Array<Class<*>>, view)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(o: Any?): Task<Any?> {
        // This overload ignores kind and always uses the App Check token path.
        return DefaultFirebaseAppCheck.c(target as DefaultFirebaseAppCheck, o as AppCheckToken) as Task<Any?>
    }

    /**
     * source is ignored; kind and payload are stored without checking that they match.
     */
    constructor(source: D0.a_2?, payload: Any?, kind: Int) {
        this.kind = kind
        this.target = payload
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(InterruptedException::class, ExecutionException::class, JSONException::class)
    override fun then(task: Task<Any?>): Any? {
        // The else branch covers every kind other than 26, 27 and 28, and it casts the target to a
        // SuccessContinuation.
        return when (kind) {
            26 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            27 -> Utils.a(target as CountDownLatch, task)
            28 -> CrashlyticsWorker.d(target as Runnable, task)
            else -> CrashlyticsWorker.e(target as SuccessContinuation<Any?, Any?>, task)
        }
    }

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.target = payload
    }
}
