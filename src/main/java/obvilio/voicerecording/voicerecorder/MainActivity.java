/*
 * Runs the main audio screen: it requests permissions, restarts AudioService, binds volume, boost
 * and bass sliders, and builds one vertical slider per band of a system Equalizer on audio session
 * 0. onCreate does almost all of it in a fixed order: window setup before content, the preset
 * spinner before the equalizer fills it, and the band views before setupViews starts loading saved
 * profiles. Most app.audio listeners are handed this activity, and its public fields hold the
 * state they share. onDestroy sends AudioService ACTION_EXIT and releases the equalizer, and the
 * volume keys resync the volume slider.
 */
package obvilio.voicerecording.voicerecorder;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.ActivityHolder;
import app.audio.ApplyProfileClickListener;
import app.audio.AudioPreset;
import app.audio.AudioViewUtils;
import app.audio.BandLevelSeekListener;
import app.audio.BandTouchListener;
import app.audio.BoostSeekBarListener;
import app.audio.DeleteSettingClickListener;
import app.audio.EqualizerSwitchListener;
import app.audio.LoadSettingsTask;
import app.audio.MainSeekBarListener;
import app.audio.PresetSelectedListener;
import app.audio.PresetSpinnerAdapter;
import app.audio.ReviewCompleteListener;
import app.audio.ReviewRequestTimer;
import app.audio.SaveProfileButtonListener;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.util.ArrayList;
import java.util.List;

import ui.SettingsRef;

/**
 * Implements ActivityHolder, so clicks in the profile list arrive in onProfileClicked; the fields
 * are public so the listeners that receive this activity can reach them.
 */
public class MainActivity extends AppCompatActivity implements ActivityHolder {
    public static final int DEFAULT_STATE;
    public AudioManager audioManager;
    public SwitchCompat equalizerSwitch;
    public RecyclerView recyclerView;
    public ReviewManager reviewManager;
    public Spinner presetSpinner;
    /**
     * Saved profiles as AudioPreset entries. onProfileClicked reads a title by list position, so a
     * position from the profile list has to index the same entry here.
     */
    public List items;
    public PresetSpinnerAdapter presetAdapter;
    /**
     * Spinner position selected once the equalizer's preset names have replaced the initial OFF
     * entry; 0 picks the first preset.
     */
    public int presetIndex = 0;
    /**
     * Starting progress for the boost and bass sliders; it is applied after their listeners are
     * attached, so a nonzero value would reach them.
     */
    public int boostLevel = 0;
    public int bassLevel = 0;
    /**
     * Effect on audio session 0. It stays null before onCreate and when construction fails, so
     * every use in this class checks for null first.
     */
    public Equalizer equalizer;

    static {
        DEFAULT_STATE = 0;
    }

    public MainActivity() {
        recyclerView = null;
        equalizer = null;
    }

    /**
     * Called at the end of onCreate. items gets a fresh empty list before LoadSettingsTask starts,
     * so entries from an earlier call are not kept.
     */
    public final void setupViews() {
        items = new ArrayList();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new LoadSettingsTask(this).execute(new Void[0]);
        registerForContextMenu(recyclerView);
        findViewById(R.id.button_save_current_profile).setOnClickListener(new SaveProfileButtonListener(this));
    }

