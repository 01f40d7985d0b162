/*
 * Each click builds a fresh dialog from dialog_save_profile. The inflated view and the dialog are
 * both handed to SaveSettingClickListener, so the save handler can reach the name field and close
 * this same dialog.
 */
package app.audio;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import obvilio.voicerecording.voicerecorder.MainActivity;
import obvilio.voicerecording.voicerecorder.R;

/**
 * Opens the dialog that names and saves the current settings as a profile.
 */
public final class SaveProfileButtonListener implements View.OnClickListener {
    public final MainActivity activity;

    public SaveProfileButtonListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Dialog dialog = new Dialog(mainActivity);
        View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_save_profile, null);
        dialog.setContentView(inflate);
        inflate.findViewById(R.id.button_save_profile).setOnClickListener(new SaveSettingClickListener(mainActivity, inflate, dialog));
        dialog.show();
    }
}
