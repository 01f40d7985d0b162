package app.audio;

import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;
import android.widget.TextView;

import obvilio.voicerecording.voicerecorder.MainActivity;
import obvilio.voicerecording.voicerecorder.R;

public final class MainSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    /**
     * Cast to MainActivity in both modes, so it must be that activity.
     */
    public final Object target;

    public MainSeekBarListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Intent intent;
        switch (this.mode) {
            case 0:
                ((MainActivity) this.target).audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.bassLevel = i;
                // Percent of 2000, truncated: progress 1000 shows 50%, and 1999 shows 99%.
                int i2 = (int) ((i / 2000.0d) * 100.0d);
                ((TextView) mainActivity.findViewById(R.id.textview_bass_percentage)).setText(i2 + "%");
                intent = new Intent();
                intent.setAction("ACTION_SET_BASS_STRENGTH");
                intent.putExtra("bassStrength", mainActivity.bassLevel);
                mainActivity.sendBroadcast(intent);
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // No mode does anything on touch start or stop.
        switch (this.mode) {
            default:
                return;
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            default:
                return;
        }
    }
}
