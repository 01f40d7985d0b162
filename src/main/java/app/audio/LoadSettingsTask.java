package app.audio;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import obvilio.voicerecording.voicerecorder.MainActivity;

public final class LoadSettingsTask extends AsyncTask {
    public final MainActivity activity;

    public LoadSettingsTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        MainActivity mainActivity = this.activity;
        SQLiteDatabase readableDatabase = new AudioSettingsDbHelper(mainActivity).getReadableDatabase();
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them. An empty
        // table yields an empty list and an adapter with no rows.
        Cursor rawQuery = readableDatabase.rawQuery("SELECT * FROM audio_settings", null);
        ArrayList arrayList = new ArrayList();
        while (rawQuery.moveToNext()) {
            // Columns are looked up by name, so they must match the names the database helper
            // creates.
            arrayList.add(new AudioPreset(rawQuery.getLong(rawQuery.getColumnIndex("id")), rawQuery.getString(rawQuery.getColumnIndex("title")), rawQuery.getInt(rawQuery.getColumnIndex("volume")), rawQuery.getInt(rawQuery.getColumnIndex("loudness_gain")), rawQuery.getInt(rawQuery.getColumnIndex("bass_strength")), rawQuery.getInt(rawQuery.getColumnIndex("preset_position")), rawQuery.getInt(rawQuery.getColumnIndex("first_band_level")), rawQuery.getInt(rawQuery.getColumnIndex("second_band_level")), rawQuery.getInt(rawQuery.getColumnIndex("third_band_level")), rawQuery.getInt(rawQuery.getColumnIndex("fourth_band_level")), rawQuery.getInt(rawQuery.getColumnIndex("fifth_band_level"))));
        }
        rawQuery.close();
        readableDatabase.close();
        // Set here on the background thread before the adapter is replaced; delete handling reads
        // positions from this list.
        mainActivity.items = arrayList;
        return arrayList;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        List list = (List) obj;
        MainActivity mainActivity = this.activity;
        ProfileAdapter profileAdapter = new ProfileAdapter(mainActivity, list, mainActivity);
        // Runs on the main thread, which is required for touching the RecyclerView.
        mainActivity.recyclerView.setAdapter(profileAdapter);
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
    }
}
