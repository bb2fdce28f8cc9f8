// Stand-in for the NoPermission library: runs an action once runtime permissions are held, asking for them when not.
package ru.alexbykov.nopermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    private static final int REQUEST_CODE = 4321;

    private final Activity activity;
    private String[] permissions;
    private Runnable onSuccess;
    private Runnable onDenied;
    private Runnable onNeverAskAgain;
    /** The actions of the request that waits for its result: success, denied, never ask again. */
    private Runnable[] pending;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public PermissionHelper check(String... permissions) {
        this.permissions = permissions;
        onSuccess = null;
        onDenied = null;
        onNeverAskAgain = null;
        return this;
    }

    public PermissionHelper onSuccess(Runnable onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }

    public PermissionHelper onDenied(Runnable onDenied) {
        this.onDenied = onDenied;
        return this;
    }

    public PermissionHelper onNeverAskAgain(Runnable onNeverAskAgain) {
        this.onNeverAskAgain = onNeverAskAgain;
        return this;
    }

    /** Runs onSuccess when every permission is held, else asks for them. */
    public void run() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                pending = new Runnable[]{onSuccess, onDenied, onNeverAskAgain};
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
                return;
            }
        }
        runAction(onSuccess);
    }

    /** The activity hands on its result here; a refusal that may not be asked again runs onNeverAskAgain. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        Runnable[] actions = pending;
        pending = null;
        if (grantResults.length == 0) {
            // The request was cancelled.
            runAction(actions[1]);
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                boolean neverAskAgain = !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
                runAction(neverAskAgain && actions[2] != null ? actions[2] : actions[1]);
                return;
            }
        }
        runAction(actions[0]);
    }

    private static void runAction(Runnable action) {
        if (action != null) {
            action.run();
        }
    }
}
