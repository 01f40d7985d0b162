package app.audio;

import android.media.audiofx.AudioEffect;
import android.widget.SeekBar;

import obvilio.voicerecording.voicerecorder.MainActivity;

public final class BandLevelSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;
    public final short band;
    /**
     * Added to every progress value; for example, offset -1500 and progress 1200 give level -300,
     * which is then cast to short.
     */
    public final short offset;

    public BandLevelSeekListener(MainActivity mainActivity, short band, short offset) {
        this.activity = mainActivity;
        this.band = band;
        this.offset = offset;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        AudioEffect audioEffect = this.activity.equalizer;
        // Nothing happens while the activity has no equalizer. The effect is re-enabled on each
        // change, and any exception from it is caught and ignored.
        if (audioEffect != null) {
            try {
                audioEffect.setEnabled(true);
                this.activity.equalizer.setBandLevel(this.band, (short) (i + this.offset));
            } catch (Exception unused) {
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
