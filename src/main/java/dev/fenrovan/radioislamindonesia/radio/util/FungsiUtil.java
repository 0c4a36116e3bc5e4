package dev.fenrovan.radioislamindonesia.radio.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.List;

/**
 * Static helpers for the stream_sp preferences file and for API-level checks.
 */
public class FungsiUtil {
    /**
     * Reassigned on every call and holds the last fetched preferences.
     */
    private static SharedPreferences sp;
    private static final String PREF_NAME = "stream_sp";
    public static final String IS_STREAM = "stream";
    public static final String UPDATE_DATA = "update_data";
    public static final String NAMA = "namaRadio";
    public static final String JUDUL = "judulRadio";
    public static final String URL = "urlRadio";

    private String TAG = "FungsiUtil";

    public static void setDataBooleanToSP(Context context, String sKunci, boolean nilai){
        sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(sKunci, nilai);
        // commit() writes synchronously, so a read right after this sees the new value.
        editor.commit();
    }

    public static boolean getDataBooleanFromSP(Context context, String sKunci){
        sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Keys never written read as false.
        return sp.getBoolean(sKunci, false);
    }

    /**
     * Checking for if a service is still running
     * @param serviceClassName Dicari namaService
     * @param context Konteks Application
     * @return True jika masih berjalan
     */
    public static boolean isServiceRunning(String serviceClassName, Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service rather than a capped list.
        final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);

        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            // Compared with the fully qualified class name, so a short name never matches.
            if (serviceClassName.equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * check if android version is equal or greeter than 16, it is a must for
     * big Notification
     */
    public static boolean currentVersionSupportBigNotification() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // JELLY_BEAN is API 16.
        return sdkVersion >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * check if android version is equal or greeter than 14, it is a must lock
     * screen controls
     */
    public static boolean currentVersionSupportLockScreenControls() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // ICE_CREAM_SANDWICH is API 14.
        return sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
