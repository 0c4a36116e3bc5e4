package dev.fenrovan.radioislamindonesia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import dev.fenrovan.radioislamindonesia.radio.util.ManajerRadio;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What a device and its user supply to the app under Robolectric: the granted phone permission,
 * RadioService bound as Android binds it, and a main looper that runs while the test waits.
 */
public final class Perangkat {
    public RadioService service;

    /** Robolectric keeps the app's static fields between tests; a new process would start clean. */
    public static void prosesBaru() throws Exception {
        setStatic(ManajerRadio.class, "instance", null);
        setStatic(ManajerRadio.class, "service", null);
        setStatic(EventBus.class, "defaultInstance", null);
    }

    private static void setStatic(Class<?> kelas, String nama, Object nilai) throws Exception {
        Field f = kelas.getDeclaredField(nama);
        f.setAccessible(true);
        f.set(null, nilai);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public Perangkat izinkanTelepon() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return this;
    }

    /** The host's part of binding: bindService to RadioService reaches this service's binder. */
    public Perangkat ikatLayanan() {
        Intent ikat = new Intent(app(), RadioService.class);
        service = Robolectric.buildService(RadioService.class, ikat).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(ikat,
                new ComponentName(app(), RadioService.class), service.onBind(ikat));
        return this;
    }

    public static <T extends Activity> ActivityController<T> buka(Class<T> kelas, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(kelas, intent).setup();
        idle();
        return c;
    }

    public static Intent peluncur() {
        Intent i = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return i;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after the deadline. */
    public static void tunggu(Callable<Boolean> syarat) throws Exception {
        long akhir = System.currentTimeMillis() + 20000;
        while (!syarat.call()) {
            if (System.currentTimeMillis() > akhir) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
