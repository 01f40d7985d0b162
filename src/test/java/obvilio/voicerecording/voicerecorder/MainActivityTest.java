/*
 * Robolectric tests of the app's entry flow and main screen. PermissionActivity asks for
 * permissions and write-settings access, and MainActivity builds the sliders, the preset spinner
 * and the equalizer bands. Other tests save profiles into audio_settings, apply or delete them
 * from the list, check the review request and the battery exemption, and check teardown on
 * destroy. Helpers save a profile through the real dialog, read titles back from the database and
 * click an entry in the profile list. Tests idle the main looper after any step whose effect is
 * posted, such as a spinner selection.
 */
package obvilio.voicerecording.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.AudioSettingsDbHelper;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs everything queued on the main looper. Spinner selections are reported by a posted
     * message, so tests idle before reading their results.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the five band sliders by ids 0 to 4, which is how MainActivity ids them. It assumes a
     * five-band equalizer, as the default one has.
     */
    static int[] bandProgress(Activity activity) {
        int[] progress = new int[5];
        for (int b = 0; b < 5; b++) {
            progress[b] = ((SeekBar) activity.findViewById(b)).getProgress();
        }
        return progress;
    }

    /** Saves the current settings under name through the save button's dialog. */
    static Dialog saveProfile(MainActivity activity, String name) {
        // Goes through the real button and dialog, so the whole save path, including name handling
        // and the list reload, is exercised.
        activity.findViewById(R.id.button_save_current_profile).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputFolderName)).setText(name);
        dialog.findViewById(R.id.button_save_profile).performClick();
        // Idles before returning, so callers see the saved row, the reloaded list and the toast.
        idle();
        return dialog;
    }

    static List<String> savedTitles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        // A fresh helper reads the titles in table order, and try-with-resources closes the cursor
        // even if a read fails.
        try (Cursor cursor = new AudioSettingsDbHelper(activity).getReadableDatabase().rawQuery("SELECT title FROM audio_settings", null)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }

    /**
     * The position is a child index in the RecyclerView, so it only reaches rows that are laid
     * out. The latest alert dialog is the profile's apply, cancel and delete dialog.
     */
    static AlertDialog clickProfile(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(position).findViewById(R.id.profileNameView).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void entryAsksPermissionsAndWriteSettingsUntilGrantedThenMainScreenShowsEqualizer() {
        // Write-settings access starts ungranted, so the entry screen has to ask for it.
        StartApp.setWriteSettings(AppOpsManager.MODE_DEFAULT);
        PermissionActivity entry = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        ShadowActivity screen = shadowOf(entry);
        // Runtime permissions are asked first, with request code 110.
        assertEquals(110, screen.getLastRequestedPermission().requestCode);
        StartApp.grantAskedPermissions(entry);
        ShadowActivity.IntentForResult writeSettings = screen.getNextStartedActivityForResult();
        assertEquals(27, writeSettings.requestCode);
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", writeSettings.intent.getAction());
        // A cancelled answer makes the screen ask again with the same code 27. Only once access is
        // allowed does the screen move on to MainActivity.
        screen.receiveResult(writeSettings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(27, screen.getNextStartedActivityForResult().requestCode);
        StartApp.setWriteSettings(AppOpsManager.MODE_ALLOWED);
        screen.receiveResult(writeSettings.intent, Activity.RESULT_OK, null);
        Intent main = screen.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // A default equalizer gives five band rows and five presets.
        assertEquals(5, ((LinearLayout) activity.findViewById(R.id.layout_equalizer_bands)).getChildCount());
        assertEquals(5, ((Spinner) activity.findViewById(R.id.spinner_preset)).getCount());
    }

    @Test
    public void mainScreenAsksPermissionsStartsServiceAndShowsSlidersPresetsAndBands() {
        MainActivity activity = StartApp.openMainActivity().get();
        // MainActivity asks for its own permissions with code 3 and starts the service with
        // ACTION_START.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("ACTION_START", shadowOf(app).getNextStartedService().getAction());
        AudioManager audio = app.getSystemService(AudioManager.class);
        SeekBar volume = activity.findViewById(R.id.seekbar_volume);
        // The volume slider spans stream 3's range and starts at that stream's current volume.
        assertEquals(audio.getStreamMaxVolume(3), volume.getMax());
        assertEquals(audio.getStreamVolume(3), volume.getProgress());
        // Boost runs 0 to 7000, bass 0 to 2000 and each band 0 to 3000, and the equalizer switch
        // starts on.
        assertEquals(7000, ((SeekBar) activity.findViewById(R.id.seekbar_boost)).getMax());
        assertEquals(2000, ((SeekBar) activity.findViewById(R.id.seekbar_bass)).getMax());
        assertTrue(((SwitchCompat) activity.findViewById(R.id.switch_equalizer)).isChecked());
        Spinner presets = activity.findViewById(R.id.spinner_preset);
        assertEquals("Normal", presets.getItemAtPosition(0));
        assertEquals("Pop", presets.getItemAtPosition(4));
        LinearLayout bands = activity.findViewById(R.id.layout_equalizer_bands);
        String[] labels = {"60", "230", "910", "3.6k", "14k"};
        for (int b = 0; b < 5; b++) {
            LinearLayout band = (LinearLayout) bands.getChildAt(b);
            // Each band row holds its slider first, with an id equal to the band index, and its
            // label second. The bandProgress helper and the listeners' findViewById lookups rely
            // on these ids.
            assertEquals(b, band.getChildAt(0).getId());
            assertEquals(3000, ((SeekBar) band.getChildAt(0)).getMax());
            assertEquals(labels[b], ((TextView) band.getChildAt(1)).getText().toString());
        }
        // A fresh database gives an empty profile list.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void mainScreenStopsAServiceLeftRunningBeforeStartingItAgain() {
        // Faking a service that is already running shows the order on open: ACTION_EXIT is sent
        // before ACTION_START.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AudioService.class);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        services.add(running);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(services);
        StartApp.openMainActivity();
        assertEquals("ACTION_EXIT", shadowOf(app).getNextStartedService().getAction());
        assertEquals("ACTION_START", shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void volumeSliderSetsStreamAndVolumeKeysBringItBack() {
        MainActivity activity = StartApp.openMainActivity().get();
        AudioManager audio = app.getSystemService(AudioManager.class);
        SeekBar volume = activity.findViewById(R.id.seekbar_volume);
        // The slider writes the stream volume directly. After the stream is changed elsewhere,
        // volume key events, whether down or up, copy the stream back into the slider.
        volume.setProgress(5);
        assertEquals(5, audio.getStreamVolume(3));
        audio.setStreamVolume(3, 2, 0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(2, volume.getProgress());
        audio.setStreamVolume(3, 7, 0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(7, volume.getProgress());
    }

    @Test
    public void equalizerSwitchTurnsEqualizerOffAndOn() {
        MainActivity activity = StartApp.openMainActivity().get();
        SwitchCompat equalizerSwitch = activity.findViewById(R.id.switch_equalizer);
        // Turning the switch off disables the equalizer.
        equalizerSwitch.setChecked(false);
        assertFalse(activity.equalizer.getEnabled());
        equalizerSwitch.setChecked(true);
        assertTrue(activity.equalizer.getEnabled());
    }

    @Test
    public void bandSliderSetsItsLevelAndTouchTurnsSwitchOn() {
        MainActivity activity = StartApp.openMainActivity().get();
        SwitchCompat equalizerSwitch = activity.findViewById(R.id.switch_equalizer);
        equalizerSwitch.setChecked(false);
        SeekBar band = activity.findViewById(2);
        // Progress 2000 gives level 2000 minus 1500, which is 500. The equalizer is expected to be
        // enabled again even though the switch was off.
        band.setProgress(2000);
        assertEquals(500, activity.equalizer.getBandLevel((short) 2));
        assertTrue(activity.equalizer.getEnabled());

        equalizerSwitch.setChecked(false);
        long now = SystemClock.uptimeMillis();
        // A touch-down checks the switch through BandTouchListener. Because that listener returns
        // false, the slider still handles the touch and is expected to end at 3000.
        band.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, band.getWidth() / 2f, 0f, 0));
        assertTrue(equalizerSwitch.isChecked());
        assertEquals(3000, band.getProgress());
    }

    @Test
    public void presetSpinnerUsesPresetAndBandsShowItsLevels() {
        MainActivity activity = StartApp.openMainActivity().get();
        ((Spinner) activity.findViewById(R.id.spinner_preset)).setSelection(3);
        idle();
        assertEquals(3, activity.equalizer.getCurrentPreset());
        assertEquals(3, activity.presetIndex);
        // Heavy Metal: 400, 100, 900, 300, 0 mB, shown shifted by the lowest level, -1500.
        assertEquals(2400, bandProgress(activity)[2]);
        // Every band shows its level plus 1500, the same offset for all five.
        for (short b = 0; b < 5; b++) {
            assertEquals(activity.equalizer.getBandLevel(b) + 1500, bandProgress(activity)[b]);
        }
    }

    @Test
    public void saveStoresOneRowReloadsListAndToasts() {
        MainActivity activity = StartApp.openMainActivity().get();
        ((SeekBar) activity.findViewById(R.id.seekbar_boost)).setProgress(3500);
        ((SeekBar) activity.findViewById(4)).setProgress(100);
        // The name is saved trimmed, so " Loud " becomes Loud. The dialog closes, a toast confirms
        // and the list reloads to one row.
        Dialog dialog = saveProfile(activity, " Loud ");
        assertFalse(dialog.isShowing());
        assertEquals("Saved successfully.", ShadowToast.getTextOfLatestToast());
        try (Cursor row = new AudioSettingsDbHelper(activity).getReadableDatabase().rawQuery("SELECT * FROM audio_settings", null)) {
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("Loud", row.getString(row.getColumnIndex("title")));
            assertEquals(3500, row.getInt(row.getColumnIndex("loudness_gain")));
            assertEquals(100, row.getInt(row.getColumnIndex("fifth_band_level")));
        }
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void blankProfileNameSavesNothingAndClosesDialog() {
        MainActivity activity = StartApp.openMainActivity().get();
        // A name of spaces only closes the dialog without writing a row or showing a toast.
        Dialog dialog = saveProfile(activity, "   ");
        assertFalse(dialog.isShowing());
        assertTrue(savedTitles(activity).isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void profilesListShowsEveryNameHorizontallyWithTintedIcon() {
        MainActivity activity = StartApp.openMainActivity().get();
        saveProfile(activity, "Loud");
        saveProfile(activity, "Quiet");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Orientation 0 is horizontal, and rows keep the save order. Each icon is tinted with
        // themeColor in SRC_ATOP mode.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        assertEquals(2, list.getChildCount());
        assertEquals("Loud", ((TextView) list.getChildAt(0).findViewById(R.id.profileNameView)).getText().toString());
        assertEquals("Quiet", ((TextView) list.getChildAt(1).findViewById(R.id.profileNameView)).getText().toString());
        int themeColor = ContextCompat.getColor(activity, R.color.themeColor);
        ImageView icon = list.getChildAt(1).findViewById(R.id.profileImageView);
        assertEquals(new PorterDuffColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
    }

    @Test
    public void applyPutsSavedSlidersPresetAndBandsBack() {
        MainActivity activity = StartApp.openMainActivity().get();
        Spinner presets = activity.findViewById(R.id.spinner_preset);
        SeekBar volume = activity.findViewById(R.id.seekbar_volume);
        SeekBar boost = activity.findViewById(R.id.seekbar_boost);
        SeekBar bass = activity.findViewById(R.id.seekbar_bass);
        // The test picks preset 3 and then moves band 0 away from it, so the saved bands differ
        // from the preset's own levels.
        presets.setSelection(3);
        idle();
        ((SeekBar) activity.findViewById(0)).setProgress(100);
        volume.setProgress(4);
        boost.setProgress(3500);
        bass.setProgress(500);
        int[] saved = bandProgress(activity);
        saveProfile(activity, "Mine");
        // Everything is changed away from the saved values, so applying has to restore each one.
        presets.setSelection(1);
        idle();
        volume.setProgress(0);
        boost.setProgress(0);
        bass.setProgress(0);

        AlertDialog dialog = clickProfile(activity, 0);
        assertEquals("Mine", shadowOf(dialog).getTitle().toString());
        // The positive button applies the profile. Idling lets the spinner report preset 3 first;
        // the saved band levels are set in a later posted runnable, so they win over the preset's
        // levels.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(4, volume.getProgress());
        assertEquals(3500, boost.getProgress());
        assertEquals(500, bass.getProgress());
        assertEquals(3, presets.getSelectedItemPosition());
        assertEquals(3, activity.equalizer.getCurrentPreset());
        for (short b = 0; b < 5; b++) {
            assertEquals(saved[b], bandProgress(activity)[b]);
            // The equalizer takes the restored progress minus 1500, so band 0 keeps its hand-set
            // value rather than the preset's.
            assertEquals(saved[b] - 1500, activity.equalizer.getBandLevel(b));
        }
    }

    @Test
    public void deleteRemovesOnlyTheChosenProfileAndCancelKeepsIt() {
        MainActivity activity = StartApp.openMainActivity().get();
        saveProfile(activity, "Loud");
        saveProfile(activity, "Quiet");
        // Duplicate names are allowed, giving three rows.
        saveProfile(activity, "Loud");
        AlertDialog dialog = clickProfile(activity, 0);
        // The neutral button only closes the dialog, and all three rows remain.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(3, savedTitles(activity).size());

        // The negative button deletes only the row at position 0. The later Loud is kept, so
        // deletion goes by row rather than by title.
        clickProfile(activity, 0).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(List.of("Quiet", "Loud"), savedTitles(activity));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void reviewFailsWithoutPlayStoreAndIsAskedAgainTenSecondsLater() {
        // With the battery exemption already granted, no exemption request appears. Without a Play
        // Store, the first review log carries error -1.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        MainActivity activity = StartApp.openMainActivity().get();
        assertTrue(ShadowLog.getLogsForTag("Review").get(0).msg.startsWith("-1 PLAY_STORE_NOT_FOUND: The Play Store app is either not installed"));
        // Draining every started activity proves that each one is a permission request.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.getAction());
        }

        List<ReviewInfo> launched = new ArrayList<>();
        // A fake manager that records launches replaces the real one for the next attempt.
        activity.reviewManager = new FakeReviewManager(activity) {
            @Override
            public Task<Void> launchReviewFlow(Activity from, ReviewInfo info) {
                launched.add(info);
                return super.launchReviewFlow(from, info);
            }
        };
        // Ten seconds reaches the review timer's finish, which asks again; the fake manager
        // succeeds and the flow launches exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, launched.size());
    }

    @Test
    public void withoutBatteryExemptionAsksForIt() {
        MainActivity activity = StartApp.openMainActivity().get();
        // Without the exemption the screen asks for it with code 2 and a package: URI naming this
        // app.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, asked.requestCode);
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", asked.intent.getAction());
        assertEquals("package:" + app.getPackageName(), asked.intent.getDataString());
    }

    @Test
    public void backGoesHomeWithoutFinishing() {
        MainActivity activity = StartApp.openMainActivity().get();
        shadowOf(activity).clearNextStartedActivities();
        // Back starts the home screen instead of finishing the activity.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingStopsServiceAndReleasesEqualizer() {
        ActivityController<MainActivity> main = StartApp.openMainActivity();
        AudioService service = StartApp.startAudioService().get();
        Equalizer equalizer = main.get().equalizer;
        // Destroying the activity sends ACTION_EXIT, and the test passes that intent to the
        // service itself.
        main.destroy();
        Intent exit = shadowOf(app).getNextStartedService();
        assertEquals("ACTION_EXIT", exit.getAction());
        service.onStartCommand(exit, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        // After exit, no receiver remains for the bass action, and every released effect,
        // including the activity's equalizer, throws IllegalStateException when used.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("ACTION_SET_BASS_STRENGTH")).isEmpty());
        assertThrows(IllegalStateException.class, service.bassBoost::getEnabled);
        assertThrows(IllegalStateException.class, service.loudnessEnhancer::getEnabled);
        assertThrows(IllegalStateException.class, equalizer::getEnabled);
    }

    /**
     * Makes every Equalizer construction throw, as a device without an equalizer would.
     */
    @Implements(Equalizer.class)
    public static class NoEqualizer {
        @Implementation
        protected void __constructor__(int priority, int audioSession) {
            throw new UnsupportedOperationException("no equalizer on this device");
        }
    }

    @Test
    @Config(shadows = NoEqualizer.class)
    public void withoutEqualizerSpinnerHoldsOffAloneAndNoBandIsMade() {
        MainActivity activity = StartApp.openMainActivity().get();
        // Without an equalizer, the spinner holds OFF alone and no band row is built.
        assertNull(activity.equalizer);
        Spinner presets = activity.findViewById(R.id.spinner_preset);
        assertEquals(1, presets.getCount());
        assertEquals("OFF", presets.getItemAtPosition(0));
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.layout_equalizer_bands)).getChildCount());
    }
}
