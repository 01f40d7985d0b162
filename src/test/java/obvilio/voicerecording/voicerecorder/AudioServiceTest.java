/*
 * Robolectric tests of AudioService, driven both directly and through the main screen's sliders,
 * checking the loudness and bass effects, the foreground notification and the receiver
 * registration. Slider tests open MainActivity and start the service through StartApp, then idle
 * the main looper before reading the service so that posted work has run. The other tests build
 * the service alone and call onStartCommand with hand-made intents.
 */
package obvilio.voicerecording.voicerecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import broadcast.ReceiverAdapter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds an intent carrying one int extra; it serves both as a start command and as a
     * broadcast.
     */
    static Intent command(String action, String extra, int value) {
        return new Intent(action).putExtra(extra, value);
    }

    /**
     * Returns the first registered ReceiverAdapter, or null when none is registered. Tests use it
     * to show that the service registered its receiver and later unregistered it.
     */
    static ShadowApplication.Wrapper registration(Application app) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof ReceiverAdapter) {
                return wrapper;
            }
        }
        return null;
    }

    @Test
    public void boostSliderShowsPercentTurnsRedAndSetsServiceGain() {
        MainActivity activity = StartApp.openMainActivity().get();
        AudioService service = StartApp.startAudioService().get();
        SeekBar boost = activity.findViewById(R.id.seekbar_boost);
        // At 2869 the bar still has the green drawable, while 3500 gives the red one, so the
        // colour change lies above 2869.
        boost.setProgress(2869);
        assertEquals(R.drawable.obvilio_progress_green, shadowOf(boost.getProgressDrawable()).getCreatedFromResId());
        boost.setProgress(3500);
        shadowOf(Looper.getMainLooper()).idle();
        // 3500 out of the boost maximum of 7000 shows as 50%, while the service gain takes the raw
        // progress, 3500.
        assertEquals("50%", ((TextView) activity.findViewById(R.id.textview_boost_percentage)).getText().toString());
        assertEquals(R.drawable.obvilio_progress_red, shadowOf(boost.getProgressDrawable()).getCreatedFromResId());
        assertEquals(3500, (int) service.loudnessEnhancer.getTargetGain());
        assertTrue(service.loudnessEnhancer.getEnabled());
    }

    @Test
    public void bassSliderShowsPercentAndSetsServiceStrength() {
        MainActivity activity = StartApp.openMainActivity().get();
        AudioService service = StartApp.startAudioService().get();
        ((SeekBar) activity.findViewById(R.id.seekbar_bass)).setProgress(500);
        shadowOf(Looper.getMainLooper()).idle();
        // 500 out of the bass maximum of 2000 shows as 25%, and the strength is the raw progress,
        // 500.
        assertEquals("25%", ((TextView) activity.findViewById(R.id.textview_bass_percentage)).getText().toString());
        assertEquals(500, service.bassBoost.getRoundedStrength());
        assertTrue(service.bassBoost.getEnabled());
    }

    @Test
    public void createPostsNotificationAndRegistersPrivateReceiver() {
        // Create alone, with no start command, already posts foreground notification 1 on a
        // channel named after the package.
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(app.getPackageName(), notification.getChannelId());
        assertEquals(app.getString(R.string.notification_content_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_content_text), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_volume, notification.getSmallIcon().getResId());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        ShadowApplication.Wrapper registration = registration(app);
        assertSame(service.receiver, registration.broadcastReceiver);
        // The receiver is registered as not exported, so only broadcasts from this app reach it.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, registration.flags);
    }

    @Test
    public void startCommandsMakeEffectsAndSetGainAndStrengthAboveTwo() {
        // ACTION_START makes the effects, but bass stays disabled until a strength is set.
        AudioService service = Robolectric.buildService(AudioService.class, new Intent("ACTION_START")).create().startCommand(0, 1).get();
        assertNotNull(service.loudnessEnhancer);
        assertFalse(service.bassBoost.getEnabled());
        // Gain 3 enables the enhancer and gain 2 disables it, so the effect is on only above 2.
        // Start ids rise with each command.
        service.onStartCommand(command("ACTION_SET_LOUDNESS_GAIN", "loudnessGain", 3), 0, 2);
        assertEquals(3, (int) service.loudnessEnhancer.getTargetGain());
        assertTrue(service.loudnessEnhancer.getEnabled());
        service.onStartCommand(command("ACTION_SET_LOUDNESS_GAIN", "loudnessGain", 2), 0, 3);
        assertFalse(service.loudnessEnhancer.getEnabled());
        service.onStartCommand(command("ACTION_SET_BASS_STRENGTH", "bassStrength", 3), 0, 4);
        assertEquals(3, service.bassBoost.getRoundedStrength());
        assertTrue(service.bassBoost.getEnabled());
        // Bass sent as a broadcast reaches setBassStrength through the registered receiver. The
        // strength 2 is stored but leaves the effect off.
        app.sendBroadcast(command("ACTION_SET_BASS_STRENGTH", "bassStrength", 2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, service.bassBoost.getRoundedStrength());
        assertFalse(service.bassBoost.getEnabled());
    }

    @Test
    public void exitWithNoEffectsMadeStillUnregistersAndStops() {
        AudioService service = Robolectric.buildService(AudioService.class).create().get();
        // A null intent still returns 1 and makes no effects, and the notification posted by
        // create stays.
        assertEquals(1, service.onStartCommand(null, 0, 1));
        assertNull(service.loudnessEnhancer);
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Exit must stop the foreground state, stop the service and unregister the receiver even
        // when no effect was ever made.
        service.onStartCommand(new Intent("ACTION_EXIT"), 0, 2);
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(registration(app));
    }
}
