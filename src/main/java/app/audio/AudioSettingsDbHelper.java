/*
 * Creates and opens the SQLite database that stores saved audio presets, one row per preset with
 * its title, volume, loudness gain, bass strength, spinner position and five band levels.
 */
package app.audio;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import obvilio.voicerecording.voicerecorder.MainActivity;

public final class AudioSettingsDbHelper extends SQLiteOpenHelper {
    public AudioSettingsDbHelper(MainActivity mainActivity) {
        super(mainActivity, "audio_settings.db", (SQLiteDatabase.CursorFactory) null, 1);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase database) {
        // Runs only when the database file does not exist yet; these column names must match the
        // keys used when saving and reading presets.
        database.execSQL("CREATE TABLE audio_settings (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, volume INTEGER, loudness_gain INTEGER, bass_strength INTEGER, preset_position INTEGER, first_band_level INTEGER, second_band_level INTEGER, third_band_level INTEGER, fourth_band_level INTEGER, fifth_band_level INTEGER);");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase database, int i, int i2) {
    }
}
