package app.audio;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import ui.SettingsRef;

import obvilio.voicerecording.voicerecorder.MainActivity;

public final class DeleteSettingClickListener implements DialogInterface.OnClickListener {
    /**
     * A value of 0 deletes the preset; any other value only dismisses the dialog.
     */
    public final int action;
    public final SettingsRef owner;

    public DeleteSettingClickListener(SettingsRef settingsRef, int action) {
        this.action = action;
        this.owner = settingsRef;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                SettingsRef settingsRef = this.owner;
                AudioSettingsDbHelper audioSettingsDbHelper = new AudioSettingsDbHelper((MainActivity) settingsRef.host);
                MainActivity mainActivity = (MainActivity) settingsRef.host;
                // The position indexes the activity's items list, which the load task fills in the
                // same order as the adapter rows, so both must come from the same load.
                long id = ((AudioPreset) mainActivity.items.get(settingsRef.position)).id;
                SQLiteDatabase writableDatabase = audioSettingsDbHelper.getWritableDatabase();
                // Deletes by row id, so another preset with the same title stays.
                writableDatabase.delete("audio_settings", "id = ?", new String[]{String.valueOf(id)});
                writableDatabase.close();
                // Reloads all presets and sets a new list adapter, so the deleted row disappears.
                new LoadSettingsTask(mainActivity).execute(new Void[0]);
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }
}
