/*
 * A non-cancelable dialog fragment that drives one runtime permission request. configure must be
 * called before the dialog is shown. onStart then either reports success at once or makes a single
 * request guarded by requested. The result callback dismisses the dialog and routes the outcome to
 * the listener. The listener's methods are empty by default, so callers override only the case
 * they need.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

/**
 * Asks for runtime permissions. When all are already held the listener's onGranted runs at once;
 * otherwise the message is shown, the permissions are requested, and the answer decides between
 * onGranted and onDenied.
 */
public class PermissionDialog extends DialogFragment {
    /**
     * Results that carry any other code are ignored by onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE = 1;
    public String[] permissions;
    public String message;
    public PermissionDialogListener listener;
    /**
     * Keeps onStart, which runs again each time the fragment becomes started, from asking a second
     * time.
     */
    public boolean requested;

    public abstract static class PermissionDialogListener {
        public void onGranted() {
        }

        public void onDenied() {
        }
    }

    public void configure(String[] permissions, String message, PermissionDialogListener listener) {
        this.permissions = permissions;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Not cancelable, so back or an outside tap cannot close the dialog while a request is
        // still unanswered.
        setCancelable(false);
        // The dialog has a message and no buttons, so only the dismiss calls in this class close
        // it.
        return new AlertDialog.Builder(getActivity()).setMessage(message).create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener == null) {
            // Restored after its screen was recreated, with nothing configured: the screen asks again.
            dismissAllowingStateLoss();
        } else if (allGranted()) {
            dismissAllowingStateLoss();
            // The dialog is dismissed before onGranted runs; dismissing with state loss allowed
            // avoids an exception if the state has already been saved.
            listener.onGranted();
        } else if (!requested) {
            requested = true;
            // Fragment.requestPermissions sends the answer back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        dismissAllowingStateLoss();
        // An empty result array, as when the request is interrupted, counts as denied; otherwise
        // every entry must be granted, so {GRANTED, DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }

    public boolean allGranted() {
        for (String permission : permissions) {
            // Checking with this process's pid and uid asks about the app itself; it needs
            // getActivity(), which is non-null while the fragment is started.
            if (getActivity().checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
