package app.audio;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import obvilio.voicerecording.voicerecorder.MainActivity;
import obvilio.voicerecording.voicerecorder.R;

public final class SaveSettingClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;
    /**
     * The dialog's content view, searched only for the title field; the saved values come from the
     * activity's own views.
     */
    public final View view;

    public SaveSettingClickListener(MainActivity mainActivity, View view, Dialog dialog) {
        this.activity = mainActivity;
        this.view = view;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String trim = ((EditText) this.view.findViewById(R.id.inputFolderName)).getText().toString().trim();
        // The title is trimmed first, so a blank or spaces-only name saves nothing but still
        // closes the dialog. Duplicate titles are inserted as separate rows.
        if (!trim.isEmpty()) {
            MainActivity mainActivity = this.activity;
            int progress = ((SeekBar) mainActivity.findViewById(R.id.seekbar_volume)).getProgress();
            int progress2 = ((SeekBar) mainActivity.findViewById(R.id.seekbar_boost)).getProgress();
            int progress3 = ((SeekBar) mainActivity.findViewById(R.id.seekbar_bass)).getProgress();
            int selectedItemPosition = ((Spinner) mainActivity.findViewById(R.id.spinner_preset)).getSelectedItemPosition();
            // The five band bars are found by ids 0 to 4 and saved in that order as the first to
            // fifth band levels.
            int progress4 = ((SeekBar) mainActivity.findViewById(0)).getProgress();
            int progress5 = ((SeekBar) mainActivity.findViewById(1)).getProgress();
            int progress6 = ((SeekBar) mainActivity.findViewById(2)).getProgress();
            int progress7 = ((SeekBar) mainActivity.findViewById(3)).getProgress();
            int progress8 = ((SeekBar) mainActivity.findViewById(4)).getProgress();
            SQLiteDatabase writableDatabase = new AudioSettingsDbHelper(mainActivity).getWritableDatabase();
            // The insert runs inside a transaction. setTransactionSuccessful is reached for a
            // failed insert too; with no row written, the commit changes nothing.
            writableDatabase.beginTransaction();
            long rowId;
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("title", trim);
                contentValues.put("volume", Integer.valueOf(progress));
                contentValues.put("loudness_gain", Integer.valueOf(progress2));
                contentValues.put("bass_strength", Integer.valueOf(progress3));
                contentValues.put("preset_position", Integer.valueOf(selectedItemPosition));
                contentValues.put("first_band_level", Integer.valueOf(progress4));
                contentValues.put("second_band_level", Integer.valueOf(progress5));
                contentValues.put("third_band_level", Integer.valueOf(progress6));
                contentValues.put("fourth_band_level", Integer.valueOf(progress7));
                contentValues.put("fifth_band_level", Integer.valueOf(progress8));
                // A failed insert is logged and toasted instead of the success message.
                rowId = writableDatabase.insert("audio_settings", null, contentValues);
                if (rowId == -1) {
                    Log.e("Database", "Error saving data to the database");
                }
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
                writableDatabase.close();
            }
            // Called only after the transaction has ended and the database is closed.
            mainActivity.setupViews();
            Toast.makeText(mainActivity, rowId == -1 ? "Error saving data to the database" : "Saved successfully.", Toast.LENGTH_LONG).show();
        }
        this.dialog.dismiss();
    }
}
