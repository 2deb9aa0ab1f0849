/*
 * Robolectric tests that drive audio focus, device selection, recording, event sinks, noisy-audio
 * handling and session ids through dispatcher tasks and listeners. Each test asserts on the
 * ordered entries collected in got. The read helper installs a fake AudioRecord source whose byte
 * count per read comes from a lambda. This lets each recording test choose what a read returns and
 * react to it.
 */
package audio

import android.content.IntentFilter
import android.media.*
import android.os.*
import app.compat.CompatUtils
import app.dispatch.*
import app.dispatch2.TaskDispatcher as D2
import app.dispatch3.TaskDispatcher as D3
import com.google.common.collect.ImmutableList
import encoder.Encoder
import focus.*
import io.flutter.plugin.common.*
import mediacommon.AudioRequest
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import playback.*
import playbackconfig.*
import playerutil.HandlerWrapper
import record.*
import recorder.*
import stream.*
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class AudioTest {
    val ctx = RuntimeEnvironment.getApplication()
    val am = AudioManagers.getAudioManager(ctx)
    val got = ArrayList<Any?>()
    fun read(n: () -> Int) = ShadowAudioRecord.setSourceProvider {
        object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(b: ByteArray, o: Int, s: Int, w: Boolean) = n()
        }
    }

    @Test fun focus() {
        // c is lateinit so the callback lambda can read c.state at call time. Each entry is logged
        // as value@state.
        lateinit var c: AudioFocusController
        c = AudioFocusController(am, null) { got.add("$it@${c.state}") }
        // After every focus change, the controller's state is logged. The unknown type 7 only
        // produces the AudioFocusManager log line checked below.
        for (f in listOf(-3, 1, -2, -1, 7)) AudioFocusListener(c, 0).onAudioFocusChange(f).also { got.add(c.state) }
        assertSame(c.focusListener, shadowOf(am).lastAbandonedAudioFocusListener)
        assertEquals("Unknown focus change type: 7", ShadowLog.getLogsForTag("AudioFocusManager")[0].msg)
        c = AudioFocusController(am, AudioAttributes.Builder().setContentType(1).build()) { got.add(it) }
        // The same -3 change goes through three listener kinds: the controller, a FocusTarget that
        // logs the negated value, and a FocusTargetFallback that logs it as is.
        for ((t, k) in listOf(c to 0, FocusTarget { got.add(-it) } to 2, FocusTargetFallback { got.add(it) } to 5))
            AudioFocusListener(t, k).onAudioFocusChange(-3)
        assertEquals("[4, 1@2, 2, 0@2, 3, -1@3, 1, 1, 0, 3, -3]", "$got")
    }

    @Test fun passive() {
        var on = true
        // Returns whether the requested value differs from on, then stores it in on.
        val ps = PauseState { _, p -> (on != p).also { on = p } }
        val l = AudioFocusListener(PlaybackController(PlaybackConfig(PlaybackMode.PAUSE_RESUME), ps), 1)
        for (f in listOf(-2, -1, 1)) { l.onAudioFocusChange(f); got.add(on) }
        on = false
        // Starting from false, a -1 then a 1 both leave on false, so the later gain does not set
        // it back to true.
        for (f in listOf(-1, 1)) { l.onAudioFocusChange(f); got.add(on) }
        assertEquals("[true, false, true, false, false]", "$got")
    }

    @Test fun devices() {
        val attrs = AudioAttributes.Builder().build()
        val req = AudioRequest(attrs)
        // Each profile pairs an encoding with one channel mask: two profiles for encoding 5 and
        // one for encoding 9.
        val dev = AudioDeviceInfoBuilder.newBuilder().setProfiles(listOf(5 to 252, 5 to 12, 9 to 4).map {
            AudioProfileBuilder.newBuilder().setFormat(it.first).setChannelMasks(intArrayOf(it.second)).build()
        }).build()
        shadowOf(am).setAudioDevicesForAttributes(attrs, ImmutableList.of(dev))
        shadowOf(am).addOutputDeviceWithDirectProfiles(dev)
        val sel = devices.AudioDeviceSelection(am, req)
        D3(sel, 8).run()
        assertSame(dev, sel.selected!!.device)
        // The expected map lists encoding 2 with mask 12 and encoding 5 with both of its masks,
        // and leaves out encoding 9.
        assertEquals(mapOf(2 to setOf(12), 5 to setOf(252, 12)),
            CompatUtils.getDirectAudioProfiles(am, req).entries.associate { it.encoding to it.channelMasks })
    }

    @Test fun recorder() {
        val channel = object : MethodChannel(null, "r") {
            override fun invokeMethod(m: String, a: Any?) { got.add(m) }
        }
        val wav = WavWriter(ctx.getFileStreamPath("rec.wav"))
        val out = Streamer(ChannelSinkHolder(null))
        lateinit var r: AudioRecorder
        // Each read sets the recorder back to Stopped and returns 3, so every pass ends after one
        // 3-byte read.
        read { r.state = RecorderState.Stopped; 3 }
        for (f in listOf(FileFormat.WAV, FileFormat.PCM_STREAM, FileFormat.PCM_STREAM)) {
            // Gives -2 on the first pass, -1 on the second and 0 on the third. The logged pending
            // sizes 0, 1, 0 show that a chunk stays queued only on the pass where the id is -1.
            out.channelId = got.size - 2
            r = AudioRecorder(channel, AudioRecord(1, 8000, 16, 2, 64), f, wav, out)
            r.state = RecorderState.Recording
            D2(26, r, ByteArray(8)).run()
            got.add(out.pendingChunks.size)
        }
        // The three onAudioChunk calls reach got only now, after all three pending sizes were
        // logged.
        shadowOf(Looper.getMainLooper()).idle()
        // Only the WAV pass writes: 3 bytes are counted and 3 bytes are in the file.
        assertEquals(listOf(3L, 3L), listOf(wav.bytesWritten, wav.outputStream.channel.size()))
        assertEquals(listOf(0, 1, 0) + List(3) { "onAudioChunk" }, got)
    }

    @Test fun pauseResume() {
        var n = 0
        // The first read returns 0 bytes and every later read returns 4.
        read { if (n++ == 0) 0 else 4 }
        lateinit var st: PauseResumeState
        // On PAUSE the state is stopped, which ends the loop even while it waits on the pause
        // lock.
        val l = RecorderListener({ got.add(it); if (it == AudioEvent.PAUSE) st.stop() }) { got.add(it) }
        val enc = object : Encoder {
            override fun start() { got.add("start") }
            // Encoding sets paused, so the loop pauses right after the first 4-byte chunk.
            override fun encode(chunk: ByteArray) { got.add(chunk.size); st.paused.set(true) }
        }
        val latch = CountDownLatch(2)
        st = PauseResumeState(1, l) { _, _ -> enc to MediaFormat.createAudioFormat("audio/raw", 8000, 1) }
        D2(2, st, latch).run()
        // The latch reaches 0, and no pause-lock permit is left after stop released one.
        assertEquals("[start, RECORD, 4, PAUSE, 0, 0]", "${got + latch.count + st.pauseLock.availablePermits()}")
    }

    @Test fun sinks() {
        val sink = object : EventChannel.EventSink {
            override fun success(e: Any?) { got.add(e) }
            override fun error(c: String, m: String?, d: Any?) { got.add("$c $m $d") }
        }
        // Each holder kind runs once with no sink, which logs nothing, and once with a sink. With
        // a sink, kind 3 forwards its null payload, kind 4 sends PAUSE as 0 and kind 5 reports the
        // exception with code -1 and its message.
        for (s in listOf(null, sink)) {
            D2(3, ChannelSinkHolder(s), null).run()
            D2(4, EventSinkHolder(s), AudioEvent.PAUSE).run()
        }
        D2(5, EventSinkHolder(sink), Exception("x")).run()
        assertEquals("[null, 0, -1 x java.lang.Exception: x]", "$got")
    }

    @Test fun noisyAndSessions() {
        val mgr = NoisyAudioManager(ctx, NoisyListener { r, p -> got.add("$r $p") })
        ctx.registerReceiver(mgr.receiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        D3(mgr.receiver, 2).run()
        mgr.registered = true
        D3(mgr.receiver, 2).run()
        D3(mgr, 1).run()
        assertThrows(IllegalArgumentException::class.java) { D3(mgr, 1).run() }
        val host = SessionHost(AudioSession(HandlerWrapper(Handler(Looper.getMainLooper()))) { got.add(it) }, ctx)
        D3(host, 3).run()
        // The looper must idle before the session id is read. Both the callback and the session
        // then report 1.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("[3 false, 1, 1]", "${got + host.audioSession.audioSessionId}")
    }
}
