/*
 * Robolectric tests that run dispatch classes with chosen kinds against media, pipeline, queue and
 * lifecycle objects, then check the state each leaves behind. d2 builds an app.dispatch2
 * TaskDispatcher from kind, target and payload, and d3 an app.dispatch3 one from payload and kind;
 * both run it at once on the calling thread. Each test sets up its objects, dispatches, then reads
 * fields, recorded listener calls or thrown exceptions.
 */
package media;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.os.Bundle;
import androidx.fragment.app.*;
import app.dispatch.*;
import app.serialization.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pipeline.*;
import playback.*;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    static void d2(int k, Object target, Object payload) {
        new app.dispatch2.TaskDispatcher(k, target, payload).run();
    }

    static void d3(Object payload, int k) {
        new app.dispatch3.TaskDispatcher(payload, k).run();
    }

    @Test
    public void countersEventThenRelease() {
        var step = new PipelineStep();
        step.setSelectedEntry(new sessions.SessionEntry());
        step.setCurrentEntry(new sessions.SessionEntry()); // playing, while the selected one is read ahead
        var s = new PipelineState(step, new DefaultSessionHolder(null, null));
        var seen = new ArrayList<>();
        // Each listener call adds three values to seen: the event id, the entry's period and the
        // kind.
        s.getListeners().getListeners().add((t, id, a) -> seen.addAll(asList(id, t.getPeriod(), a.getKind())));
        var p = new player.Player(s);
        p.setVideoCounters(new decoder.DecoderCounters());
        // Kind 0 with the player's counters as payload clears them.
        d2(0, new holder.SessionTaskHolder(new player.ComponentListener(p)), p.getVideoCounters());
        assertNull(p.getVideoCounters());
        d3(s, 6); // M5 release
        // Two events, 1020 with kind 7 and 1028 with kind 27, both carry the current entry rather
        // than the selected one; release then empties the listeners.
        assertEquals(asList(1020, step.getCurrentEntry(), 7, 1028, step.getCurrentEntry(), 27), seen);
        assertTrue(s.getListeners().getListeners().isEmpty());
    }

    @Test
    public void seekMap() {
        var calls = new ArrayList<>();
        // The callback records only the live flag.
        var s = new progressive.StreamSession(-1, null, (seekable, live, us) -> calls.add(live));
        var unset = new seek.UnseekableSeekMap(util.MediaUtil.TIME_UNSET);
        // Kind 1 stores the map, sets data type 7 and marks the session prepared; an unset
        // duration reports live true, and duration 5 reports false.
        d2(1, s, unset);
        assertEquals(asList(unset, 7, true), asList(s.getSeekMap(), s.getDataType(), s.getPrepared()));
        d2(1, new progressive.StreamSession(-1, "icy", s.getListener()), new seek.UnseekableSeekMap(5));
        assertEquals(asList(true, false), calls);
    }

    @Test
    public void stateAndQueue() {
        var log = new ArrayList<>();
        var a = new PlaybackSession(() -> log.add("a"));
        var b = new PlaybackSession(() -> log.add("b"));
        // Kind 28 logs on; then kind 99 with the queue and b makes the log read on, b, b, a and
        // empties both waiting and byKey.
        d2(28, b, new PlaybackState(() -> log.add("on"), new StateEntry(() -> false), "k"));
        var q = new queue.TaskQueue();
        q.getActive().add(a);
        q.getWaiting().add(b);
        q.getByKey().put("k", b);
        d2(99, q, b);
        assertEquals(asList("on", "b", "b", "a"), log);
        assertTrue(q.getWaiting().isEmpty() && q.getByKey().isEmpty());
    }

    @Test
    public void observerAndUriLoad() {
        var host = new activity.ComponentHost();
        var target = new activity.ObserverTarget();
        // Kind 16 adds an observer wrapping target as the host's first lifecycle observer.
        d2(16, host, target);
        assertSame(target, host.getLifecycle().getObservers().get(0).getTarget());
        var loads = new ArrayList<>();
        var loader = new loader.UriLoader() {
            public void load(android.net.Uri uri) { loads.add(getLoadPending()); }
        };
        loader.setLoadPending(true);
        // Kind 17 clears loadPending before calling load, so load sees false.
        d2(17, loader, android.net.Uri.EMPTY);
        assertEquals(asList(false), loads);
    }

    @Test
    public void messageEngineCodec() {
        var error = new DispatchError("x");
        var m = new ExternalMessage((t, c) -> { throw error; }, 1, null);
        // The handler's error comes back wrapped in a RuntimeException, and the message is still
        // marked processed.
        var e = assertThrows(RuntimeException.class, new app.dispatch3.TaskDispatcher(new InternalPlayer(), m)::run);
        assertTrue(e.getCause() == error && m.getProcessed());
        var host = new engine.EngineHost();
        // Kind 7 with an idle time of 300000 ms requests that the engine close.
        host.setIdleMillis(300000);
        d3(host, 7);
        assertTrue(host.getEngine().getState().getCloseRequested());
        var codec = new codec.CodecCallback(Runnable::run);
        codec.getQueuedBuffers().add(4);
        codec.setPendingFlushCount(1);
        // With one pending flush, kind 12 clears the queued buffers; running it a second time
        // records an internal exception.
        d3(codec, 12);
        assertTrue(codec.getQueuedBuffers().isEmpty());
        d3(codec, 12);
        assertNotNull(codec.getInternalException());
    }

    @Test
    public void entriesAndFragments() {
        var head = new sessions.SessionEntry();
        var builder = com.google.common.collect.ImmutableList.<sessions.SessionEntry>builder();
        builder.add(head);
        var step = new PipelineStep();
        var host = new PipelineHost(new PipelineState(step, new DefaultSessionHolder(null, null)));
        // Kind 0 makes head both the first entry and the current entry.
        new DispatchRunnable(host, builder, head, 0).run();
        assertEquals(asList(head, head), asList(step.getEntries().get(0), step.getCurrentEntry()));
        var some = new H0_2(new Fragment());
        var effect = new e_2(new e_2.Info(some));
        some.effects.add(effect);
        // Kind 4 removes the effect from the list it was added to.
        new DispatchRunnable(new android.widget.FrameLayout(org.robolectric.RuntimeEnvironment.getApplication()), null, effect, 4).run();
        assertTrue(some.effects.isEmpty());
        var none = new H0_2(null);
        new DispatchRunnable(none, some, new m_2(true), 5).run();
        assertThrows(NullPointerException.class, new DispatchRunnable(none, some, new m_2(false), 5)::run);
    }

    @Test
    public void fromBundleAndHolder() throws Exception {
        var list = new Bundle();
        list.putParcelableArrayList("0", new ArrayList<>(asList(new Bundle(), new Bundle())));
        // Kind 1 reads key 0 into a TrackGroup with an empty id and two formats, and kind 2 gives
        // two groups. Kind 5 gives a playlist with start time Long.MIN_VALUE + 1 and one chunk
        // with count -1 and no uris or states.
        var g = (TrackGroup) new SwitchDispatcher(1).fromBundle(list);
        list.putParcelableArrayList("1", new ArrayList<>(asList(new Bundle())));
        var p = (playlist.Playlist) new SwitchDispatcher(5).fromBundle(list);
        var c = p.chunks[0];
        assertEquals(asList("", 2, 2, Long.MIN_VALUE + 1, -1, 0),
                asList(g.id, g.formats.length, ((TrackGroupArray) new SwitchDispatcher(2).fromBundle(list)).groups.length, p.startTimeUs, c.count, c.uris.length + c.states.length));
        // Kind 3 has no constructor to load and returns null, kind 0 throws
        // ClassNotFoundException, and requireHolder throws on a pair of nulls.
        assertNull(new SwitchDispatcher(3).loadConstructor());
        var d = new SwitchDispatcher(0);
        assertThrows(ClassNotFoundException.class, d::loadConstructor);
        assertThrows(NullPointerException.class, () -> d.requireHolder(new TrackSourcePair(null, null)));
    }
}
