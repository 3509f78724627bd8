/*
 * Holds the voice row's nine views as final fields, set once in the constructor's parameter order.
 * Every field is a plain View, so swapping two arguments still compiles but wires the wrong view.
 */
package unnamed;

import android.view.View;

/**
 * View binding of the conversation's voice row (item_conversation_audio), as MessagesAdapter reads
 * it: the root (also the row's container, whose side follows the sender), the bubble with the play
 * button, the wave bar and the length, the time, the sending spinner and the failed icon.
 */
public final class AudioBinding {
    public final View root;
    public final View imgError;
    public final View imgPlay;
    public final View layoutAudio;
    public final View rootContainer;
    public final View lblDate;
    public final View lblDuration;
    public final View progressSending;
    public final View waveBar;

    public AudioBinding(View root, View imgError, View imgPlay, View layoutAudio, View rootContainer, View lblDate, View lblDuration, View progressSending, View waveBar) {
        this.root = root;
        this.imgError = imgError;
        this.imgPlay = imgPlay;
        this.layoutAudio = layoutAudio;
        this.rootContainer = rootContainer;
        this.lblDate = lblDate;
        this.lblDuration = lblDuration;
        this.progressSending = progressSending;
        this.waveBar = waveBar;
    }
}
