/*
 * Gates entry to MainActivity. It requests a fixed permission set until INTERNET is granted; then,
 * on API 23 and up, it opens the write-settings screen until the app may modify system settings;
 * finally it starts MainActivity. checkPermissions is the one step, and it is re-run from
 * onCreate, from each permission result while permissionPending is true, and from every activity
 * result.
 */
package obvilio.voicerecording.voicerecorder;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionActivity extends AppCompatActivity {
    public final String[] permissions;
    /**
     * True until the INTERNET check passes; after that, permission results no longer re-run the
     * check.
     */
    public boolean permissionPending;

    public PermissionActivity() {
        this.permissionPending = true;
        // Ten entries. Version-gated ones fall back to WAKE_LOCK on older releases, so the array
        // keeps its size.
        String[] permissions = new String[10];
        permissions[0] = "android.permission.INTERNET";
        permissions[1] = "android.permission.ACCESS_NETWORK_STATE";
        permissions[2] = "android.permission.BROADCAST_STICKY";
        permissions[3] = "android.permission.BLUETOOTH";
        permissions[4] = Build.VERSION.SDK_INT < 31 ? "android.permission.WAKE_LOCK" : "android.permission.BLUETOOTH_CONNECT";
        permissions[5] = Build.VERSION.SDK_INT < 28 ? "android.permission.WAKE_LOCK" : "android.permission.FOREGROUND_SERVICE";
        permissions[6] = Build.VERSION.SDK_INT < 34 ? "android.permission.WAKE_LOCK" : "android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK";
        permissions[7] = Build.VERSION.SDK_INT < 23 ? "android.permission.WAKE_LOCK" : "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS";
        permissions[8] = "android.permission.MODIFY_AUDIO_SETTINGS";
        permissions[9] = "android.permission.WRITE_SETTINGS";
        this.permissions = permissions;
    }

    public final void checkPermissions() {
        // Only INTERNET decides whether the whole set is requested again; request code 110 comes
        // back through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.INTERNET") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, this.permissions, 110);
            return;
        }
        permissionPending = false;
        // Writing system settings needs a separate grant through the settings screen
        if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this)) {
            Intent writeIntent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            writeIntent.setData(Uri.parse("package:" + getPackageName()));
            // The result returns to onActivityResult, which runs this check again, so the settings
            // screen reopens until writing is allowed.
            startActivityForResult(writeIntent, 27);
        } else {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result, whatever its request code, reruns the full check.
        checkPermissions();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);
        checkPermissions();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionPending) {
            checkPermissions();
        }
    }
}
