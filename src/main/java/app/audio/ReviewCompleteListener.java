/*
 * Handles the answer to a request for review info. Success goes straight to launching the review
 * flow on the activity, and failure is only logged under the tag Review.
 */
package app.audio;

import android.util.Log;

import app.review.ReviewErrorMessages;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;

import obvilio.voicerecording.voicerecorder.MainActivity;

/**
 * Launches the review flow once it is granted; a refusal is logged with its code, name and message.
 */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final MainActivity activity;

    public ReviewCompleteListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        MainActivity mainActivity = this.activity;
        if (task.isSuccessful()) {
            mainActivity.reviewManager.launchReviewFlow(mainActivity, (ReviewInfo) task.getResult());
            return;
        }
        // The failure is read as a ReviewException, and its code picks both the name and the
        // message. Without a Play Store this gives a line starting "-1 PLAY_STORE_NOT_FOUND: The
        // Play Store app is either not installed".
        int errorCode = ((ReviewException) task.getException()).getErrorCode();
        Log.e("Review", errorCode + " " + ReviewErrorMessages.codes.get(errorCode) + ": " + ReviewErrorMessages.messages.get(errorCode));
    }
}
