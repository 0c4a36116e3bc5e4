/*
 * Runs the storage-permission step that sits between a track tap in DetilRekaman and the call to
 * cekIjin. It goes straight to cekIjin when both storage permissions are held. Otherwise it either
 * shows the activity's rationale dialog or requests the permissions directly. The activity
 * forwards the answer back to onRequestPermissionsResult, which either resumes cekIjin or reports
 * the denial.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRekaman;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

// Codingan ini akan menangani perijinan untuk
// Storage di perangkat
final class DetilRekamanPermissionsDispatcher {
  private static final int REQUEST_CEKIJIN = 0;

  private static final String[] PERMISSION_CEKIJIN = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private DetilRekamanPermissionsDispatcher() {
  }

  static void cekIjinWithPermissionCheck(DetilRekaman target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CEKIJIN)) {
      target.cekIjin();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CEKIJIN)) {
        target.alasan(new DetilRekamanCekIjinPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CEKIJIN, REQUEST_CEKIJIN);
      }
    }
  }

  static void onRequestPermissionsResult(DetilRekaman target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CEKIJIN:
        // Any denied entry counts as refusal; no rationale afterwards means the user chose not to
        // be asked again, so tidakDiijinkanTerus is used.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.cekIjin();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CEKIJIN)) {
            target.tidakDiijinkanTerus();
          } else {
            target.tidakDiijinkan();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Handed to alasan; the WeakReference lets a dialog callback that outlives the activity simply
   * return instead of acting on it.
   */
  private static final class DetilRekamanCekIjinPermissionRequest implements PermissionRequest {
    private final WeakReference<DetilRekaman> weakTarget;

    private DetilRekamanCekIjinPermissionRequest(DetilRekaman target) {
      this.weakTarget = new WeakReference<DetilRekaman>(target);
    }

    @Override
    public void proceed() {
      DetilRekaman target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CEKIJIN, REQUEST_CEKIJIN);
    }

    @Override
    public void cancel() {
      DetilRekaman target = weakTarget.get();
      if (target == null) return;
      target.tidakDiijinkan();
    }
  }
}
