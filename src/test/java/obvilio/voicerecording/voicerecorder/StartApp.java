package obvilio.voicerecording.voicerecorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as a user does (mvn -B test -Pstart): the launcher opens PermissionActivity, the
 * user grants what it asks, MainActivity opens and starts AudioService. Writes
 * target/screenshot.png and prints what the main screen shows. The tests start the app through
 * openMainActivity and startAudioService too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp-mdpi")
public class StartApp {
    /** The user's part on the permission and write-settings screens, then MainActivity opens. */
    static ActivityController<MainActivity> openMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        // LoadSettingsTask's background part runs at once; onPostExecute waits for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As on a phone, writing settings is not granted until the user allows it on its screen.
        setWriteSettings(AppOpsManager.MODE_DEFAULT);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        PermissionActivity entry = Robolectric.buildActivity(PermissionActivity.class, launch).setup().get();
        grantAskedPermissions(entry);
        Intent writeSettings = shadowOf(entry).getNextStartedActivity();
        setWriteSettings(AppOpsManager.MODE_ALLOWED);
        shadowOf(entry).receiveResult(writeSettings, -1, null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(entry).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The permission screen: the user allows the list; write-settings has a screen of its own. */
    static void grantAskedPermissions(PermissionActivity entry) {
        shadowOf(entry).clearNextStartedActivities();
        for (String permission : entry.permissions) {
            if (!permission.equals("android.permission.WRITE_SETTINGS")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            }
        }
        entry.onRequestPermissionsResult(110, entry.permissions, new int[entry.permissions.length]);
    }

    static void setWriteSettings(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    /** The system's part: creates the AudioService that MainActivity asked for, with its intent. */
    static ServiceController<AudioService> startAudioService() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<AudioService> service = Robolectric.buildService(AudioService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = openMainActivity().get();
        startAudioService();

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Spinner spinner = activity.findViewById(R.id.spinner_preset);
        StringBuilder shown = new StringBuilder("Presets:");
        for (int i = 0; i < spinner.getCount(); i++) {
            shown.append(' ').append(spinner.getItemAtPosition(i));
        }
        shown.append("\nBands:");
        LinearLayout bands = activity.findViewById(R.id.layout_equalizer_bands);
        for (int i = 0; i < bands.getChildCount(); i++) {
            shown.append(' ').append(((TextView) ((LinearLayout) bands.getChildAt(i)).getChildAt(1)).getText());
        }
        RecyclerView profiles = activity.findViewById(R.id.recyclerView);
        shown.append("\nProfiles: ").append(profiles.getAdapter().getItemCount());
        System.out.println(shown);
    }
}
