/*
 * Lets the equalizer switch turn the activity's equalizer on and off. A band-slider touch that
 * checks the switch also ends up here.
 */
package app.audio;

import android.widget.CompoundButton;

import obvilio.voicerecording.voicerecorder.MainActivity;

public final class EqualizerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public EqualizerSwitchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The equalizer is null when the device could not make one, and the switch then changes
        // nothing.
        if (this.activity.equalizer != null) {
            this.activity.equalizer.setEnabled(isChecked);
        }
    }
}
