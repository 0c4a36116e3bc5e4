package dev.fenrovan.radioislamindonesia;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaFormat;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import dev.fenrovan.radioislamindonesia.radio.util.ManajerRadio;
import dev.fenrovan.radioislamindonesia.stub.StandInServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

/**
 * What a device and its user supply to the app under Robolectric: the granted phone permission,
 * RadioService bound as Android binds it, an MP3 decoder, and a main looper that runs while the
 * test waits. Every test starts with the stand-in server on its data in stubs/data.
 */
public final class Perangkat {
    public RadioService service;

    /** Robolectric keeps static fields, the app's and its libraries', between tests; a new process would start clean. */
    public static void prosesBaru() throws Exception {
        System.clearProperty("standin.data");
        StandInServer.start();
        setStatic(ManajerRadio.class, "instance", null);
        setStatic(ManajerRadio.class, "service", null);
        setStatic(EventBus.class, "defaultInstance", null);
        MediaCodecUtil.clearDecoderInfoCache();
        setStatic(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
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

    /** An MP3 decoder as a device has one; it turns every frame into silence. */
    public Perangkat dekoderMp3() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("fake.mp3.decoder")
                .setIsEncoder(false).setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat("audio/mpeg", 44100, 2))
                        .setIsEncoder(false).build()).build());
        ShadowMediaCodec.addDecoder("fake.mp3.decoder", new ShadowMediaCodec.CodecConfig(8192, 8192,
                (in, out) -> {
                    in.position(in.limit());
                    out.put(new byte[Math.min(out.remaining(), 4608)]);
                }));
        return this;
    }

    /** Points the stand-in at a copy of stubs/data in which one file has the given content. */
    public static void dataDengan(String berkas, String isi) throws Exception {
        File dir = Files.createTempDirectory("standin").toFile();
        for (File f : new File("stubs/data").listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        Files.write(new File(dir, berkas).toPath(), isi.getBytes(StandardCharsets.UTF_8));
        System.setProperty("standin.data", dir.getPath());
    }

    /** The host's part of binding: bindService to RadioService reaches this service's binder. */
    public Perangkat ikatLayanan() throws ReflectiveOperationException {
        Intent ikat = new Intent(app(), RadioService.class);
        service = Robolectric.buildService(RadioService.class, ikat).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(ikat,
                new ComponentName(app(), RadioService.class), service.onBind(ikat));
        salurkanSesiMedia(service.getMedses());
        return this;
    }

    /**
     * The system's part of a media session: a transport control sent through the session's
     * controller reaches the session's callback, as the media session service delivers it.
     */
    private static void salurkanSesiMedia(MediaSessionCompat sesi) throws ReflectiveOperationException {
        MediaSession fwk = (MediaSession) sesi.getMediaSession();
        Class<?> iface = Class.forName("android.media.session.ISessionController");
        Object saluran = Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (p, m, args) -> {
            if (m.getName().matches("play|pause|stop")) {
                Method kirim = MediaSession.class.getDeclaredMethod("dispatch" + Character.toUpperCase(m.getName().charAt(0))
                        + m.getName().substring(1), MediaSessionManager.RemoteUserInfo.class);
                kirim.setAccessible(true);
                kirim.invoke(fwk, new MediaSessionManager.RemoteUserInfo(app().getPackageName(), Process.myPid(), Process.myUid()));
            }
            return null;
        });
        Field binder = MediaController.class.getDeclaredField("mSessionBinder");
        binder.setAccessible(true);
        binder.set(sesi.getController().getMediaController(), saluran);
    }

    public static <T extends Activity> ActivityController<T> buka(Class<T> kelas, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(kelas, intent).setup();
        idle();
        return c;
    }

    /** A finger's tap on the row at this adapter position: down and up at its centre. */
    public static void ketukBaris(RecyclerView rv, int posisi) throws Exception {
        rv.scrollToPosition(posisi);
        tunggu(() -> rv.findViewHolderForAdapterPosition(posisi) != null);
        View baris = rv.findViewHolderForAdapterPosition(posisi).itemView;
        float x = baris.getLeft() + baris.getWidth() / 2f;
        float y = baris.getTop() + baris.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    public static Intent peluncur() {
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, drawing the activity's window as the screen would, until the
     * condition holds; sliding panels and drawers settle only as frames are drawn.
     */
    public static void tunggu(Activity layar, Callable<Boolean> syarat) throws Exception {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        tunggu(() -> {
            layar.getWindow().getDecorView().draw(new Canvas(b));
            return syarat.call();
        });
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
