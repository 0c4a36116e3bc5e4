/*
 * Lets MainActivity run jalanin only once READ_PHONE_STATE is granted. A granted permission calls
 * jalanin at once. Otherwise the activity either gets a request object for alasan, whose proceed
 * or cancel it must call, or the system dialog is shown under request code 1. The activity has to
 * forward its permission result here so that onRequestPermissionsResult can pick among jalanin,
 * tidakDiijinkan and tidakDiijinkanTerus.
 */
package dev.fenrovan.radioislamindonesia;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    private static final String[] PERMISSION_JALANIN = new String[]{"android.permission.READ_PHONE_STATE"};
    private static final int REQUEST_JALANIN = 1;

    private MainActivityPermissionsDispatcher() {
    }

    static void jalaninWithPermissionCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_JALANIN)) {
            target.jalanin();
        }
        else {
            // True when the user has denied before without blocking further prompts, so the
            // activity explains itself before asking again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_JALANIN)) {
                target.alasan(new MainActivityJalaninPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_JALANIN, REQUEST_JALANIN);
            }
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_JALANIN:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.jalanin();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_JALANIN)) {
                    target.tidakDiijinkanTerus();
                } else {
                    target.tidakDiijinkan();
                }
                break;
            default:
                break;
        }
    }

    private static final class MainActivityJalaninPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale does not keep a finished activity alive; once it is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<MainActivity> weakTarget;

        private MainActivityJalaninPermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_JALANIN, REQUEST_JALANIN);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.tidakDiijinkan();
        }
    }
}
