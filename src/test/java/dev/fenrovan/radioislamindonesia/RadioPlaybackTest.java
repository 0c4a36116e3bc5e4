/*
 * Drives radio playback end to end under Robolectric: each test taps a station row in
 * MainActivity, waits on RadioService's status, then checks the player panel, the stop and play
 * icons, the foreground notification and the saved preferences. setUp gives every test a fresh
 * device with the phone permission, an MP3 decoder and a bound service, opens the launcher
 * activity, waits via tungguJumlah for a count of 3, and only then registers Rekam on the default
 * EventBus. Status is read two ways: tungguStatus polls service.getStatus() while frames are
 * drawn, and Rekam's list keeps transitions such as LOADING or STOPPED that can pass between two
 * polls.
 */
package dev.fenrovan.radioislamindonesia;

import static dev.fenrovan.radioislamindonesia.MainActivityTest.daftar;
import static dev.fenrovan.radioislamindonesia.MainActivityTest.ketuk;
import static dev.fenrovan.radioislamindonesia.MainActivityTest.teks;
import static dev.fenrovan.radioislamindonesia.MainActivityTest.tungguJumlah;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;

import dev.fenrovan.radioislamindonesia.radio.util.PBStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RadioPlaybackTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own Perangkat and
     * its own bound service.
     */
    private final Perangkat perangkat = new Perangkat();
    /**
     * Holds only the statuses posted after setUp registers it, in the order they arrive.
     */
    private final Rekam rekam = new Rekam();
    private ActivityController<MainActivity> layar;
    private MainActivity main;

    /** Records every status that RadioService posts. */
    public static class Rekam {
        public final List<String> status = new ArrayList<>();

        /**
         * With no threadMode given, EventBus uses POSTING, so onEvent runs on the posting thread
         * and receives every String event, not only statuses.
         */
        @Subscribe
        public void onEvent(String s) {
            status.add(s);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Must run first, so the static singletons are reset before the service and activity below
        // are created.
        Perangkat.prosesBaru();
        // The permission and the decoder are set up before ikatLayanan creates RadioService, so
        // both are in place before the service starts or any stream is decoded.
        perangkat.izinkanTelepon().dekoderMp3().ikatLayanan();
        layar = Perangkat.buka(MainActivity.class, Perangkat.peluncur());
        main = layar.get();
        tungguJumlah(main, 3);
        // Registering after the list has loaded keeps startup events out of the record, so
        // status.get(0) in a test is the first status after its own tap.
        EventBus.getDefault().register(rekam);
    }

    /**
     * Goes through Perangkat.tunggu with the activity, so the window is drawn on each poll and
     * panels settle; it fails after the 20-second deadline.
     */
    private void tungguStatus(String status) throws Exception {
        Perangkat.tunggu(main, () -> status.equals(perangkat.service.getStatus()));
    }

    private int ikon(View v) {
        // Returns the resource id the background drawable was inflated from, so the icon can be
        // compared with an R.drawable id.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void tappedRowPlaysWithPanelAndNotification() throws Exception {
        ketuk(main, "Radio Cahaya Sunnah");
        tungguStatus(PBStatus.PLAYING);

        // LOADING comes before PLAYING; it is only seen through Rekam, since polling starts after
        // the tap.
        assertEquals(PBStatus.LOADING, rekam.status.get(0));
        // The chosen station's name is persisted in the "simpan_data" preferences under "nama".
        assertEquals("Radio Cahaya Sunnah", main.getSharedPreferences("simpan_data", Context.MODE_PRIVATE).getString("nama", null));
        View layar = main.getWindow().getDecorView();
        assertEquals("Radio Cahaya Sunnah", teks(layar, R.id.namaRad));
        assertEquals("Kajian Kitab Tauhid", teks(layar, R.id.judul2));
        assertEquals("LIVE", teks(layar, R.id.tstat));
        assertEquals("120", teks(layar, R.id.tpend));
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearPlay).getVisibility());
        // While the player panel is shown, the fab is hidden; tanpaPanel checks the reverse.
        assertFalse(main.findViewById(R.id.fab).isShown());
        assertEquals(R.drawable.ic_stop, ikon(main.findViewById(R.id.btnPause)));
        ImageButton btnPause2 = main.findViewById(R.id.btnPause2);
        assertEquals(R.drawable.tbl_stop, shadowOf(btnPause2.getDrawable()).getCreatedFromResId());

        Notification n = shadowOf(perangkat.service).getLastForegroundNotification();
        assertEquals("Radio Cahaya Sunnah", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Kajian Kitab Tauhid", n.extras.getString(Notification.EXTRA_TEXT));
        // The pause action sits at index 0 and stop at index 1; tekan calls below rely on this
        // order.
        assertEquals("pause", n.actions[0].title);
        assertEquals("stop", n.actions[1].title);
    }

    /**
     * The idle layout after playback ends: panel gone, fab shown, play icons on both buttons.
     */
    private void tanpaPanel() {
        assertEquals(View.GONE, main.findViewById(R.id.linearPlay).getVisibility());
        assertTrue(main.findViewById(R.id.fab).isShown());
        assertEquals(R.drawable.ic_play, ikon(main.findViewById(R.id.btnPause)));
        ImageButton btnPause2 = main.findViewById(R.id.btnPause2);
        assertEquals(R.drawable.tbl_play, shadowOf(btnPause2.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingAgainStopsAndAnotherRowSwitches() throws Exception {
        // Three ways to stop the same station: 0 stands for tapping its row again, the others are
        // button ids that are clicked.
        for (int tombol : new int[]{0, R.id.btnPause, R.id.btnPause2}) {
            ketuk(main, "Radio Cahaya Sunnah");
            tungguStatus(PBStatus.PLAYING);
            if (tombol == 0) {
                ketuk(main, "Radio Cahaya Sunnah");
            } else {
                main.findViewById(tombol).performClick();
            }
            // Either a last recorded STOPPED or a service back at IDLE counts as stopped, so the
            // wait holds whichever the service reaches.
            Perangkat.tunggu(main, () -> rekam.status.get(rekam.status.size() - 1).equals(PBStatus.STOPPED)
                    || perangkat.service.getStatus().equals(PBStatus.IDLE));
            // Runs UI work posted after the status change, so tanpaPanel sees the settled views.
            Perangkat.idle();
            tanpaPanel();
        }

        ketuk(main, "Radio Cahaya Sunnah");
        tungguStatus(PBStatus.PLAYING);
        // Tapping a different row while one plays switches stations rather than stopping.
        ketuk(main, "Radio Nurul Ilmi");
        tungguStatus(PBStatus.PLAYING);
        assertEquals("Radio Nurul Ilmi", teks(main.getWindow().getDecorView(), R.id.namaRad));
        assertTrue(perangkat.service.isPlaying());

        // A second tap before the list is laid out again, so its row has no adapter position yet.
        View cahaya = daftar(main).getChildAt(0).findViewById(R.id.kList);
        // Two clicks in a row with no looper run between them, so the second reaches the row
        // before the list has laid it out again.
        cahaya.performClick();
        cahaya.performClick();
        // The double tap must end with Radio Cahaya Sunnah shown and playing.
        Perangkat.tunggu(main, () -> "Radio Cahaya Sunnah".equals(teks(main.getWindow().getDecorView(), R.id.namaRad)));
        tungguStatus(PBStatus.PLAYING);
    }

    /** The host's part of a notification button: its intent reaches onStartCommand. */
    private void tekan(Notification n, int tombol) {
        // getSavedIntent unwraps the action's PendingIntent; calling onStartCommand with it stands
        // in for the system delivering the tap, and idle then runs what the service posts.
        Intent intent = shadowOf(n.actions[tombol].actionIntent).getSavedIntent();
        perangkat.service.onStartCommand(intent, 0, 1);
        Perangkat.idle();
    }

    @Test
    public void notificationActionsPauseResumeAndStop() throws Exception {
        ketuk(main, "Radio Cahaya Sunnah");
        tungguStatus(PBStatus.PLAYING);

        // Action 0 of the playing notification pauses the stream.
        tekan(shadowOf(perangkat.service).getLastForegroundNotification(), 0);
        tungguStatus(PBStatus.PAUSED);
        Notification jeda = shadowOf(perangkat.service).getLastForegroundNotification();
        // Once paused, the notification is rebuilt and action 0 carries ACT_PLAY, so pressing it
        // again resumes.
        assertEquals(RadioService.ACT_PLAY, shadowOf(jeda.actions[0].actionIntent).getSavedIntent().getAction());

        tekan(jeda, 0);
        tungguStatus(PBStatus.PLAYING);
        // The stream URL is saved to the same preferences once playback resumes.
        assertEquals("https://stream.example/live/cahaya.mp3",
                main.getSharedPreferences("simpan_data", Context.MODE_PRIVATE).getString("url", null));

        // Action 1 stops: the service must leave the foreground and leave no notification posted.
        tekan(shadowOf(perangkat.service).getLastForegroundNotification(), 1);
        Perangkat.tunggu(main, () -> rekam.status.contains(PBStatus.STOPPED));
        assertTrue(shadowOf(perangkat.service).isForegroundStopped());
        assertTrue(shadowOf(Perangkat.app().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        tanpaPanel();
    }

    @Test
    public void callsFocusAndNoiseInterruptPlayback() throws Exception {
        ketuk(main, "Radio Cahaya Sunnah");
        tungguStatus(PBStatus.PLAYING);
        ShadowTelephonyManager telepon = shadowOf(Perangkat.app().getSystemService(TelephonyManager.class));
        // A ringing call pauses, an off-hook call keeps it silent, and the return to idle resumes
        // playback.
        telepon.setCallState(TelephonyManager.CALL_STATE_RINGING, "0812");
        tungguStatus(PBStatus.PAUSED);
        telepon.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "0812");
        Perangkat.idle();
        assertFalse(perangkat.service.isPlaying());
        telepon.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        tungguStatus(PBStatus.PLAYING);

        ShadowAudioManager audio = shadowOf(Perangkat.app().getSystemService(AudioManager.class));
        // Clears the shadow's record of abandoned focus, so the null check below only reflects an
        // abandon made after this point.
        ReflectionHelpers.setField(audio, "lastAbandonedAudioFocusListener", null);
        // The listener from the service's last focus request is called directly, as the system
        // would on a change of focus.
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        tungguStatus(PBStatus.PAUSED);
        // Focus is kept through a brief loss, so the system hands it back with a gain.
        assertNull(audio.getLastAbandonedAudioFocusListener());
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        tungguStatus(PBStatus.PLAYING);
        // A permanent loss stops playback; the wait accepts a last recorded STOPPED or a silent
        // service that has posted STOPPED at some point.
        audio.getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        Perangkat.tunggu(main, () -> rekam.status.get(rekam.status.size() - 1).equals(PBStatus.STOPPED)
                || !perangkat.service.isPlaying() && rekam.status.contains(PBStatus.STOPPED));
        tanpaPanel();

        ketuk(main, "Radio Cahaya Sunnah");
        tungguStatus(PBStatus.PLAYING);
        // The becoming-noisy broadcast, sent when headphones are unplugged, pauses playback.
        Perangkat.app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        tungguStatus(PBStatus.PAUSED);
    }

    @Test
    public void backAndLeavingKeepThePlayingService() throws Exception {
        ketuk(main, "Radio Cahaya Sunnah");
        tungguStatus(PBStatus.PLAYING);
        // Reports RadioService as a running service to any caller that asks ActivityManager for
        // running services.
        ActivityManager.RunningServiceInfo jalan = new ActivityManager.RunningServiceInfo();
        jalan.service = new ComponentName(Perangkat.app(), RadioService.class);
        shadowOf(Perangkat.app().getSystemService(ActivityManager.class)).setServices(Collections.singletonList(jalan));

        // Back moves the task behind others rather than finishing the activity.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());

        // Tearing down the activity and unbinding must neither stop the service nor take it out of
        // the foreground, and playback continues.
        layar.pause().stop().destroy();
        perangkat.service.onUnbind(new Intent(Perangkat.app(), RadioService.class));
        Perangkat.idle();
        assertFalse(shadowOf(perangkat.service).isStoppedBySelf());
        assertFalse(shadowOf(perangkat.service).isForegroundStopped());
        tungguStatus(PBStatus.PLAYING);
    }

    @Test
    public void failingStreamReportsErrorAndAppStaysUsable() throws Exception {
        // This station's stream fails; the wait is on ERROR in Rekam's record.
        ketuk(main, "Radio Suara Salaf");
        Perangkat.tunggu(main, () -> rekam.status.contains(PBStatus.ERROR));
        Perangkat.idle();
        tanpaPanel();

        // After the error the next station still plays, so the service recovers from a failed
        // stream.
        ketuk(main, "Radio Nurul Ilmi");
        tungguStatus(PBStatus.PLAYING);
        assertEquals("Radio Nurul Ilmi", teks(main.getWindow().getDecorView(), R.id.namaRad));
    }
}
