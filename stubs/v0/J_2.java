// Stand-in for the media library's player listener.
package v0;

public interface J_2 {
    void onMediaMetadataChanged(A_2 metadata);

    void onAudioAttributesChanged(d_2 attributes);

    void onCues(x0.c_2 cues);

    void onMetadata(C_2 metadata);
}
