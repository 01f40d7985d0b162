/*
 * Applies a spinner choice to the equalizer and redraws the band sliders from the levels that
 * preset sets. ApplyProfileClickListener posts its own band update to run after this, because this
 * redraw would otherwise overwrite the saved levels.
 */
package app.audio;

import android.media.audiofx.Equalizer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import obvilio.voicerecording.voicerecorder.MainActivity;

/**
 * Makes the equalizer use the chosen preset and moves the band sliders to its levels.
 */
public final class PresetSelectedListener implements AdapterView.OnItemSelectedListener {
    public final MainActivity activity;

    public PresetSelectedListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        MainActivity mainActivity = this.activity;
        Equalizer equalizer = mainActivity.equalizer;
        if (equalizer == null) {
            return;
        }
        // Spinner positions are used directly as preset numbers, and the choice is also recorded
        // on the activity.
        equalizer.usePreset((short) position);
        mainActivity.presetIndex = position;
        // Sliders start at the lowest level, so progress is level minus that minimum. With a
        // minimum of -1500, a level of 900 shows as 2400. Band sliders carry ids equal to their
        // band index.
        short minBandLevel = equalizer.getBandLevelRange()[0];
        for (short b = 0; b < equalizer.getNumberOfBands(); b++) {
            ((SeekBar) mainActivity.findViewById(b)).setProgress(equalizer.getBandLevel(b) - minBandLevel);
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
