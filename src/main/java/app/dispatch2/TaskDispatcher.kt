/*
 * Runs one deferred action, chosen by an integer kind, after casting target and payload to the
 * types that kind expects. Most kinds forward both values to a single call. The longer branches
 * report decoder counters, install a seek map on a stream session, run an audio encoding loop,
 * answer an incoming RTSP message, capture recorder audio with a level meter, and move a playback
 * session into a task queue's active set. Kind 26 creates a kind 27 instance and posts it to the
 * main looper. Pairing a kind with the wrong argument types fails with ClassCastException at the
 * first cast.
 */
package app.dispatch2

import activity.ComponentHost
import activity.ObserverTarget
import audio.AudioEvent
import audio.AudioSource
import callback.ResultHolder
import decoder.DecoderCounters
import error.PlaybackError
import header.HeaderBuilder
import holder.RtspHolder
import holder.SessionTaskHolder
import lifecycle.HostLifecycleObserver
import loader.UriLoader
import message.RtspResponse
import parser.MalformedContentException
import playback.PlaybackSession
import playback.PlaybackState
import player.EventCallback
import progressive.StreamSession
import queue.TaskQueue
import record.AudioRecorder
import record.FileFormat
import record.RecorderState
import recorder.PauseResumeState
import rtsp.HeaderMap
import rtsp.KeepAliveTask
import rtsp.RtpInfoParser
import rtsp.RtspClient
import rtsp.RtspPatterns
import rtsp.SdpParser
import rtsp.SessionTiming
import seek.SeekMap
import seek.UnseekableSeekMap
import stream.ChannelSinkHolder
import stream.EventSinkHolder
import util.MediaUtil

import android.app.Activity
import android.net.Uri
import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DispatchQueue

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.base.Joiner
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.core.ActivityScope
import com.google.firebase.firestore.core.FirestoreClient

import io.flutter.plugins.firebase.auth.FlutterFirebaseAuthPlugin
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.firebase.storage.FlutterFirebaseStoragePlugin
import io.flutter.plugins.webviewflutter.JavaScriptChannel

import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.CountDownLatch

/**
 * Runnable that performs one of several deferred actions, chosen by [kind], on [target] with [payload].
 */
