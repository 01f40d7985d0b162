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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as a user does (mvn -B test -Pstart): the launcher opens PermissionActivity, the
 * user grants what it asks, MainActivity opens and starts AudioService. Writes
 * target/screenshot.png and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp-mdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        PermissionActivity entry = Robolectric.buildActivity(PermissionActivity.class, launch).setup().get();
        // The permission screen: the user allows everything asked.
        shadowOf(app).grantPermissions(entry.permissions);
        entry.onRequestPermissionsResult(110, entry.permissions, new int[entry.permissions.length]);
        // The write-settings screen: the user turns the grant on and comes back.
        Intent writeSettings = shadowOf(entry).getNextStartedActivity();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(entry).receiveResult(writeSettings, -1, null);
        Intent main = shadowOf(entry).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent serviceStart = shadowOf(app).getNextStartedService();
        Robolectric.buildService(AudioService.class, serviceStart).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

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
