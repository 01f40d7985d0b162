package app.audio;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import obvilio.voicerecording.voicerecorder.MainActivity;
import obvilio.voicerecording.voicerecorder.R;

public final class BoostSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;
    public final SeekBar seekBar;

    public BoostSeekBarListener(MainActivity mainActivity, SeekBar seekBar) {
        this.activity = mainActivity;
        this.seekBar = seekBar;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        MainActivity mainActivity = this.activity;
        mainActivity.boostLevel = i;
        // Percent of 7000, truncated: progress 3000 gives 42.857, which is shown as 42%.
        int i2 = (int) ((i / 7000.0d) * 100.0d);
        ((TextView) mainActivity.findViewById(R.id.textview_boost_percentage)).setText(i2 + "%");
        Intent intent = new Intent();
        intent.setAction("ACTION_SET_LOUDNESS_GAIN");
        // The raw progress is sent as loudnessGain, not the percentage.
        intent.putExtra("loudnessGain", mainActivity.boostLevel);
        mainActivity.sendBroadcast(intent);
        int i3 = R.drawable.obvilio_progress_green;
        // The test is strictly above 40, so progress 2800 (exactly 40%) stays green and 2870 (41%)
        // turns red.
        if (i2 > 40) {
            i3 = R.drawable.obvilio_progress_red;
        }
        this.seekBar.setProgressDrawable(ContextCompat.getDrawable(mainActivity, i3));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