class TaskDispatcher(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    /**
     * Needed because several kinds cast the payload to generic types such as List<Nothing> or
     * TaskCompletionSource<Void>, and those casts cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 0 to 28 are matched explicitly. Every other value, including negative ones, falls
        // to the task queue branch at the end.
        when (kind) {
            0 -> {
                target as SessionTaskHolder
                val counters = payload as DecoderCounters
                synchronized(counters) {}
                val listener = target.listener
                val player = listener.player
                val collector = player.analyticsCollector
                // The event time is taken for the playing period of the period tracker, so the
                // event is attributed to the period being played rather than the one being read.
                val eventTime = collector.currentEventTime()
                // The callback is built with the same eventTime that is passed to sendEvent, so
                // listeners see the time chosen above together with the payload counters.
                collector.sendEvent(eventTime, 1020, EventCallback(eventTime, counters, 7))
                // The counters are reported from the payload, not from this field. After the event
                // the player holds no video counters until something sets them again.
                player.videoCounters = null
            }
            1 -> {
                val seekMap = payload as SeekMap
                target as StreamSession
                // Without header info the payload becomes the seek map; otherwise an unseekable
                // seek map with an unset duration is used.
                target.seekMap = if (target.headerInfo == null) seekMap else UnseekableSeekMap(MediaUtil.TIME_UNSET)
                // The duration always comes from the payload seek map, even when the stored map is
                // the unseekable replacement.
                target.durationUs = seekMap.durationUs()
                // A stream counts as live only when both the length is unknown (-1) and the seek map
                // reports no duration (TIME_UNSET); either one alone is not enough.
                target.isLive = target.length == -1L && seekMap.durationUs() == MediaUtil.TIME_UNSET
                target.dataType = if (target.isLive) 7 else 1
                // Seekability is reported from the payload map, not from the map stored on the
                // target.
                target.listener.onSourceInfoRefreshed(seekMap.isSeekable(), target.isLive, target.durationUs)
                // The prepare step is attempted only while the session is not yet prepared.
                if (!target.prepared) target.maybeFinishPrepare()
            }
            2 -> {
                target as PauseResumeState
                // The latch is counted down twice: once when start-up succeeds and once in
                // finally. A waiter on a count of one is therefore released as soon as encoding
                // starts, or when start-up fails.
                val countDownLatch = payload as CountDownLatch
                val listener = target.listener
                try {
                    val encoderProvider = target.encoderProvider()
                    val config = target.config
                    // create returns a pair: the encoder and the format that the AudioSource is
                    // configured with.
                    val created = encoderProvider.create(config, target)
                    val encoder = created.first
                    val format = created.second
                    val audioSource = AudioSource(config, format)
                    target.audioSource = audioSource
                    // Recording starts before the encoder is stored and started, so the loop below
                    // always finds both set once it runs.
                    audioSource.audioRecord.startRecording()
                    target.encoder = encoder
                    encoder.start()
                    target.onStarted()
                    countDownLatch.countDown()
                    // While paused, and only once an encoder exists, the state listener is told
                    // PAUSE and the thread blocks in pauseLock.acquire() until it can go on.
                    // Otherwise it reads and encodes one chunk per pass.
                    while (target.isActive()) {
                        if (target.encoder != null && target.paused.get()) {
                            listener.stateListener.onStateChanged(AudioEvent.PAUSE)
                            target.pauseLock.acquire()
                        } else {
                            val byteArray = target.audioSource!!.readChunk()
                            // Empty reads are skipped, so the encoder only ever gets non-empty
                            // chunks.
                            if (byteArray.size != 0) {
                                target.encoder!!.encode(byteArray)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any Exception from setup or from the loop is handed to the listener. Release
                    // still runs in finally.
                    listener.onError(e)
                } finally {
                    countDownLatch.countDown()
                    // release runs after the second countdown, so a waiter can resume before the
                    // resources are freed.
                    target.release()
                }
            }
            3 -> {
                target as ChannelSinkHolder
                val bytes = payload as ByteArray?
                target.eventSink?.success(bytes)
            }
            4 -> {
                target as EventSinkHolder
                val event = payload as AudioEvent
                // Only the event's value is sent over the sink, not the event object.
                target.eventSink?.success(event.value)
            }
            5 -> {
                target as EventSinkHolder
                val ex = payload as Exception
                // Errors always use code "-1". The message may be null, and the exception is
                // passed as the details.
                target.eventSink?.error("-1", ex.message, ex)
            }
            // Kinds 6 to 14 and 19 to 25 pass target and payload straight to static methods. The
            // argument order and which value is the target vary by kind; in 14 and 20, for
            // example, the payload comes first.
            6 -> DispatchQueue.a(target as DispatchQueue, payload as Runnable)
            7 -> DefaultFirebaseAppCheck.a(target as DefaultFirebaseAppCheck, payload as AppCheckToken)
            8 -> DefaultFirebaseAppCheck.g(target as DefaultFirebaseAppCheck, payload as TaskCompletionSource<Void>)
            9 -> UserMetadata.b(target as UserMetadata, payload as List<Nothing>)
            10 -> ActivityScope.a(target as FragmentActivity, payload as Runnable)
            11 -> ActivityScope.b(target as Activity, payload as Runnable)
            12 -> FirestoreClient.s(target as FirestoreClient, payload as TaskCompletionSource<Void>)
            13 -> FirestoreClient.u(target as FirestoreClient, payload as User)
            14 -> FirestoreClient.q(payload as List<Nothing>, target as FirestoreClient)
            // The payload is handed to success unchanged, including null.
            15 -> (target as ResultHolder).result.success(payload)
            16 -> {
                target as ComponentHost
                val serviceHolder = payload as ObserverTarget
                // The observer is built from the constant 2, the payload and the host, and it is
                // added to the host's own lifecycle.
                target.lifecycle.addObserver(HostLifecycleObserver(2, serviceHolder, target))
            }
            17 -> {
                target as UriLoader
                val uri = payload as Uri
                // The flag is cleared before load runs, so it is already false while load
                // executes.
                target.loadPending = false
                target.load(uri)
            }
            18 -> {
                // Handles an incoming RTSP message: either the response to a pending request,
                // or a request from the server, which is answered with 405 Method Not Allowed.
                val messageLines = payload as ImmutableList<String>
                target as RtspHolder
                val noHeaders = ImmutableMap.of<String, String>()
                val rtspClient = target.owner
                val messageSender = rtspClient.messageSender
                val rtspRequests = rtspClient.pendingRequests
                val statusLine = RtspPatterns.statusLinePattern
                // The first line decides the message type. A match with the status-line pattern is
                // treated as a response; anything else goes to the request branch below.
                if (statusLine.matcher(messageLines[0]).matches()) {
                    // A fresh matcher is used to read the groups. Group 1 is parsed as the numeric
                    // status code.
                    val matcher = statusLine.matcher(messageLines[0])
                    Preconditions.checkArgument(matcher.matches())
                    val status = matcher.group(1)!!.toInt()
                    // Headers are the lines between the first line and the first empty line, and
                    // the body is everything after it. For example, [status, "CSeq: 2", "", "v=0"]
                    // gives index 2, headers ["CSeq: 2"] and body "v=0". If there is no empty
                    // line, indexOf is -1 and checkArgument throws.
                    val indexOf = messageLines.indexOf("")
                    Preconditions.checkArgument(indexOf > 0)
                    val subList = messageLines.subList(1, indexOf)
                    val headerBuilder = HeaderBuilder(1)
                    headerBuilder.addAll(subList)
                    val headerMap = HeaderMap(headerBuilder)
                    val body = Joiner.on(RtspPatterns.lineSeparator)
                        .join(messageLines.subList(indexOf + 1, messageLines.size))
                    // CSeq must be present and numeric. A missing header throws
                    // NullPointerException and a non-numeric one throws NumberFormatException;
                    // neither is a MalformedContentException, so neither reaches the catch at the
                    // end.
                    val cseq = headerMap.value("CSeq")!!.toInt()
                    val sessionListener = rtspClient.sessionListener
                    // A response whose CSeq has no pending request is ignored. A matched request
                    // is removed first, so a duplicate response for the same CSeq is dropped.
                    val request = rtspRequests.get(cseq)
                    if (request != null) {
                        rtspRequests.remove(cseq)
                        val requestMethod = request.method
                        try {
                            // A status of 200 goes to the per-method handling. A 401 retries once
                            // with credentials when user info exists. A 301 or 302 redirects.
                            // Every other status, and a second 401, ends in the error dispatch
                            // below.
                            if (status != 200) {
                                if (status != 401) {
                                    if (status == 301 || status == 302) {
                                        // The state is reset to 0 on redirect unless it is already
                                        // -1.
                                        if (rtspClient.state != -1) {
                                            rtspClient.state = 0
                                        }
                                        val location = headerMap.value("Location")
                                        if (location == null) {
                                            sessionListener.onRequestFailed("Redirection without new location.", null)
                                            return
                                        }
                                        val uri = Uri.parse(location)
                                        // User info is stripped from the stored uri and kept
                                        // separately, so later requests use the bare uri with the
                                        // parsed credentials.
                                        rtspClient.uri = RtspPatterns.removeUserInfo(uri)
                                        rtspClient.userInfo = RtspPatterns.parseUserInfo(uri)
                                        val currentUri = rtspClient.uri
                                        // The redirect is followed by sending method 2 to the new
                                        // uri with no extra headers. Method 2 is the method that
                                        // the Public-header check below reports as "DESCRIBE not
                                        // supported."
                                        messageSender.send(
                                            messageSender.buildRequest(2, rtspClient.sessionId, noHeaders, currentUri)
                                        )
                                        return
                                    }
                                } else if (rtspClient.userInfo != null && !rtspClient.authRequested) {
                                    // Header values are looked up under the canonical form of the
                                    // name.
                                    val authHeaders = headerMap.multimap.valuesFor(HeaderMap.canonical("WWW-Authenticate"))
                                    if (authHeaders.isEmpty()) {
                                        throw MalformedContentException.create(
                                            "Missing WWW-Authenticate header in a 401 response.", null
                                        )
                                    }
                                    // Picks the first header with mechanism 2, or the last one otherwise.
                                    for (i in 0 until authHeaders.size) {
                                        val authInfo = RtspPatterns.parseAuthHeader(authHeaders[i])
                                        rtspClient.authInfo = authInfo
                                        if (authInfo.mechanism == 2) break
                                    }
                                    // The last request is resent with authInfo now set.
                                    // authRequested limits this to one retry, so a further 401
                                    // falls through to the error path.
                                    messageSender.retryLast()
                                    rtspClient.authRequested = true
                                    return
                                }
                                val methodName = RtspPatterns.methodName(requestMethod)
                                // The error text is the method name followed by the status. A 404
                                // on a request, for example, gives that method's name and "404".
                                RtspClient.dispatchError(rtspClient, PlaybackError("$methodName $status"))
                            } else {
                                // Methods 1, 3, 7, 8, 9, 11 and 12 need no action on 200. An
                                // unknown method throws IllegalStateException, which the catch
                                // below does not handle.
                                when (requestMethod) {
                                    1, 3, 7, 8, 9, 11, 12 -> {}
                                    2 -> {
                                        // The range attribute is optional, and DEFAULT is used
                                        // when it is absent. A malformed range reports "SDP format
                                        // error." and skips building tracks.
                                        val description = SdpParser.parse(body)
                                        var timing = SessionTiming.DEFAULT
                                        val rangeAttribute = description.attributes.get("range")
                                        var validTiming = true
                                        if (rangeAttribute != null) {
                                            try {
                                                timing = SessionTiming.parse(rangeAttribute)
                                            } catch (e: MalformedContentException) {
                                                sessionListener.onRequestFailed("SDP format error.", e)
                                                validTiming = false
                                            }
                                        }
                                        if (validTiming) {
                                            // Tracks are resolved against the current uri. An
                                            // empty result reports failure, and tracksAnnounced is
                                            // set only when the timeline was delivered.
                                            val tracks = RtspClient.buildTracks(description, rtspClient.uri)
                                            if (tracks.isEmpty()) {
                                                sessionListener.onRequestFailed("No playable track.", null)
                                            } else {
                                                sessionListener.onTimelineReady(timing, tracks)
                                                rtspClient.tracksAnnounced = true
                                            }
                                        }
                                    }
                                    4 -> {
                                        val publicMethods =
                                            ImmutableList.copyOf(RtspPatterns.parsePublicMethods(headerMap.value("Public")))
                                        // A 200 for this method is acted on only while no
                                        // keep-alive task exists; after that it changes nothing.
                                        if (rtspClient.keepAlive == null) {
                                            // An empty Public list is treated as permissive and
                                            // method 2 is sent. Only a non-empty list that lacks 2
                                            // fails.
                                            if (!publicMethods.isEmpty() && !publicMethods.contains(2)) {
                                                sessionListener.onRequestFailed("DESCRIBE not supported.", null)
                                            } else {
                                                val currentUri = rtspClient.uri
                                                messageSender.send(
                                                    messageSender.buildRequest(2, rtspClient.sessionId, noHeaders, currentUri)
                                                )
                                            }
                                        }
                                    }
                                    5 -> {
                                        // This is the reverse of the playback transition below,
                                        // moving state 2 to 1. A wrong state throws
                                        // IllegalStateException, which is not caught here. A seek
                                        // stored earlier is replayed: a pending 5,000,000 µs
                                        // becomes startPlayback(5000) in milliseconds.
                                        Preconditions.checkState(rtspClient.state == 2)
                                        rtspClient.state = 1
                                        rtspClient.pausePending = false
                                        val pendingSeek = rtspClient.pendingSeekPositionUs
                                        if (pendingSeek != MediaUtil.TIME_UNSET) {
                                            rtspClient.startPlayback(MediaUtil.usToMs(pendingSeek))
                                        }
                                    }
                                    6 -> {
                                        val range = headerMap.value("Range")
                                        // Range is optional. A malformed Range throws
                                        // MalformedContentException to the outer catch, while a
                                        // malformed RTP-Info is reduced to an empty list and
                                        // playback still starts.
                                        val timing = if (range == null) SessionTiming.DEFAULT else SessionTiming.parse(range)
                                        val rtpInfo = try {
                                            val rtpInfoHeader = headerMap.value("RTP-Info")
                                            if (rtpInfoHeader == null) {
                                                ImmutableList.of()
                                            } else {
                                                RtpInfoParser.parse(rtspClient.uri, rtpInfoHeader)
                                            }
                                        } catch (e: MalformedContentException) {
                                            ImmutableList.of()
                                        }
                                        val trackTimings = ImmutableList.copyOf(rtpInfo)
                                        // Playback requires state 1 and moves it to 2.
                                        Preconditions.checkState(rtspClient.state == 1)
                                        rtspClient.state = 2
                                        // The keep-alive task is created only once per client. The
                                        // started flag keeps it from being posted twice, and its
                                        // first run comes after a 30000 ms delay.
                                        if (rtspClient.keepAlive == null) {
                                            val keepAlive = KeepAliveTask(rtspClient)
                                            rtspClient.keepAlive = keepAlive
                                            if (!keepAlive.started) {
                                                keepAlive.started = true
                                                keepAlive.handler.postDelayed(keepAlive, 30000L)
                                            }
                                        }
                                        // The pending seek is cleared because playback has now
                                        // started from the server's range.
                                        rtspClient.pendingSeekPositionUs = MediaUtil.TIME_UNSET
                                        // The start time from the timing is given in milliseconds
                                        // and converted to microseconds for the listener.
                                        rtspClient.playbackListener.onPlaybackStarted(
                                            MediaUtil.msToUs(timing.startTimeMs), trackTimings
                                        )
                                    }
                                    10 -> {
                                        val session = headerMap.value("Session")
                                        val transport = headerMap.value("Transport")
                                        // Both Session and Transport are required. A missing one
                                        // becomes a MalformedContentException, which is reported
                                        // as a playback error.
                                        if (session == null || transport == null) {
                                            throw MalformedContentException.create(
                                                "Missing mandatory session or transport header", null
                                            )
                                        }
                                        val sessionMatcher = RtspPatterns.sessionHeaderPattern.matcher(session)
                                        if (!sessionMatcher.matches()) {
                                            throw MalformedContentException.create(session, null)
                                        }
                                        val sessionId = sessionMatcher.group(1)!!
                                        // The optional timeout group is only checked to be an
                                        // integer. Its value is not stored.
                                        val timeout = sessionMatcher.group(2)
                                        if (timeout != null) {
                                            try {
                                                Integer.parseInt(timeout)
                                            } catch (e: NumberFormatException) {
                                                throw MalformedContentException.create(session, e)
                                            }
                                        }
                                        // Setup is rejected with IllegalStateException while the
                                        // state is -1. Otherwise it moves to 1, records the
                                        // session id and continues with the next setup step.
                                        Preconditions.checkState(rtspClient.state != -1)
                                        rtspClient.state = 1
                                        rtspClient.sessionId = sessionId
                                        rtspClient.continueSetup()
                                    }
                                    else -> throw IllegalStateException()
                                }
                            }
                        } catch (e: MalformedContentException) {
                            // A MalformedContentException from any branch above is reported as a
                            // PlaybackError instead of being thrown.
                            RtspClient.dispatchError(rtspClient, PlaybackError(e))
                        }
                    }
                } else {
                    // For requests from the server, the method, uri and body are parsed only to
                    // validate them and their results are discarded; only CSeq is used. The reply
                    // is always 405.
                    val matcher = RtspPatterns.requestLinePattern.matcher(messageLines[0])
                    Preconditions.checkArgument(matcher.matches())
                    RtspPatterns.parseMethod(matcher.group(1)!!)
                    Uri.parse(matcher.group(2)!!)
                    val indexOf = messageLines.indexOf("")
                    Preconditions.checkArgument(indexOf > 0)
                    val subList = messageLines.subList(1, indexOf)
                    val headerBuilder = HeaderBuilder(1)
                    headerBuilder.addAll(subList)
                    val headerMap = HeaderMap(headerBuilder)
                    Joiner.on(RtspPatterns.lineSeparator).join(messageLines.subList(indexOf + 1, messageLines.size))
                    val cseq = headerMap.value("CSeq")!!.toInt()
                    val owner = messageSender.client
                    val userAgent = owner.userAgent
                    val sessionId = owner.sessionId
                    // The response headers carry the client's user agent, the request's CSeq and
                    // the current session id.
                    val response = RtspResponse(405, HeaderMap(HeaderBuilder(userAgent, cseq, 1, sessionId)), "", 14)
                    val responseHeaders = response.headers
                    val responseStatus = response.status
                    Preconditions.checkArgument(responseHeaders.value("CSeq") != null)
                    val lines = ImmutableList.builderWithExpectedSize<String>(4)
                    // Statuses outside this table throw IllegalArgumentException. In this branch
                    // the status is always 405, giving "Method Not Allowed".
                    val reason = when (responseStatus) {
                        200 -> "OK"
                        461 -> "Unsupported Transport"
                        500 -> "Internal Server Error"
                        505 -> "RTSP Version Not Supported"
                        301 -> "Move Permanently"
                        302 -> "Move Temporarily"
                        400 -> "Bad Request"
                        401 -> "Unauthorized"
                        404 -> "Not Found"
                        405 -> "Method Not Allowed"
                        454 -> "Session Not Found"
                        455 -> "Method Not Valid In This State"
                        456 -> "Header Field Not Valid"
                        457 -> "Invalid Range"
                        else -> throw IllegalArgumentException()
                    }
                    lines.add("RTSP/1.0 $responseStatus $reason")
                    val multimap = responseHeaders.multimap
                    // Each header name is written once per value, as a "name: value" line
                    // formatted with Locale.US.
                    val iterator = multimap.backingMap.keys.elementIterator()
                    while (iterator.hasNext()) {
                        val name = iterator.next()
                        val values = multimap.valuesFor(name)
                        for (i in 0 until values.size) {
                            lines.add(String.format(Locale.US, "%s: %s", name, values[i]))
                        }
                    }
                    // The blank line ends the header block, and the response content follows it.
                    lines.add("")
                    lines.add(response.content)
                    val message = lines.build()
                    owner.messageChannel.send(message)
                    // This keeps the sender's next CSeq above any number the server used. For
                    // example, a number of 3 and a server CSeq of 7 gives 8.
                    messageSender.number = Math.max(messageSender.number, cseq + 1)
                }
            }
            19 -> FlutterFirebaseAuthPlugin.M(target as FlutterFirebaseAuthPlugin, payload as TaskCompletionSource<Void>)
            20 -> FlutterFirebaseCorePlugin.m(payload as TaskCompletionSource<Void>, target as String?)
            21 -> FlutterFirebaseCrashlyticsPlugin.n(target as FlutterFirebaseCrashlyticsPlugin, payload as String?)
            22 -> FlutterFirebaseFirestorePlugin.G(target as FlutterFirebaseFirestorePlugin, payload as TaskCompletionSource<Void>)
            23 -> FlutterFirebaseFirestorePlugin.P(target as Boolean?, payload as GeneratedAndroidFirebaseFirestore.Result<Void>)
            24 -> FlutterFirebaseStoragePlugin.a(target as TaskCompletionSource<Void>, payload as FlutterFirebaseStoragePlugin)
            25 -> JavaScriptChannel.a(target as JavaScriptChannel, payload as String?)
            26 -> {
                // Reads audio while recording, writes it to the WAV file or the stream,
                // and posts each chunk with its normalised RMS level to the main thread.
                target as AudioRecorder
                val buffer = payload as ByteArray
                while (true) {
                    val state = target.state
                    // The loop ends once the state is neither Recording nor Paused. While Paused
                    // it keeps looping without reading.
                    if (state != RecorderState.Recording && state != RecorderState.Paused) return
                    if (state != RecorderState.Recording) continue
                    // Without an AudioRecord the read counts as 0 bytes, and nothing is written or
                    // posted.
                    val bytesRead = target.audioRecord?.read(buffer, 0, buffer.size) ?: 0
                    if (bytesRead > 0) {
                        // The chunk is a copy, so the next read into the shared buffer cannot
                        // change data already queued or posted.
                        val chunk = Arrays.copyOf(buffer, bytesRead)
                        if (target.outputFormat == FileFormat.WAV) {
                            // WAV output is written only while the sink is open, and bytesWritten
                            // grows by each chunk's size.
                            target.wavWriter?.let { sink ->
                                if (sink.isOpen) {
                                    sink.outputStream.write(chunk)
                                    sink.bytesWritten += chunk.size
                                }
                            }
                        } else {
                            val streamer = target.streamer
                            // Other formats queue the chunk under a lock on pendingChunks. The
                            // queue is drained only while channelId is non-negative; otherwise
                            // chunks stay queued.
                            synchronized(streamer.pendingChunks) { streamer.pendingChunks.add(chunk) }
                            if (streamer.channelId >= 0) {
                                streamer.drain()
                            }
                        }
                        // Samples are 16-bit little-endian, so a trailing odd byte is left out of
                        // the level.
                        val usableBytes = if (bytesRead % 2 == 0) bytesRead else bytesRead - 1
                        var sum = 0.0
                        var count = 0
                        for (i in 0 until usableBytes step 2) {
                            // The low byte is masked to unsigned and the high byte keeps its sign.
                            // For example, bytes 0x00 and 0x80 give 0 or (-128 shl 8) = -32768.
                            val sample = (chunk[i].toInt() and 0xFF or (chunk[i + 1].toInt() shl 8)).toDouble()
                            sum += sample * sample
                            count++
                        }
                        val rms = Math.sqrt(sum / count)
                        // For example, a single sample of 16384 gives rms 16384 and about 0.5. A
                        // sample of -32768 gives slightly more than 1.
                        val normalised = rms / 32767.0
                        val map = HashMap<String, Any?>()
                        map.put("normalisedRms", normalised)
                        map.put("bytes", chunk)
                        // A new main-looper Handler posts kind 27 with the level and chunk, so the
                        // channel call runs on the main thread.
                        Handler(Looper.getMainLooper()).post(TaskDispatcher(27, target, map))
                    }
                }
            }
            // This is the main-thread half of kind 26. It forwards the map with "normalisedRms"
            // and "bytes" to the channel.
            27 -> (target as AudioRecorder).channel.invokeMethod("onAudioChunk", payload as HashMap<*, *>)
            28 -> {
                val session = target as PlaybackSession
                val playbackState = payload as PlaybackState
                // onStart runs before the state becomes current, and onChange runs after, so
                // change listeners see the new state.
                playbackState.onStart.run()
                session.current = playbackState
                session.onChange.run()
            }
            else -> {
                val taskQueue = target as TaskQueue
                val playbackSession = payload as PlaybackSession
                synchronized(taskQueue) {
                    // The snapshot is taken before the session is added. The loop at the end then
                    // updates the sessions that were already active, while the new one is updated
                    // once directly.
                    val previouslyActive = HashSet(taskQueue.active)
                    taskQueue.waiting.remove(playbackSession)
                    taskQueue.active.add(playbackSession)
                    val state = playbackSession.current
                    val entry = state?.entry
                    // A missing state leaves byKey untouched, because key() is then never reached.
                    // The key is removed only when the state exists but has no entry or its handle
                    // is inactive.
                    if (state == null || entry == null || !entry.handle.isActive()) {
                        if (playbackSession.current?.key() != null) {
                            taskQueue.byKey.remove(playbackSession.current?.key())
                        }
                    }
                    // Updating happens while still holding the queue lock, so the moves and the
                    // updates appear as one step to other code locking the same queue.
                    taskQueue.update(playbackSession)
                    for (item in previouslyActive) {
                        taskQueue.update(item)
                    }
                }
            }
        }
    }
}
