package app.audio;

import android.view.MotionEvent;
import android.view.View;

import obvilio.voicerecording.voicerecorder.MainActivity;

/**
 * Touching a band slider turns the equalizer switch on; the slider still takes the touch.
 */
public final class BandTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public BandTouchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.equalizerSwitch.setChecked(true);
        return false;
    }
}
