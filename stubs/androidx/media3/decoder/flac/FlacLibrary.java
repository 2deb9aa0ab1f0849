// Stand-in for androidx.media3's FlacLibrary: available only when the native flacJNI library loads.
package androidx.media3.decoder.flac;

public final class FlacLibrary {
    public static boolean isAvailable() {
        try {
            System.loadLibrary("flacJNI");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
