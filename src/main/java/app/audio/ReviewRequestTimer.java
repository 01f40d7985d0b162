package app.audio;

import android.os.CountDownTimer;

import obvilio.voicerecording.voicerecorder.MainActivity;

public final class ReviewRequestTimer extends CountDownTimer {
    public final MainActivity activity;

    public ReviewRequestTimer(MainActivity mainActivity) {
        // Counts 10000 ms in 1000 ms steps, and the countdown begins only when start is called.
        super(10000L, 1000L);
        this.activity = mainActivity;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        this.activity.requestReview();
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
    }
}
