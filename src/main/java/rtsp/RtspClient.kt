package rtsp

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import error.PlaybackError
import header.HeaderBuilder
import util.MediaUtil
import java.util.ArrayDeque
import java.util.Locale

/** Sink for outgoing RTSP messages, one line per element. */
fun interface MessageChannel {
    fun send(lines: List<String>)
}

interface SessionListener {
    fun onTimelineReady(timing: SessionTiming, tracks: List<RtspTrack>)
    fun onRequestFailed(message: String, error: Throwable?)
}

interface PlaybackListener {
    fun onSetupCompleted()
    fun onPlaybackStarted(startUs: Long, trackTimings: List<RtpTiming>)
    fun onPlaybackError(error: PlaybackError)
}

/**
 * RTSP client for [uri] (user info split out). States: -1 uninitialised, 0 init, 1 ready, 2 playing.
 * Incoming messages are handled by TaskDispatcher kind 18.
 */
class RtspClient(
    uri: Uri,
    val userAgent: String,
    val sessionListener: SessionListener,
    val playbackListener: PlaybackListener,
    val messageChannel: MessageChannel,
) {
    /**
     * In these initialisers uri is the constructor parameter: the property drops the user info,
     * which is parsed from the original.
     */
    var uri = RtspPatterns.removeUserInfo(uri)
    var userInfo = RtspPatterns.parseUserInfo(uri)
    val messageSender = MessageSender(this)
    val pendingRequests = HashMap<Int, PendingRequest>()
    /**
     * Goes from -1 to 0 on the first SETUP.
     */
    var state = -1
    var sessionId: String? = null
    var authRequested = false
    var authInfo: AuthInfo? = null
    var tracksAnnounced = false
    var keepAlive: KeepAliveTask? = null
    var pausePending = false
    var pendingSeekPositionUs = MediaUtil.TIME_UNSET

    /** Tracks to set up, in order; whoever selects tracks from onTimelineReady queues them. */
    val pendingSetups = ArrayDeque<RtspTrack>()

    /** Sends PLAY from [positionMs]. */
    fun startPlayback(positionMs: Long) {
        // Locale.US keeps a "." decimal point: 1500 ms gives "npt=1.500-".
        val range = String.format(Locale.US, "npt=%.3f-", positionMs / 1000.0)
        // Method 6 is PLAY.
        messageSender.send(messageSender.buildRequest(6, sessionId, mapOf("Range" to range), uri))
    }

    /** Sends SETUP for the next queued track, or reports that every track is set up. */
    fun continueSetup() {
        // An empty queue reports completion and sends nothing.
        val track = pendingSetups.pollFirst() ?: return playbackListener.onSetupCompleted()
        if (state == -1) state = 0
        // Method 10 is SETUP.
        messageSender.send(messageSender.buildRequest(10, sessionId, mapOf("Transport" to track.transport), track.uri))
    }

    companion object {
        /** Before the tracks are announced an error fails the session request, later the playback. */
        fun dispatchError(client: RtspClient, error: PlaybackError) =
            if (client.tracksAnnounced) client.playbackListener.onPlaybackError(error)
            else client.sessionListener.onRequestFailed(error.message.orEmpty(), error)

        /** The audio and video RTP media of [description], each set up over the RTSP connection (TCP interleaved). */
        fun buildTracks(description: SessionDescription, uri: Uri) = description.media
            .filter { it.type == "audio" || it.type == "video" }
            .mapIndexed { i, m ->
                RtspTrack(trackUri(m.attributes["control"], uri), "RTP/AVP/TCP;unicast;interleaved=${2 * i}-${2 * i + 1}")
            }
    }
}

class PendingRequest(val method: Int, val sessionId: String?, val headers: Map<String, String>, val uri: Uri)

/** Numbers and writes requests for [client]; keeps each pending by CSeq, and the last one for a retry. */
class MessageSender(val client: RtspClient) {
    var number = 0
    private var last: PendingRequest? = null

    fun buildRequest(method: Int, sessionId: String?, headers: Map<String, String>, uri: Uri) =
        PendingRequest(method, sessionId, headers, uri)

    fun send(request: PendingRequest) {
        // CSeq starts at 0 and grows on every send, retries included.
        val cseq = number++
        last = request
        client.pendingRequests[cseq] = request
        val method = RtspPatterns.methodName(request.method)
        val headers = HeaderBuilder(client.userAgent, cseq, 1, request.sessionId)
        val auth = client.authInfo
        val user = client.userInfo
        // An Authorization header goes out only once both the challenge and the user info are
        // known.
        if (auth != null && user != null) headers.add("Authorization", auth.header(user, method, request.uri))
        for ((name, value) in request.headers) headers.add(name, value)
        val lines = ImmutableList.builderWithExpectedSize<String>(4).add("$method ${request.uri} RTSP/1.0")
        for ((name, values) in headers.multimap.backingMap.rows) for (v in values) lines.add("$name: $v")
        // The two empty elements end the message after the headers.
        client.messageChannel.send(lines.add("").add("").build())
    }

    /** Re-sends the last request under a new CSeq, now with any auth info. */
    fun retryLast() = send(last!!)
}

/** Sends OPTIONS every 30 s to keep the session alive. */
class KeepAliveTask(private val client: RtspClient) : Runnable {
    var started = false
    val handler = Handler(Looper.getMainLooper())

    override fun run() {
        // Method 4 is OPTIONS.
        client.messageSender.send(client.messageSender.buildRequest(4, client.sessionId, ImmutableMap.of(), client.uri))
        // Re-posts itself, so it repeats until removed from the handler.
        handler.postDelayed(this, 30000L)
    }
}
