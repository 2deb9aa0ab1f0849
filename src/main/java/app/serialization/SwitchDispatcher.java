/*
 * Implements several unrelated single-method callback interfaces in one class, where the integer
 * fixed at construction picks the branch each switching method runs. Bundle decoding rebuilds
 * track groups, track group arrays, playlists and chunks from fields stored under radix-36 index
 * keys, decoding nested entries through the TrackGroup and Chunk creators. Other methods pass
 * their argument to a static helper, build an empty collection, load an extractor constructor by
 * reflection, or return one default extractor. One instance can be handed to any of these
 * interfaces, but a kind with no matching case falls through to each method's default branch.
 */
package app.serialization;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.ImmutableList;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.auth.FirebaseAppCheckTokenProvider;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.Transaction;
import com.google.firebase.firestore.util.Listener;
import com.google.firebase.firestore.util.Util;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.TreeSet;

import media.Track;
import playlist.Chunk;
import playlist.Playlist;

/**
 * Shared implementation of several small callbacks; {@link #kind} selects the behaviour.
 */
public final class SwitchDispatcher implements media.BundleCreator, extractor.ExtractorsFactory, LibraryVersionComponent.VersionExtractor, Continuation, callback.ValueCallback, ImmutableSortedMap.Builder.KeyTranslator, Listener, com.google.gson.internal.ObjectConstructor {

    /**
     * Fixed at construction; each switch compares it to its own case numbers, and methods without
     * a switch ignore it.
     */
    public final int kind;


    public SwitchDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Plain cast with no other check; a non-channel argument throws ClassCastException.
     */
    public static android.app.NotificationChannel asNotificationChannel(Object arg0) {
        return (android.app.NotificationChannel) arg0;
    }

    /**
     * Throws ClassCastException for a non-TrackSourcePair and NullPointerException when its source
     * is null; otherwise has no effect.
     */
    public void requireHolder(Object arg0) {
        ((TrackSourcePair) arg0).source.getClass();
    }

    @Override
    public Object apply(Object arg0) {
        // Kind 16 forwards a crash report to a static helper; every other kind treats the argument
        // as a messaging event extension and returns its serialized bytes.
        switch (this.kind) {
            case 16:
                return DataTransportCrashlyticsReportSender.a(
                        (CrashlyticsReport)arg0);
            default:
                return ((MessagingClientEventExtension)arg0).toByteArray();
        }
    }

    @Override
    public extractor.Extractor[] createExtractors() {

        // Returns a fresh one-element array on every call, whatever the kind.
        return new extractor.Extractor[] { new extractorimpl.DefaultExtractor() };
    }

    // Bundle keys are field indices written in radix 36.
    @Override
    public media.ParsedArgs fromBundle(Bundle bundle) {
        // Kind 1 yields a TrackGroup, 2 a TrackGroupArray, 5 a Playlist, and any other kind a
        // Chunk.
        switch (this.kind) {
            case 1: {
                org.apache.tika.detect.a_2 formatCreator = Track.CREATOR;
                // Key "0" holds the track bundles; a missing list gives an empty group rather than
                // null.
                ArrayList formatBundles = bundle.getParcelableArrayList(Integer.toString(0, 36));
                ImmutableList<Object> formats = formatBundles != null ? parcel.ParcelUtil.fromBundleList(formatCreator, formatBundles) : ImmutableList.of();
                String id = bundle.getString(Integer.toString(1, 36), "");
                // toArray with a zero-length array allocates a Track array sized to the list.
                Track[] formatArray = (Track[]) formats.toArray(new Track[0]);
                return new TrackGroup(id, formatArray);
            }
            case 2: {
                // Same missing-list rule as kind 1: no key "0" gives an array with no groups.
                ArrayList groupBundles = bundle.getParcelableArrayList(Integer.toString(0, 36));
                ImmutableList<Object> groups = groupBundles != null ? parcel.ParcelUtil.fromBundleList(TrackGroup.CREATOR, groupBundles) : ImmutableList.of();
                return new TrackGroupArray((TrackGroup[]) groups.toArray(new TrackGroup[0]));
            }
            case 5: {
                // The chunk list sits under key "1"; key "0" is not read for playlists.
                ArrayList chunkBundles = bundle.getParcelableArrayList(Integer.toString(1, 36));
                Chunk[] chunks;
                // A missing list yields an empty chunk array instead of null.
                if (chunkBundles == null) {
                    chunks = new Chunk[0];
                } else {
                    chunks = new Chunk[chunkBundles.size()];
                    for (int i = 0; i < chunkBundles.size(); i++) {
                        Bundle chunkBundle = (Bundle) chunkBundles.get(i);
                        // Each element must be a Bundle or the cast fails; order is kept, so
                        // chunks[i] matches list index i.
                        chunks[i] = (Chunk) Chunk.CREATOR.fromBundle(chunkBundle);
                    }
                }
                long targetOffsetMs = bundle.getLong(Integer.toString(2, 36), 0L);
                // When the key is absent the start time defaults to the unset time.
                long startTimeUs = bundle.getLong(Integer.toString(3, 36), util.MediaUtil.TIME_UNSET);
                // getInt without a default returns 0 when the key is absent.
                int mediaSequence = bundle.getInt(Integer.toString(4, 36));
                return new Playlist(chunks, targetOffsetMs, startTimeUs, mediaSequence);
            }
            default: {
                // Ad-group fields occupy keys "0" through "6"; missing longs, arrays and the
                // boolean read as 0, null and false.
                long adGroupTimeUs = bundle.getLong(Integer.toString(0, 36));
                // Count alone defaults to -1, so a missing count is distinguishable from zero.
                int count = bundle.getInt(Integer.toString(1, 36), -1);
                ArrayList uriList = bundle.getParcelableArrayList(Integer.toString(2, 36));
                int[] statesOrNull = bundle.getIntArray(Integer.toString(3, 36));
                long[] durationsOrNull = bundle.getLongArray(Integer.toString(4, 36));
                long adResumeOffsetUs = bundle.getLong(Integer.toString(5, 36));
                boolean isServerSideInserted = bundle.getBoolean(Integer.toString(6, 36));
                // Null arrays become empty ones, so the Chunk never receives null states, URIs or
                // durations; a bundle holding only key "0"=5000 gives Chunk(5000, -1, [], [], [],
                // 0, false).
                int[] states = statesOrNull == null ? new int[0] : statesOrNull;
                Uri[] emptyUris = new Uri[0];
                Uri[] uris = uriList != null ? (Uri[]) uriList.toArray(emptyUris) : emptyUris;
                long[] durationsUs = durationsOrNull == null ? new long[0] : durationsOrNull;
                return new Chunk(adGroupTimeUs, count, states, uris, durationsUs, adResumeOffsetUs, isServerSideInserted);
            }
        }
    }