    /**
     * Creates the ReviewManager on the first call and reuses it afterwards; the activity itself is
     * the fallback context when getApplicationContext returns null.
     */
    public final void requestReview() {
        if (reviewManager == null) {
            Context appContext = getApplicationContext();
            if (appContext == null) {
                appContext = this;
            }
            reviewManager = ReviewManagerFactory.create(appContext);
        }
        // With no usable store app the library completes the task with ReviewException -1, so
        // the same completion listener handles both outcomes.
        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(this));
    }

    /**
     * A profile name was clicked: its dialog applies, deletes or keeps the profile.
     */
    @Override // app.audio.ActivityHolder
    public final void onProfileClicked(int position) {
        // One SettingsRef ties this activity to the clicked position and is shared by all three
        // buttons. Delete and Cancel use the same listener class, told apart by mode 0 or 1.
        SettingsRef settingsRef = new SettingsRef(this, position);
        new AlertDialog.Builder(this)
                .setTitle(((AudioPreset) items.get(position)).title)
                .setPositiveButton("Apply", new ApplyProfileClickListener(settingsRef))
                .setNegativeButton("Delete", new DeleteSettingClickListener(settingsRef, 0))
                .setNeutralButton("Cancel", new DeleteSettingClickListener(settingsRef, 1))
                .show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so the title bar and window
        // flags come before super.onCreate and setContentView; FLAG_KEEP_SCREEN_ON keeps the
        // display on while this screen is shown.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Bar colors need API 21. The translucent flags are cleared from API 19 so that the solid
        // colors are not covered.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.deepAshColor));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.deepAshColor));
        }
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        // Hardware volume keys now change the music stream, which is the same stream the volume
        // slider and the key handlers read.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_main_three);
        // Eleven entries, request code 3. Each version-gated permission falls back to WAKE_LOCK on
        // older releases, so the array keeps the same length and order on every version.
        String[] permissions = {"android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE", "android.permission.BROADCAST_STICKY", "android.permission.BLUETOOTH", Build.VERSION.SDK_INT >= 31 ? "android.permission.BLUETOOTH_CONNECT" : "android.permission.WAKE_LOCK", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.WRITE_SETTINGS", "android.permission.WAKE_LOCK", Build.VERSION.SDK_INT >= 28 ? "android.permission.FOREGROUND_SERVICE" : "android.permission.WAKE_LOCK", Build.VERSION.SDK_INT >= 34 ? "android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK" : "android.permission.WAKE_LOCK", Build.VERSION.SDK_INT >= 23 ? "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS" : "android.permission.WAKE_LOCK"};
        ActivityCompat.requestPermissions(this, permissions, 3);
        // Stop a service instance left over from an earlier run
        boolean serviceRunning = false;
        // The service list is asked for up to Integer.MAX_VALUE entries so none is cut off before
        // the class-name match; the loop stops at the first match.
        for (android.app.ActivityManager.RunningServiceInfo serviceInfo : ((ActivityManager) getSystemService("activity")).getRunningServices(Integer.MAX_VALUE)) {
            if (AudioService.class.getName().equals(serviceInfo.service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }
        if (serviceRunning) {
            Intent serviceIntent = new Intent(this, AudioService.class);
            serviceIntent.setAction("ACTION_EXIT");
            // From API 26 a service started from the background has to go through
            // startForegroundService; every AudioService intent in this class makes the same
            // choice.
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(this, serviceIntent);
            } else {
                startService(serviceIntent);
            }
        }
        audioManager = (AudioManager) getSystemService("audio");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "sf_pro_display_medium.ttf");
        ((TextView) findViewById(R.id.textview_volume)).setTypeface(typeface);
        ((TextView) findViewById(R.id.textview_equalizer)).setTypeface(typeface);
        ((TextView) findViewById(R.id.textview_boost)).setTypeface(typeface);
        ((TextView) findViewById(R.id.textview_bass)).setTypeface(typeface);
        ((TextView) findViewById(R.id.textview_profiles)).setTypeface(typeface);
        SeekBar volumeBar = (SeekBar) findViewById(R.id.seekbar_volume);
        volumeBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.obvilio_progress));
        volumeBar.setThumb(ContextCompat.getDrawable(this, R.drawable.thumb_vertical));
        // The slider range equals the stream's own volume steps, so progress is the AudioManager
        // index one to one; for example, a maximum of 15 gives positions 0 to 15.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new MainSeekBarListener(0, this));
        SeekBar boostBar = (SeekBar) findViewById(R.id.seekbar_boost);
        boostBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.obvilio_progress));
        boostBar.setThumb(ContextCompat.getDrawable(this, R.drawable.thumb_vertical));
        // Boost runs from 0 to 7000 and bass from 0 to 2000. BoostSeekBarListener is also handed
        // the bar itself.
        boostBar.setMax(7000);
        boostBar.setOnSeekBarChangeListener(new BoostSeekBarListener(this, boostBar));
        boostBar.setProgress(boostLevel);
        SeekBar bassBar = (SeekBar) findViewById(R.id.seekbar_bass);
        bassBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.obvilio_progress));
        bassBar.setThumb(ContextCompat.getDrawable(this, R.drawable.thumb_vertical));
        bassBar.setMax(2000);
        bassBar.setOnSeekBarChangeListener(new MainSeekBarListener(1, this));
        bassBar.setProgress(bassLevel);
        if (Build.VERSION.SDK_INT >= 21) {
            AudioViewUtils.disableSplitTrack(volumeBar);
            AudioViewUtils.disableSplitTrack(boostBar);
            AudioViewUtils.disableSplitTrack(bassBar);
        }
        equalizerSwitch = (SwitchCompat) findViewById(R.id.switch_equalizer);
        // The switch starts checked, and the equalizer created below copies that state through
        // setEnabled.
        equalizerSwitch.setChecked(true);
        equalizerSwitch.setOnCheckedChangeListener(new EqualizerSwitchListener(this));
        // Ask for the battery optimization exemption first; the review is requested otherwise
        boolean ignoringOptimizations = true;
        if (Build.VERSION.SDK_INT >= 23) {
            // isIgnoringBatteryOptimizations exists only from API 23. Below that the flag stays
            // true and the exemption request is skipped.
            ignoringOptimizations = ((PowerManager) getSystemService("power")).isIgnoringBatteryOptimizations(getPackageName());
        }
        if (!ignoringOptimizations && Build.VERSION.SDK_INT >= 23) {
            try {
                Intent optimizationIntent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                optimizationIntent.setData(Uri.parse("package:" + getPackageName()));
                // Request code 2. If no activity handles this intent, the catch below requests the
                // review instead.
                startActivityForResult(optimizationIntent, 2);
            } catch (ActivityNotFoundException e) {
                requestReview();
            }
        } else {
            requestReview();
        }
        Intent audioServiceIntent = new Intent(this, AudioService.class);
        audioServiceIntent.setAction("ACTION_START");
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(this, audioServiceIntent);
        } else {
            startService(audioServiceIntent);
        }
        ArrayList spinnerItems = new ArrayList();
        // OFF is the only entry until an equalizer exists. If construction fails below, the
        // spinner keeps just this item.
        spinnerItems.add("OFF");
        presetAdapter = new PresetSpinnerAdapter(this, this, spinnerItems);
        presetAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        presetSpinner = (Spinner) findViewById(R.id.spinner_preset);
        presetSpinner.setAdapter(presetAdapter);
        presetSpinner.setOnItemSelectedListener(new PresetSelectedListener(this));
        presetSpinner.setSelection(0);
        // An equalizer already held by this activity is disabled and released before a new one is
        // made; any failure there is ignored.
        if (equalizer != null) {
            try {
                equalizer.setEnabled(false);
                equalizer.release();
            } catch (Exception e) {
            }
        }
        try {
            // Priority 0 on session 0, the global output mix. A device without the effect throws
            // here, which leaves equalizer null and skips the whole band UI.
            equalizer = new Equalizer(0, 0);
        } catch (Exception e2) {
            equalizer = null;
        }
        if (equalizer != null) {
            equalizer.setEnabled(equalizerSwitch.isChecked());
            LinearLayout equalizerContainer = (LinearLayout) findViewById(R.id.layout_equalizer_bands);
            equalizerContainer.removeAllViews();
            findViewById(R.id.layout_equalizer_bands).setVisibility(View.VISIBLE);
            List presetNames = new ArrayList();
            for (short i = 0; i < equalizer.getNumberOfPresets(); i++) {
                presetNames.add(equalizer.getPresetName(i));
            }
            // The device's preset names replace OFF in index order, so spinner positions match the
            // equalizer's preset numbers starting at 0.
            presetAdapter.clear();
            presetAdapter.addAll(presetNames);
            presetAdapter.notifyDataSetChanged();
            // Band levels are in millibels. Each slider holds level minus minimum: a range of
            // -1500..1500 gives a maximum of 3000, and level 0 gives progress 1500.
            final short minBandLevel = equalizer.getBandLevelRange()[0];
            short maxBandLevel = equalizer.getBandLevelRange()[1];
            // One vertical slider with a frequency label per equalizer band
            for (short b = 0; b < equalizer.getNumberOfBands(); b++) {
                LinearLayout bandLayout = new LinearLayout(this);
                bandLayout.setLayoutParams(new LinearLayout.LayoutParams(0, -1, 1.0f));
                bandLayout.setOrientation(LinearLayout.VERTICAL);
                bandLayout.setWeightSum(10.0f);
                VerticalSeekBar bandBar = new VerticalSeekBar(this);
                bandBar.setId(b);
                bandBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.obvilio_progress));
                bandBar.setThumb(ContextCompat.getDrawable(this, R.drawable.thumb_vertical));
                // The slider's weight of 10 against the parent's weight sum of 10 gives it all the
                // height left after the fixed 110-pixel label.
                bandBar.setLayoutParams(new LinearLayout.LayoutParams(-1, 10, 10.0f));
                bandBar.setMax(maxBandLevel - minBandLevel);
                bandBar.setProgress(equalizer.getBandLevel(b) - minBandLevel);
                bandBar.setOnSeekBarChangeListener(new BandLevelSeekListener(this, b, minBandLevel));
                bandBar.setOnTouchListener(new BandTouchListener(this));
                if (Build.VERSION.SDK_INT >= 21) {
                    AudioViewUtils.disableSplitTrack(bandBar);
                }
                TextView bandLabel = new TextView(this);
                bandLabel.setLayoutParams(new LinearLayout.LayoutParams(-1, 110));
                bandLabel.setPadding(0, 0, 0, 5);
                bandLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                // Center frequency comes in milliHertz
                int freq = equalizer.getCenterFreq(b) / 1000;
                String freqStr = String.valueOf(freq);
                // Four-digit values keep their first two digits around a point, so 3600 Hz becomes
                // 3.6k and 1000 Hz becomes 1.0k. It truncates, so 1250 Hz shows as 1.2k.
                if (freq >= 1000) {
                    freqStr = "" + String.valueOf(freq).charAt(0) + "." + String.valueOf(freq).charAt(1) + "k";
                }
                // Five-digit values would come out ten times too small from the form above, so
                // 14000 Hz is written "14k".
                if (freq >= 10000) freqStr = (freq / 1000) + "k";
                bandLabel.setText(freqStr);
                bandLabel.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                bandLabel.setTextColor(getResources().getColor(android.R.color.white));
                bandLabel.setTypeface(Typeface.createFromAsset(getAssets(), "lab_grotesque_medium.ttf"));
                bandLabel.setAllCaps(false);
                bandLabel.setTextSize(15.0f);
                bandLayout.addView(bandBar);
                bandLayout.addView(bandLabel);
                equalizerContainer.addView(bandLayout);
            }
            presetSpinner.setSelection(presetIndex);
        }
        setupViews();
        new ReviewRequestTimer(this).start();
    }

    @Override
    public final void onDestroy() {
        // AudioService is stopped by an ACTION_EXIT intent rather than stopService, the same
        // message onCreate sends to a leftover service.
        Intent stopServiceIntent = new Intent(this, AudioService.class);
        stopServiceIntent.setAction("ACTION_EXIT");
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(this, stopServiceIntent);
        } else {
            startService(stopServiceIntent);
        }
        // Disabling before release turns the effect off on the shared output mix; exceptions are
        // swallowed so that super.onDestroy still runs.
        if (equalizer != null) {
            try {
                equalizer.setEnabled(false);
                equalizer.release();
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back opens the home screen instead of calling super. This activity is then not finished
        // by Back, so onDestroy does not run from it and the equalizer and service stay up.
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
    }

    /**
     * Key down and key up both reread the music volume into the slider, so it follows the hardware
     * volume keys. A setProgress from code reports fromUser as false to the listener, and the
     * event still goes on to super.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        ((SeekBar) findViewById(R.id.seekbar_volume)).setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        ((SeekBar) findViewById(R.id.seekbar_volume)).setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }
}
