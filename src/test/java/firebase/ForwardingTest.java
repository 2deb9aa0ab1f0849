/*
 * Plain JUnit tests for dispatch classes that choose their behavior from an integer kind given to
 * the constructor. Each test builds an instance with a kind and its targets, runs or applies it,
 * and checks what reached seen, a Task or a completion source. The shared fixtures are seen for
 * recorded side effects, boom as the one exception, and the finished tasks done (result r) and
 * failed (boom).
 */
package firebase;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import app.dispatch.DispatchRunnable;
import app.dispatch.TaggedDelegate;
import app.dispatch2.TaskDispatcher;
import app.serialization.SwitchDispatcher;
import com.google.android.gms.tasks.*;
import com.google.firebase.appcheck.AppCheckToken;
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore.Result;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;

public class ForwardingTest {
    List<Object> seen = new ArrayList<>();
    Exception boom = new IllegalStateException();
    Task<Object> done = Tasks.forResult("r"), failed = Tasks.forException(boom);

    /**
     * Records s in seen, so asserts check both that a target ran and the order in which targets
     * ran.
     */
    Runnable mark(String s) { return () -> seen.add(s); }

    /**
     * Casts a returned object to Task so its result or exception can be read.
     */
    static Task<?> t(Object o) { return (Task<?>) o; }

    @Test public void dispatchRunnable() {
        Throwable[] thrown = new Throwable[1];
        Semaphore sem = new Semaphore(0);
        // Kind 11 stores the thrown exception in the array and releases one permit on the
        // semaphore.
        new DispatchRunnable((Runnable) () -> { throw (RuntimeException) boom; }, thrown, sem, 11).run();
        assertTrue(thrown[0] == boom && sem.tryAcquire());
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>();
        // Kind 12 runs the callable on a direct executor and passes its task's result r into the
        // completion source.
        new DispatchRunnable((Callable<Task<Object>>) () -> done, (Executor) Runnable::run, ok, 12).run();
        assertEquals("r", ok.getTask().getResult());
        new DispatchRunnable(null, mark("run"), null, 13).run();
        // Kind 24 calls the Result callback; after kind 13 ran its runnable, seen reads run then
        // re.
        new DispatchRunnable(null, "x", (Result<Void>) v -> seen.add("re"), 24).run();
        assertEquals(asList("run", "re"), seen);
    }

    @Test public void taskDispatcher2() {
        // Kind 6 runs the runnable given after the queue, kind 20 completes the source
        // successfully and kind 23 calls the Result.
        new TaskDispatcher(6, new androidx.lifecycle.DispatchQueue(), mark("q")).run();
        TaskCompletionSource<Void> s = new TaskCompletionSource<>();
        new TaskDispatcher(20, "name", s).run();
        assertTrue(s.getTask().isSuccessful());
        new TaskDispatcher(23, true, (Result<Void>) v -> seen.add("re")).run();
        assertEquals(asList("q", "re"), seen);
    }

    @Test public void taskDispatcher3() {
        new app.dispatch3.TaskDispatcher((com.google.firebase.firestore.ListenerRegistration) () -> seen.add("rm"), 21).run();
        assertEquals(asList("rm"), seen);
    }

    @Test public void taggedDelegate() throws Exception {
        AppCheckToken token = new AppCheckToken() {};
        TaggedDelegate ac = new TaggedDelegate(new com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck(), 0);
        // Kind 0 returns the token it is given; kind 5 passes a wrapped task's result or its
        // exception through.
        assertSame(token, ac.then(token).getResult());
        assertSame(token, t(new TaggedDelegate(ac, 5).then(Tasks.forResult(token))).getResult());
        assertSame(boom, t(new TaggedDelegate(ac, 5).then(failed)).getException());
        // Kind 26 answers false for a failed task, kind 27 counts the latch down and kind 28 runs
        // the runnable.
        assertEquals(false, new TaggedDelegate(new com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator(), 26).then(failed));
        CountDownLatch latch = new CountDownLatch(1);
        new TaggedDelegate(latch, 27).then(done);
        assertEquals(0, latch.getCount());
        new TaggedDelegate(mark("ran"), 28).then(done);
        assertEquals(asList("ran"), seen);
    }

    @Test public void switchDispatcher() throws Exception {
        // Kinds 14 and 21 return Tasks and kinds 19 and 0 return the plain result; kind 21's task
        // holds null.
        assertEquals("r", t(new SwitchDispatcher(14).then(done)).getResult());
        assertEquals("r", new SwitchDispatcher(19).then(done));
        assertNull(t(new SwitchDispatcher(21).then(done)).getResult());
        assertEquals("r", new SwitchDispatcher(0).then(done));
        assertEquals("k", new SwitchDispatcher(0).translate("k"));
    }

    @Test public void collectionKinds() {
        // Kind 27 builds a map that keeps insertion order and null values; kind 28 gives a sorted
        // set and kind 0 an insertion-ordered one.
        Map<String, Object> map = (Map<String, Object>) new SwitchDispatcher(27).construct();
        map.put("b", 1);
        map.put("a", null);
        assertEquals("{b=1, a=null}", map.toString());
        for (int kind : new int[] {28, 0}) {
            Set<String> set = (Set<String>) new SwitchDispatcher(kind).construct();
            set.addAll(asList("b", "a"));
            assertEquals(kind == 28 ? "[a, b]" : "[b, a]", set.toString());
        }
    }
}
