package app.audio;

import android.content.DialogInterface;
import android.widget.SeekBar;

import ui.SettingsRef;

import obvilio.voicerecording.voicerecorder.MainActivity;
import obvilio.voicerecording.voicerecorder.R;

/**
 * Puts a saved profile back on the sliders and the preset spinner, whose own listeners then apply
 * it. The spinner reports its selection later, so the band levels are set after that report.
 */
public final class ApplyProfileClickListener implements DialogInterface.OnClickListener, Runnable {
    public final SettingsRef owner;

    public ApplyProfileClickListener(SettingsRef settingsRef) {
        this.owner = settingsRef;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = (MainActivity) this.owner.host;
        AudioPreset audioPreset = (AudioPreset) mainActivity.items.get(this.owner.position);
        ((SeekBar) mainActivity.findViewById(R.id.seekbar_volume)).setProgress(audioPreset.volume);
        ((SeekBar) mainActivity.findViewById(R.id.seekbar_boost)).setProgress(audioPreset.loudnessGain);
        ((SeekBar) mainActivity.findViewById(R.id.seekbar_bass)).setProgress(audioPreset.bassStrength);
        // Without animation the selection is reported by a message posted now, which runs before
        // this one.
        mainActivity.presetSpinner.setSelection(audioPreset.presetPosition, false);
        mainActivity.presetSpinner.post(this);
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = (MainActivity) this.owner.host;
        AudioPreset audioPreset = (AudioPreset) mainActivity.items.get(this.owner.position);
        ((SeekBar) mainActivity.findViewById(0)).setProgress(audioPreset.firstBandLevel);
        ((SeekBar) mainActivity.findViewById(1)).setProgress(audioPreset.secondBandLevel);
        ((SeekBar) mainActivity.findViewById(2)).setProgress(audioPreset.thirdBandLevel);
        ((SeekBar) mainActivity.findViewById(3)).setProgress(audioPreset.fourthBandLevel);
        ((SeekBar) mainActivity.findViewById(4)).setProgress(audioPreset.fifthBandLevel);
    }
}