    public Constructor loadConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // Kind 3 returns the FLAC extractor's int-argument constructor only when the library
        // reports availability, else null; other kinds return the MIDI extractor's no-argument
        // constructor, and missing classes or methods surface as the declared exceptions.
        switch (this.kind) {
            case 3:
                Class cls = Class.forName("androidx.media3.decoder.flac.FlacLibrary");
                // Comparing through Boolean.TRUE.equals treats a null or non-Boolean result as
                // unavailable.
                if (java.lang.Boolean.TRUE.equals(cls.getMethod("isAvailable", new Class[0]).invoke(null, new Object[0]))) {
                    // asSubclass throws ClassCastException if the loaded class is not an
                    // Extractor.
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(extractor.Extractor.class).getConstructor(new Class[] { int.class });
                }
                return null;

            default:
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(extractor.Extractor.class).getConstructor(new Class[0]);
        }
    }

    @Override
    public String extract(Object o0) {
        // Kinds 10, 11, 12 and the default each pass the argument, cast to Context, to a different
        // static helper of the registrar.
        switch (this.kind) {
            case 10:
                return FirebaseCommonRegistrar.c((Context) o0);
            case 11:
                return FirebaseCommonRegistrar.b((Context) o0);
            case 12:
                return FirebaseCommonRegistrar.d((Context) o0);
            default:
                return FirebaseCommonRegistrar.a((Context) o0);
        }
    }

    @Override
    public Object construct() {
        // Kind 27 gives a LinkedTreeMap built with true, 28 a naturally ordered TreeSet, anything
        // else an insertion-ordered LinkedHashSet; every call returns a new empty instance.
        switch (this.kind) {
            case 27:
                return new com.google.gson.internal.LinkedTreeMap(true);
            case 28:
                return new TreeSet();
            default:
                return new LinkedHashSet();
        }
    }

    @Override
    public void onValue(Object o0) {
        // A non-String argument throws ClassCastException.
        FirestoreClient.m((String)o0); }

    @Override
    public Object then(Task o0) throws FirebaseFirestoreException {
        // Each listed kind forwards the completed task to its own static helper; unlisted kinds
        // use the messaging processor's default helper.
        switch (this.kind) {
            case 14:
                return DefaultFirebaseAppCheck.b(o0);
            case 15:
                return DefaultFirebaseAppCheck.f(o0);
            case 18:
                return FirebaseAppCheckTokenProvider.c(o0);
            case 19:
                return FirestoreClient.h(o0);
            case 21:
                return Transaction.b(o0);
            case 22:
                return Util.e(o0);
            case 24:
                return FcmBroadcastProcessor.d(o0);
            default:
                return FcmBroadcastProcessor.c(o0);
        }
    }

    @Override
    public Object translate(Object o0) {
        // Ignores kind and delegates the key to the builder's static helper.
        return ImmutableSortedMap.Builder.a(o0);
    }
}
