/*
 * Robolectric tests that use MainActivity the way a user would: loading the station list, search,
 * deep links, the bottom panel's buttons, the drawer, the back-button order, the update dialog and
 * the detRadio details screen. The expected values come from server data with three stations, and
 * some tests change that data through Perangkat.dataDengan. The helpers below open the activity,
 * find views by id and read their text. Conditions such as "no refresh running" are passed to
 * Perangkat.tunggu before the assertions that depend on them.
 */
package dev.fenrovan.radioislamindonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import dev.fenrovan.radioislamindonesia.pages.MainPages;
import dev.fenrovan.radioislamindonesia.pages.infoApp.InfoApp;
import dev.fenrovan.radioislamindonesia.pages.infoRadio.detRadio;
import dev.fenrovan.radioislamindonesia.radio.util.ManajerRadio;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Perangkat.prosesBaru();
    }

    /**
     * Sets up a Perangkat with izinkanTelepon and ikatLayanan, opens MainActivity with the given
     * intent, and returns it only after the swipe indicator has stopped refreshing.
     */
    public static MainActivity utama(Intent intent) throws Exception {
        new Perangkat().izinkanTelepon().ikatLayanan();
        MainActivity main = Perangkat.buka(MainActivity.class, intent).get();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe);
        Perangkat.tunggu(() -> !swipe.isRefreshing());
        return main;
    }

    static RecyclerView daftar(MainActivity main) {
        return main.findViewById(R.id.list);
    }

    static String teks(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void tungguJumlah(MainActivity main, int n) throws Exception {
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe);
        // Both conditions are checked together because the count alone can already match the old
        // list while a refresh is still running; a list of 3 being reloaded into 3 would otherwise
        // pass too early.
        Perangkat.tunggu(() -> daftar(main).getAdapter().getItemCount() == n && !swipe.isRefreshing());
        Perangkat.idle();
    }

    /** Taps the row of the station with this name, as a user would. */
    static void ketuk(MainActivity main, String nama) throws Exception {
        RecyclerView list = daftar(main);
        // Only rows that are laid out are searched, so the station must be on screen for the tap
        // to happen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (teks(list.getChildAt(i), R.id.nama).equals(nama)) {
                // Clicks the kList view inside the row, not the row itself, so the click goes
                // through that view's own listener.
                list.getChildAt(i).findViewById(R.id.kList).performClick();
                Perangkat.idle();
                return;
            }
        }
        // Fails the test and names the station when no visible row matches.
        throw new AssertionError("no row " + nama);
    }

    static String snackbar(MainActivity main) {
        // Throws a NullPointerException when no snackbar is showing, which is why callers check
        // snackbar_text for null first.
        return teks(main.findViewById(R.id.korlay), R.id.snackbar_text);
    }

    @Test
    public void grantedPhoneStateRunsInit() throws Exception {
        MainActivity main = utama(Perangkat.peluncur());

        NavigationView nav = main.findViewById(R.id.nav_view);
        // The header's version text is empty when the phone permission is refused (see the next
        // test), so a filled-in version shows that initialisation ran.
        assertEquals("Versi App : 3.2", teks(nav.getHeaderView(0), R.id.versine));
    }

    @Test
    public void deniedPhoneStateWarnsAndSkipsInit() throws Exception {
        // izinkanTelepon is left out, so the phone permission is not granted, and setting the
        // rationale flag to true makes the activity show its explanation dialog first.
        new Perangkat().ikatLayanan();
        shadowOf(Perangkat.app().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        MainActivity main = Perangkat.buka(MainActivity.class, Perangkat.peluncur()).get();

        AlertDialog alasan = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining with the negative button is expected to show a toast and leave the header's
        // version text empty.
        alasan.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Perangkat.idle();

        assertEquals("Akses status Telepon tidak diijinkan", ShadowToast.getTextOfLatestToast());
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("", teks(nav.getHeaderView(0), R.id.versine));
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() throws Exception {
        // First run: with the default data no update dialog may appear.
        tungguJumlah(utama(Perangkat.peluncur()), 3);
        assertNull(ShadowDialog.getLatestDialog());

        Perangkat.dataDengan("update.json", "[{\"versi\": \"3.3 beta\", \"note\": \"Uji coba\"}]");
        tungguJumlah(utama(Perangkat.peluncur()), 3);
        // The check waits for this log line from the MainActivity tag, so the assertion that no
        // dialog appeared comes after the version check has run, not before it.
        Perangkat.tunggu(() -> ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("tiga")));
        assertNull(ShadowDialog.getLatestDialog());

        // A plain 3.3, higher than the app's 3.2, must be offered, while the pre-release "3.3
        // beta" above was not.
        Perangkat.dataDengan("update.json", "[{\"versi\": \"3.3\", \"note\": \"Jadwal kajian baru\"}]");
        MainActivity main = utama(Perangkat.peluncur());
        Perangkat.tunggu(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update Aplikasi", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString()
                .endsWith("Versi terbaru: 3.3\n\nChange Log:\nJadwal kajian baru"));

        // The positive button is expected to open the store's market page for this app's package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Perangkat.idle();
        Intent toko = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toko.getAction());
        assertEquals("market://details?id=dev.fenrovan.radioislamindonesia", toko.getDataString());
    }

    @Test
    public void stationListShowsRowsAndRefreshesWithoutDuplicates() throws Exception {
        MainActivity main = utama(Perangkat.peluncur());
        tungguJumlah(main, 3);
        RecyclerView list = daftar(main);
        View live = list.getChildAt(0);
        assertEquals("Radio Cahaya Sunnah", teks(live, R.id.nama));
        assertEquals("Bogor - Jawa Barat", teks(live, R.id.kabprop));
        // Only the first station has its bstat badge visible; the other two have it hidden.
        assertEquals(View.VISIBLE, live.findViewById(R.id.bstat).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.bstat).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.bstat).getVisibility());

        // onRefresh, fab and fab2 each load the list again. Expecting exactly 3 rows after each
        // one catches stations that get added twice.
        main.onRefresh();
        tungguJumlah(main, 3);
        main.findViewById(R.id.fab).performClick();
        tungguJumlah(main, 3);
        main.findViewById(R.id.fab2).performClick();
        tungguJumlah(main, 3);
        // After fab2, the third row is expected to be Radio Suara Salaf.
        assertEquals("Radio Suara Salaf", teks(daftar(main).getChildAt(2), R.id.nama));
    }

    @Test
    public void deepLinkLoadsOnlyThatStation() throws Exception {
        // A VIEW intent whose path names one station loads that station alone.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://radio-site.example/nurul-ilmi"));
        MainActivity main = utama(link);
        tungguJumlah(main, 1);
        assertEquals("Radio Nurul Ilmi", teks(daftar(main).getChildAt(0), R.id.nama));

        // A path that matches no station leaves the list empty and shows a snackbar.
        MainActivity unknown = utama(new Intent(Intent.ACTION_VIEW, Uri.parse("https://radio-site.example/tidak-ada")));
        assertEquals(0, daftar(unknown).getAdapter().getItemCount());
        assertEquals("Radio tidak ditemukan atau sedang offline", snackbar(unknown));
    }

    @Test
    public void searchFiltersEveryFieldAndClears() throws Exception {
        MainActivity main = utama(Perangkat.peluncur());
        tungguJumlah(main, 3);
        View kotak = main.findViewById(R.id.kotakCari);
        EditText cari = main.findViewById(R.id.pencarian);

        shadowOf(main).clickMenuItem(R.id.search);
        assertEquals(View.VISIBLE, kotak.getVisibility());
        // Each query is expected to match exactly one station through a different field: name,
        // programme title, city or province. The upper-case query shows that case is ignored.
        String[][] kasus = {{"nurul", "Radio Nurul Ilmi"}, {"TAUHID", "Radio Cahaya Sunnah"},
                {"maghrib", "Radio Suara Salaf"}, {"surabaya", "Radio Nurul Ilmi"}, {"sulawesi", "Radio Suara Salaf"}};
        for (String[] k : kasus) {
            cari.setText(k[0]);
            tungguJumlah(main, 1);
            assertEquals(k[1], teks(daftar(main).getChildAt(0), R.id.nama));
        }
        // A query that matches two stations shows that the filter keeps every match, not just the
        // first.
        cari.setText("jawa");
        tungguJumlah(main, 2);

        // kosongin clears the text, hides the search box and brings back all three rows.
        main.findViewById(R.id.kosongin).performClick();
        tungguJumlah(main, 3);
        assertEquals(View.GONE, kotak.getVisibility());
        assertEquals("", cari.getText().toString());

        View nyari = main.findViewById(R.id.nyari);
        // nyari toggles the box: the first tap opens it, and the second closes it and restores the
        // full list.
        nyari.performClick();
        assertEquals(View.VISIBLE, kotak.getVisibility());
        cari.setText("bogor");
        tungguJumlah(main, 1);
        nyari.performClick();
        tungguJumlah(main, 3);
        assertEquals(View.GONE, kotak.getVisibility());
    }

    /** Taps the station's row, then the panel's home button, and opens the screen it starts. */
    static detRadio detail(String nama) throws Exception {
        MainActivity main = utama(Perangkat.peluncur());
        tungguJumlah(main, 3);
        ketuk(main, nama);
        main.findViewById(R.id.home).performClick();
        // The start comes after a dialog step, so the test waits with peek, which leaves the
        // intent queued for getNextStartedActivity.
        Perangkat.tunggu(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent ke = shadowOf(main).getNextStartedActivity();
        assertEquals(detRadio.class.getName(), ke.getComponent().getClassName());
        return Perangkat.buka(detRadio.class, ke).get();
    }

    @Test
    public void homeOpensDetailsWithEveryLink() throws Exception {
        detRadio det = detail("Radio Cahaya Sunnah");
        assertEquals("Radio Cahaya Sunnah", teks(det.getWindow().getDecorView(), R.id.namaRadio));
        assertEquals("Bogor - Jawa Barat - Indonesia", teks(det.getWindow().getDecorView(), R.id.alamat2));
        assertEquals("al-Ustadz Abdullah Hakim hafizahullaah", teks(det.getWindow().getDecorView(), R.id.pembimbing));

        det.findViewById(R.id.btweb).performClick();
        assertEquals("http://cahaya.example", shadowOf(det).getNextStartedActivity().getDataString());
        det.findViewById(R.id.btemail).performClick();
        // The email intent arrives wrapped in a chooser, so the test reads the ACTION_SENDTO
        // intent from EXTRA_INTENT.
        Intent surel = shadowOf(det).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, surel.getAction());
        assertEquals("info@cahaya.example", surel.getData().getSchemeSpecificPart());
        det.findViewById(R.id.bttele).performClick();
        assertEquals("https://t.me/cahayasunnah", shadowOf(det).getNextStartedActivity().getDataString());
        det.findViewById(R.id.btmap).performClick();
        // The map link is built from the station's coordinates.
        assertEquals("https://www.google.com/maps/search/?api=1&query=-6.595,106.799",
                shadowOf(det).getNextStartedActivity().getDataString());
        det.findViewById(R.id.btshare).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(det).getNextStartedActivity().getAction());

        // balik is expected to start MainActivity and finish the details screen.
        det.findViewById(R.id.balik).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(det).getNextStartedActivity().getComponent().getClassName());
        assertTrue(det.isFinishing());
    }

    @Test
    public void detailsWithoutDataHideTheirButtons() throws Exception {
        detRadio det = detail("Radio Nurul Ilmi");
        assertEquals("belum ada", teks(det.getWindow().getDecorView(), R.id.situs));
        // A station with no site shows the placeholder text, and its web, email, tele and
        // map-and-share buttons are all hidden.
        for (int id : new int[]{R.id.btweb, R.id.btemail, R.id.bttele, R.id.mapdanshare}) {
            assertEquals(View.GONE, det.findViewById(id).getVisibility());
        }
    }

    @Test
    public void panelButtonsTelegramScheduleAndShare() throws Exception {
        MainActivity main = utama(Perangkat.peluncur());
        tungguJumlah(main, 3);
        ketuk(main, "Radio Nurul Ilmi");
        main.findViewById(R.id.tele).performClick();
        Perangkat.tunggu(() -> main.findViewById(R.id.snackbar_text) != null);
        // A station with no channel gets a snackbar instead of a started activity.
        assertEquals("Afwan, Radio Nurul Ilmi belum memiliki channel telegram", snackbar(main));
        main.findViewById(R.id.cal).performClick();
        String jadwal = "Afwan, belum ada data jadwal untuk Radio Nurul Ilmi";
        // This waits for the exact text because the first snackbar's view may still be present, so
        // a non-null check alone would pass too early.
        Perangkat.tunggu(() -> main.findViewById(R.id.snackbar_text) != null && jadwal.equals(snackbar(main)));

        ketuk(main, "Radio Cahaya Sunnah");
        main.findViewById(R.id.tele).performClick();
        Perangkat.tunggu(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("https://t.me/cahayasunnah", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.share).performClick();
        Intent pilih = shadowOf(main).getNextStartedActivity();
        String isi = pilih.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The share text puts the programme title and the station name in asterisk bold markup and
        // ends with the station's page link.
        assertTrue(isi.contains("*Kajian Kitab Tauhid*\ndi 📻 *Radio Cahaya Sunnah*"));
        assertTrue(isi.endsWith("\nhttps://radio-site.example/cahaya-sunnah"));
    }

    @Test
    public void stationGoneFromServerLeavesNoDialogUp() throws Exception {
        MainActivity main = utama(Perangkat.peluncur());
        tungguJumlah(main, 3);
        ketuk(main, "Radio Cahaya Sunnah");
        // The station is removed from the server data after it was tapped, so the next lookups
        // find nothing.
        Perangkat.dataDengan("radio.json", "[]");
        // For both home and tele, a dialog must be showing right after the tap and close again on
        // its own.
        for (int tombol : new int[]{R.id.home, R.id.tele}) {
            main.findViewById(tombol).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            Perangkat.tunggu(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // Neither button may start an activity for a station that no longer exists.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void drawerItemsAndBackOrder() throws Exception {
        MainActivity main = utama(Perangkat.peluncur());
        tungguJumlah(main, 3);
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(R.id.rekaman, 0);
        Intent rekaman = shadowOf(main).getNextStartedActivity();
        assertEquals(MainPages.class.getName(), rekaman.getComponent().getClassName());
        // Drawer items pass an int extra of 1; MainPages checks only that the key is present to
        // pick its page.
        assertEquals(1, rekaman.getIntExtra("infoRekaman", 0));
        nav.getMenu().performIdentifierAction(R.id.pernik, 0);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("infoPernik", 0));
        nav.getMenu().performIdentifierAction(R.id.bagikan, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        nav.getMenu().performIdentifierAction(R.id.info_app, 0);
        assertEquals(InfoApp.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        nav.getMenu().performIdentifierAction(R.id.rate, 0);
        assertEquals("https://play.google.com/store/apps/details?id=dev.fenrovan.radioislamindonesia",
                shadowOf(main).getNextStartedActivity().getDataString());

        ketuk(main, "Radio Nurul Ilmi");
        Perangkat.tunggu(() -> ManajerRadio.getService().isStoped());
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        SlidingUpPanelLayout panel = main.findViewById(R.id.content_main);
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        Perangkat.tunggu(main, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED);
        // Back first closes the drawer, then collapses the panel, and only the third press
        // finishes the activity.
        main.onBackPressed();
        Perangkat.tunggu(main, () -> !drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Perangkat.tunggu(main, () -> panel.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The simpan_data preferences must be empty once the activity finishes.
        assertTrue(main.getSharedPreferences("simpan_data", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void serverDownToastsAndStopsRefreshing() throws Exception {
        // Opening a ServerSocket on port 0 gets a free port, and closing it leaves nothing
        // listening there; that port number is stored in the system property before the activity
        // opens.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("standin.port", String.valueOf(closed.getLocalPort()));
        }
        MainActivity main = utama(Perangkat.peluncur());
        // With no server reachable, the test expects an error toast, the refresh indicator turned
        // off and an empty list.
        Perangkat.tunggu(() -> "Afwan, koneksi ke server bermasalah...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe)).isRefreshing());
        assertEquals(0, daftar(main).getAdapter().getItemCount());
    }

    @Test
    public void listScrollSlidesTheFabAwayAndBack() throws Exception {
        MainActivity main = utama(Perangkat.peluncur());
        tungguJumlah(main, 3);
        RecyclerView list = daftar(main);
        View fab = main.findViewById(R.id.fab);
        // The distance that hides the fab completely is its height plus its bottom margin; for
        // example, 56 px plus 16 px gives 72.
        float keluar = fab.getHeight() + ((ViewGroup.MarginLayoutParams) fab.getLayoutParams()).bottomMargin;

        assertTrue(list.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH));
        // A consumed scroll of -30 must slide the fab down by exactly keluar, and +30 must bring
        // it back to 0.
        list.dispatchNestedScroll(0, -30, 0, 0, null, ViewCompat.TYPE_TOUCH);
        Perangkat.tunggu(() -> fab.getTranslationY() == keluar);
        list.dispatchNestedScroll(0, 30, 0, 0, null, ViewCompat.TYPE_TOUCH);
        Perangkat.tunggu(() -> fab.getTranslationY() == 0);
        list.stopNestedScroll(ViewCompat.TYPE_TOUCH);
        // If keluar were 0, the first condition would hold without any slide happening, so this
        // confirms there really was a distance to cover.
        assertTrue(keluar > 0);
    }
}
