/*
 * Drives RtspClient's requests and replies under Robolectric with no network. The sender callback
 * stores every outgoing message as its lines in sent, and reply hands server lines back through
 * TaskDispatcher kind 18. Listener callbacks append text to log, so each test checks what the
 * client sends next, its state and the errors it reports.
 */
package rtsp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import app.dispatch2.TaskDispatcher;
import com.google.common.collect.ImmutableList;
import error.PlaybackError;
import holder.RtspHolder;
import java.time.Duration;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RtspTest {
    static final String OK = "RTSP/1.0 200 OK";
    List<String> log = new ArrayList<>();
    List<List<String>> sent = new ArrayList<>();
    RtspClient client = new RtspClient(Uri.parse("rtsp://u:p@h/s"), "ua", new SessionListener() {
        public void onTimelineReady(SessionTiming t, List<RtspTrack> tracks) { log.add(t.getStartTimeMs() + " " + tracks.get(0).getUri()); }
        public void onRequestFailed(String m, Throwable e) { log.add(m); }
    }, new PlaybackListener() {
        public void onSetupCompleted() { log.add("set up"); }
        public void onPlaybackStarted(long us, List<RtpTiming> t) { RtpTiming r = t.get(0); log.add(us + " " + r.getUri() + " " + r.getSequenceNumber() + " " + r.getRtpTimestamp()); }
        public void onPlaybackError(PlaybackError e) { log.add("error " + e.getMessage()); }
    }, sent::add);

    void send(int m) {
        MessageSender s = client.getMessageSender();
        s.send(s.buildRequest(m, client.getSessionId(), Collections.emptyMap(), client.getUri()));
    }

    /**
     * Runs on the calling thread, so anything the client sends in response is already in sent when
     * this returns.
     */
    void reply(String... lines) { new TaskDispatcher(18, new RtspHolder(client), ImmutableList.copyOf(l(lines))).run(); }

    static List<String> l(String... s) { return Arrays.asList(s); }

    String last(int line) { return sent.get(sent.size() - 1).get(line); }

    /**
     * A 302 with a Location expects state 0 and the new username, and DESCRIBE is sent again to
     * the new URI with its userinfo stripped. A 301 with no Location reports an error.
     */
    @Test public void redirect() {
        client.setState(1);
        send(2);
        reply("RTSP/1.0 302 Found", "CSeq: 0", "Location: rtsp://a:b@h/n", "", "");
        assertEquals(0, client.getState());
        assertEquals("a", client.getUserInfo().getUsername());
        assertEquals("DESCRIBE rtsp://h/n RTSP/1.0", last(0));
        reply("RTSP/1.0 301 Moved", "CSeq: 1", "", "");
        assertEquals(l("Redirection without new location."), log);
    }

    /**
     * Of the two challenges, the Digest one is answered in a retry numbered CSeq 1. A second 401
     * is reported as a failure rather than retried.
     */
    @Test public void authRetry() {
        send(2);
        reply("RTSP/1.0 401 No", "CSeq: 0", "WWW-Authenticate: Digest realm=\"r\", nonce=\"n\"",
                "WWW-Authenticate: Basic realm=\"r\"", "", "");
        assertEquals(l("DESCRIBE rtsp://h/s RTSP/1.0", "CSeq: 1", "User-Agent: ua", "Authorization: Digest username=\"u\", "
                + "realm=\"r\", nonce=\"n\", uri=\"rtsp://h/s\", response=\"607d88858b86ffea4761dc877df0f9a6\"", "", ""), sent.get(1));
        reply("RTSP/1.0 401 No", "CSeq: 1", "", "");
        assertEquals(l("DESCRIBE 401"), log);
    }

    /**
     * An OPTIONS reply whose Public header lists DESCRIBE is followed by DESCRIBE. Range npt=3-9
     * expects a start of 3000 ms and control t1 resolved against the URI. A bad range, an
     * application-only media line, or a Public list without DESCRIBE each reports an error.
     */
    @Test public void describe() {
        send(4);
        reply(OK, "CSeq: 0", "Public: OPTIONS, DESCRIBE", "", "");
        assertEquals("DESCRIBE rtsp://h/s RTSP/1.0", last(0));
        reply(OK, "CSeq: 1", "", "a=range:npt=3-9", "m=video 0 RTP/AVP 96", "a=control:t1");
        send(2);
        reply(OK, "CSeq: 2", "", "a=range:npt=x", "m=video 0 RTP/AVP 96");
        send(2);
        reply(OK, "CSeq: 3", "", "m=application 0 RTP/AVP 107");
        send(4);
        reply(OK, "CSeq: 4", "Public: OPTIONS, SETUP", "", "");
        assertEquals(l("3000 rtsp://h/s/t1", "SDP format error.", "No playable track.", "DESCRIBE not supported."), log);
    }

    /**
     * startPlayback(1500) writes npt=1.500, and the reply reports 1500000 µs with the RTP-Info seq
     * and rtptime. Nothing is sent within 29 s, and an OPTIONS keep-alive goes out at 30 s. The
     * method-5 reply then uses the pending seek to write npt=2.000.
     */
    @Test public void play() {
        client.setState(1);
        client.setSessionId("abc");
        client.startPlayback(1500);
        assertEquals("Range: npt=1.500-", last(4));
        reply(OK, "CSeq: 0", "Range: npt=1.5-", "RTP-Info: url=t1;seq=7;rtptime=90", "", "");
        assertEquals(l("1500000 rtsp://h/s/t1 7 90"), log);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(1, sent.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("OPTIONS rtsp://h/s RTSP/1.0", last(0));
        client.setPendingSeekPositionUs(2_000_000);
        send(5);
        reply(OK, "CSeq: 2", "", "");
        assertEquals(1, client.getState());
        assertEquals("Range: npt=2.000-", last(4));
    }

    /**
     * Tracks are set up one at a time. The second SETUP carries the session id from the first
     * reply without its timeout part, and only the last reply fires onSetupCompleted and sets
     * state 1.
     */
    @Test public void setup() {
        client.getPendingSetups().add(new RtspTrack(Uri.parse("rtsp://h/1"), "T1"));
        client.getPendingSetups().add(new RtspTrack(Uri.parse("rtsp://h/2"), "T2"));
        client.continueSetup();
        assertEquals(0, client.getState());
        reply(OK, "CSeq: 0", "Session: abc;timeout=60", "Transport: T1", "", "");
        assertEquals(l("SETUP rtsp://h/2 RTSP/1.0", "CSeq: 1", "User-Agent: ua", "Session: abc", "Transport: T2", "", ""),
                sent.get(1));
        reply(OK, "CSeq: 1", "Session: abc", "Transport: T2", "", "");
        assertEquals(l("set up"), log);
        assertEquals(1, client.getState());
    }

    /**
     * A request from the server gets a 405 that echoes its CSeq, read even though the header name
     * is lowercase, and the session. The sender's number then moves to 8.
     */
    @Test public void serverRequestAnswered405() {
        client.setSessionId("abc");
        reply("GET_PARAMETER rtsp://h/s RTSP/1.0", "cseq: 7", "", "");
        assertEquals(l("RTSP/1.0 405 Method Not Allowed", "CSeq: 7", "User-Agent: ua", "Session: abc", "", ""), sent.get(0));
        assertEquals(8, client.getMessageSender().getNumber());
    }

    /**
     * The reply with CSeq 9 adds nothing to log. A reply lacking Session, a 401 lacking
     * WWW-Authenticate and the timeout 99999999999 each give a MalformedContentException message,
     * and once tracks are announced the message goes to onPlaybackError instead.
     */
    @Test public void malformedReply() {
        client.setState(0);
        send(10);
        reply(OK, "CSeq: 9", "", "");
        reply(OK, "CSeq: 0", "Transport: T", "", "");
        send(2);
        reply("RTSP/1.0 401 No", "CSeq: 1", "", "");
        client.setTracksAnnounced(true);
        send(10);
        reply(OK, "CSeq: 2", "Session: a;timeout=99999999999", "Transport: T", "", "");
        String bad = "parser.MalformedContentException: ";
        assertEquals(l(bad + "Missing mandatory session or transport header", bad + "Missing WWW-Authenticate header in a "
                + "401 response.", "error " + bad + "a;timeout=99999999999"), log);
    }
}
