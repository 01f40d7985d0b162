/*
 * Adapts a registered receiver to one of two targets, chosen by mode. In mode 2 it feeds an
 * AudioService: a loudness-gain broadcast is passed whole to onStartCommand, so it is handled like
 * a start command, and a bass broadcast sets the strength from its extra. Any other mode passes
 * the intent, without the context, to a ReceiverRegistrar.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.receiver.ReceiverRegistrar;

import obvilio.voicerecording.voicerecorder.AudioService;

/**
 * Mode 2 hands the gain and bass broadcasts to an AudioService; every other mode hands each
 * broadcast to a ReceiverRegistrar.
 */
public final class ReceiverAdapter extends BroadcastReceiver {
    public final int mode;
    public final Object target;

    /**
     * The one-argument form uses mode 0, which takes the ReceiverRegistrar path.
     */
    public ReceiverAdapter(ReceiverRegistrar receiverRegistrar) {
        this(0, receiverRegistrar);
    }

    public ReceiverAdapter(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // In mode 2, actions other than the two below are ignored.
        switch (this.mode) {
            case 2:
                AudioService audioService = (AudioService) this.target;
                if ("ACTION_SET_LOUDNESS_GAIN".equals(intent.getAction())) {
                    audioService.onStartCommand(intent, 0, 0);
                } else if ("ACTION_SET_BASS_STRENGTH".equals(intent.getAction())) {
                    // A missing bassStrength extra reads as 0.
                    audioService.setBassStrength(intent.getIntExtra("bassStrength", 0));
                }
                return;
            default:
                ((ReceiverRegistrar) this.target).onReceive(intent);
                return;
        }
    }
}
