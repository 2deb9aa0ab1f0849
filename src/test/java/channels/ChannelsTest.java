/*
 * Robolectric tests that run dispatcher tasks by kind number against small holder objects and
 * check the ordered log they leave. The tests cover stream replies and byte writes, coordination
 * jobs, result callbacks and a ConstraintTrackingWorker. The worker tests store WorkSpecs in the
 * shared WorkManagerRuntime and switch the net constraint on and off through its trackers. They
 * use the static started future as the outcome the Delegate worker returns.
 */
package channels;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import app.dispatch.DispatchRunnable;
import app.dispatch3.TaskDispatcher;
import coordination.*;
import futures.WorkFuture;
import io.flutter.plugin.common.MethodChannel;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import streams.*;
import worker.*;
import workmanager.WorkManagerRuntime;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * Static so that the Delegate built by reflection can reach it. While it is null,
     * Delegate.startWork throws NullPointerException.
     */
    static WorkFuture started;
    final List<Object> log = new ArrayList<>();
    final Context app = RuntimeEnvironment.getApplication();
    final WorkManagerRuntime runtime = WorkManagerRuntime.getInstance(app);
    final String delegate = Delegate.class.getName();

    /**
     * WorkerFactory looks up this (Context, WorkerParams) constructor by class name.
     */
    public static class Delegate extends Worker {
        public Delegate(Context c, WorkerParams p) { super(c, p); }
        public WorkFuture startWork() { return Objects.requireNonNull(started); }
    }

    void run(int kind, Object payload) {
        new TaskDispatcher(payload, kind).run();
    }

    @Test
    public void streams() {
        var state = new StreamState(new StreamCallback((id, r) -> log.add(List.of(id, r))));
        var handler = new RequestHandler(new StreamOwner(state));
        // Kind 1 registers result r under reply id 7, which is later delivered as the pair [7, r].
        new DispatchRunnable(handler, "a", new ResponseSink(7, "r"), 1).run();
        // Kind 14 sets the stream name to b. This reply has no pending result, so no entry for id
        // 8 reaches the log.
        new DispatchRunnable(handler, "b", new ResponseSink(8, null), 14).run();
        assertEquals("b", state.getName());
        var out = new java.io.ByteArrayOutputStream();
        // Kinds 2 and 15 both append their bytes to the stream. A ByteSink with no stream is
        // passed over without throwing.
        new DispatchRunnable(new ByteSink(out), new byte[] {1}, null, 2).run();
        new DispatchRunnable(new ByteSink(out), new byte[] {2}, null, 15).run();
        new DispatchRunnable(new ByteSink(null), null, null, 2).run();
        assertArrayEquals(new byte[] {1, 2}, out.toByteArray());
        var sink = new callbacks.CallbackSink() {};
        app.serialization.PairWriter writer = (a, b, h) -> log.add(List.of(a, b, h));
        // Kind 3 hands the pair's two parts and the sink to the writer, which logs them as one
        // entry.
        new DispatchRunnable(new kotlin.Pair<>("k", 1), writer, sink, 3).run();
        assertEquals(List.of(List.of(7, "r"), List.of("k", 1, sink)), log);
    }

    @Test
    public void coordination() {
        var job = new jobs.JobState();
        var handle = new SuppressionHandle(new SuppressionJob(job));
        handle.setCurrent("s");
        // Kind 9 cancels the job and clears the handle's current value.
        run(9, handle);
        assertTrue(job.getCancelled() && handle.getCurrent() == null);
        run(10, (RefreshCache) () -> log.add("flush"));
        var codec = new codec.CodecCallback(task -> { log.add("post"); task.run(); });
        codec.setPendingFlushCount(1);
        codec.getQueuedBuffers().add(1);
        // With one flush pending, kind 11 posts through the codec's executor, which runs the task
        // inline. No queued buffers are left afterwards.
        run(11, new RunnerHolder(codec));
        assertTrue(codec.getQueuedBuffers().isEmpty());
        run(14, (plugin.PluginController) () -> log.add("shutdown"));
        run(18, new upload.UploadWatcher(new android.database.DataSetObserver() {
            public void onChanged() { log.add("change"); }
        }));
        var counter = new upload.RefCounter(2);
        // Kind 19 lowers the count by one, from 2 to 1.
        run(19, counter);
        assertEquals(1, counter.getCount());
        var throttle = new gate.Throttle();
        throttle.setPending(() -> log.add("throttle"));
        run(27, throttle);
        // The second run logs nothing more, so the pending throttle action runs only once.
        run(27, throttle);
        run(28, (gate.FrameHolder) () -> log.add("frame"));
        run(99, (scheduling.ScheduledJob) () -> log.add("start"));
        assertEquals(List.of("flush", "post", "shutdown", "change", "throttle", "frame", "start"), log);
    }

    @Test
    public void replies() {
        class Sink implements MethodChannel.Result, credential.OutcomeCallback {
            public void success(Object o) { log.add(o); }
            public void error(String c, String m, Object d) {}
            public void notImplemented() { log.add("none"); }
            public void onError(Object e) { log.add(e.getClass()); }
            public void onResult(Object o) { log.add(o); }
        }
        var sink = new Sink();
        // The dispatch2 kind 15 passes p to the holder's result as a success.
        new app.dispatch2.TaskDispatcher(15, new callback.ResultHolder(sink), "p").run();
        // Here kind 15 reports success with a null value.
        run(15, sink);
        // Kinds 16 and 17 both report a SelectorLaunchException to the outcome callback.
        run(16, new selector.SelectorRequest(sink));
        run(17, new selector.SelectorRequest(sink));
        // Kind 26 answers the pending call as not implemented, which logs none.
        run(26, new channel.PendingCall(sink));
        var failed = errors.SelectorLaunchException.class;
        assertEquals(Arrays.asList("p", null, failed, failed, "none"), log);
    }

    /**
     * Builds a ConstraintTrackingWorker whose input names the delegate class. It can also store a
     * WorkSpec that needs net. Its executor runs tasks inline on the calling thread.
     */
    ConstraintTrackingWorker worker(String className, boolean stored) {
        var input = new Bundle();
        input.putString(ConstraintTrackingWorker.class.getName() + ".ARGUMENT_CLASS_NAME", className);
        var id = UUID.randomUUID();
        // id + "" is the UUID's string form, the key the DAO stores the spec under.
        if (stored) runtime.getDatabase().workSpecDao().insertWorkSpec(new workspec.WorkSpec(id + "", Set.of("net")));
        return new ConstraintTrackingWorker(app, new WorkerParams(id, input, Runnable::run, new WorkerFactory()));
    }

    Object run(ConstraintTrackingWorker w) {
        // Kind 0 starts the worker; the value read back is what each assertion checks.
        new TaskDispatcher(w, 0).run();
        return w.d.getValue();
    }

    @Test
    public void constraintTracking() {
        // Before net is met, the run ends as RetryResult.
        assertTrue(run(worker(delegate, true)) instanceof RetryResult);
        started = new WorkFuture();
        var w = worker(delegate, true);
        var lost = worker(delegate, true);
        runtime.getTrackers().setMet("net", true);
        // lost starts while net is met. The off-and-on toggle that follows leaves it with
        // RetryResult, while w, started afterwards, stays unset (null) until the delegate
        // completes.
        run(lost);
        runtime.getTrackers().setMet("net", false);
        runtime.getTrackers().setMet("net", true);
        assertNull(run(w));
        // Completing the delegate's future completes w with the same value.
        started.set("ok");
        assertEquals("ok", w.d.getValue());
        assertTrue(lost.d.getValue() instanceof RetryResult);
        // An empty or unknown class name fails, and so does a run with no stored WorkSpec.
        assertTrue(run(worker("", true)) instanceof FailureResult);
        assertTrue(run(worker("none", true)) instanceof FailureResult);
        assertTrue(run(worker(delegate, false)) instanceof FailureResult);
        var cancelled = worker(delegate, true);
        cancelled.d.cancel();
        run(cancelled);
        assertNull(cancelled.e);
        // With started null, Delegate.startWork throws and the run ends as FailureResult.
        started = null;
        assertTrue(run(worker(delegate, true)) instanceof FailureResult);
        w = worker(delegate, true);
        w.c = true;
        assertTrue(run(w) instanceof RetryResult);
    }
}
