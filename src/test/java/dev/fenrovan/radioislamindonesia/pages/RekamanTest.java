package dev.fenrovan.radioislamindonesia.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;

import dev.fenrovan.radioislamindonesia.MainActivity;
import dev.fenrovan.radioislamindonesia.MainActivityTest;
import dev.fenrovan.radioislamindonesia.Perangkat;
import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.pages.infoRekaman.AlbumsKategori;
import dev.fenrovan.radioislamindonesia.pages.infoRekaman.AlbumsTag;
import dev.fenrovan.radioislamindonesia.pages.infoRekaman.DetilRekaman;
import dev.fenrovan.radioislamindonesia.pages.infoRekaman.KategoriKajian;

import java.io.File;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RekamanTest {

    @Before
    public void setUp() throws Exception {
        Perangkat.prosesBaru();
    }

    /**
     * Opens MainPages on the recordings page and returns only once both the terBaru and kisIslam
     * lists have adapters.
     */
    static MainPages halamanRekaman() throws Exception {
        Intent i = new Intent(Perangkat.app(), MainPages.class);
        i.putExtra("infoRekaman", 1);
        MainPages pages = Perangkat.buka(MainPages.class, i).get();
        Perangkat.tunggu(() -> daftar(pages, R.id.terBaru).getAdapter() != null
                && daftar(pages, R.id.kisIslam).getAdapter() != null);
        Perangkat.idle();
        return pages;
    }

    static RecyclerView daftar(Activity a, int id) {
        return a.findViewById(id);
    }

    static String teks(View v, int id) {
        // The id must name a TextView inside v; otherwise the cast or the lookup throws.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Each call takes one intent off the activity's queue of started activities, so a second call
     * gives the next one, or null when none is left.
     */
    static Intent berikutnya(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Checks the class of the next started screen and, when extra is not null, that the extra
     * holds nilai.
     */
    static void dibuka(Activity a, Class<?> kelas, String extra, String nilai) {
        Intent i = berikutnya(a);
        assertEquals(kelas.getName(), i.getComponent().getClassName());
        if (extra != null) {
            assertEquals(nilai, i.getStringExtra(extra));
        }
    }

    @Test
    public void drawerOpensRecordingsWithEveryRowAndRefreshes() throws Exception {
        MainActivity main = MainActivityTest.utama(Perangkat.peluncur());
        ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view))
                .getMenu().performIdentifierAction(R.id.rekaman, 0);
        MainPages pages = Perangkat.buka(MainPages.class, berikutnya(main)).get();
        Perangkat.tunggu(() -> daftar(pages, R.id.kisIslam).getAdapter() != null);
        Perangkat.idle();

        assertEquals("Download Rekaman", pages.getSupportActionBar().getTitle());
        RecyclerView label = daftar(pages, R.id.listLabel);
        assertEquals(5, label.getAdapter().getItemCount());
        assertEquals("Adab dan Akhlak", teks(label.findViewHolderForAdapterPosition(3).itemView, R.id.labKat));
        // Each banner is a NetworkImageView, which has a drawable only after its image has loaded.
        for (int banner : new int[]{R.id.mostRecom, R.id.antiSyiah, R.id.antiTerorisme}) {
            Perangkat.tunggu(() -> ((NetworkImageView) pages.findViewById(banner)).getDrawable() != null);
        }

        int[] baris = {R.id.listRecomend, R.id.terBaru, R.id.mengIslam, R.id.untAnanda, R.id.kelSakinah, R.id.kisIslam};
        // Expected item counts, index by index with baris.
        int[] jumlah = {3, 5, 1, 1, 1, 1};
        // Four rounds: the first three reload the page by fab, by the refresh menu item, and by
        // detaching and attaching its fragment; the fourth does nothing but check again. Each
        // round must see the same counts, so a reload replaces rows rather than adding to them.
        for (int ulang = 0; ulang < 4; ulang++) {
            assertEquals(5, daftar(pages, R.id.listLabel).getAdapter().getItemCount());
            for (int i = 0; i < baris.length; i++) {
                assertEquals(jumlah[i], daftar(pages, baris[i]).getAdapter().getItemCount());
            }
            RecyclerView rekomend = daftar(pages, R.id.listRecomend);
            // The recommended row shows its position over the total, here "1/3" for the first of
            // 3.
            assertEquals("1/3", teks(rekomend.findViewHolderForAdapterPosition(0).itemView, R.id.urutan));
            assertEquals("Mengenal Rukun Islam", teks(daftar(pages, R.id.mengIslam).getChildAt(0), R.id.caption));
            if (ulang == 0) {
                pages.findViewById(R.id.fab).performClick();
            } else if (ulang == 1) {
                shadowOf(pages).clickMenuItem(R.id.refresh);
            } else if (ulang == 2) {
                // The page's view is made again, as when its fragment comes back from the back stack.
                Fragment halaman = pages.getSupportFragmentManager().findFragmentById(R.id.halaman);
                pages.getSupportFragmentManager().beginTransaction().detach(halaman).commitNow();
                pages.getSupportFragmentManager().beginTransaction().attach(halaman).commitNow();
            }
            // A reload is done once kisIslam has an adapter with at least one item.
            Perangkat.tunggu(() -> daftar(pages, R.id.kisIslam).getAdapter() != null
                    && daftar(pages, R.id.kisIslam).getAdapter().getItemCount() > 0);
            Perangkat.idle();
        }
    }

    @Test
    public void leavingThePageBeforeTheServerFailsShowsTheToast() throws Exception {
        // A listener that never answers stays open while the activity is created and torn down, so
        // the request is still pending when the page is gone; the toast is awaited after the
        // socket closes.
        try (ServerSocket diam = new ServerSocket(0)) {
            System.setProperty("standin.port", String.valueOf(diam.getLocalPort()));
            Intent i = new Intent(Perangkat.app(), MainPages.class).putExtra("infoRekaman", 1);
            Robolectric.buildActivity(MainPages.class, i).setup().pause().stop().destroy();
        }
        Perangkat.tunggu(() -> "Afwan, koneksi ke server bermasalah...".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void labelsBannersAndAlbumsOpenTheirScreens() throws Exception {
        MainPages pages = halamanRekaman();
        RecyclerView label = daftar(pages, R.id.listLabel);
        // Label row 0 opens the category grid, row 1 has no data and toasts, and rows 2 to 4 open
        // AlbumsKategori with their category names.
        Perangkat.ketukBaris(label, 0);
        dibuka(pages, KategoriKajian.class, null, null);
        Perangkat.ketukBaris(label, 1);
        assertEquals("Afwan, belum ada data", ShadowToast.getTextOfLatestToast());
        String[] kategori = {"Tausiyah", "Adab Akhlak", "Wanita"};
        for (int i = 0; i < 3; i++) {
            Perangkat.ketukBaris(label, i + 2);
            dibuka(pages, AlbumsKategori.class, "kategori", kategori[i]);
        }

        int[] baris = {R.id.listRecomend, R.id.terBaru, R.id.mengIslam, R.id.untAnanda, R.id.kelSakinah, R.id.kisIslam};
        // The album id expected for the first row of each list, index by index with baris.
        String[] album = {"a01", "a01", "a03", "a04", "a05", "a04"};
        for (int i = 0; i < baris.length; i++) {
            Perangkat.ketukBaris(daftar(pages, baris[i]), 0);
            Intent ke = berikutnya(pages);
            assertEquals(DetilRekaman.class.getName(), ke.getComponent().getClassName());
            assertEquals(album[i], ke.getStringExtra("uid_alb"));
        }
        // The fifth row of the newest list opens its album with the album title as an extra.
        Perangkat.ketukBaris(daftar(pages, R.id.terBaru), 4);
        assertEquals("Rumah Tangga Sakinah", berikutnya(pages).getStringExtra("judul_album"));

        // Each button opens AlbumsTag with the tag at the same index.
        int[] tombol = {R.id.lainnya2, R.id.lainnya3, R.id.lainnya4, R.id.lainnya5, R.id.listBanKomunis, R.id.ateror, R.id.asyiah};
        String[] tag = {"Mengenal Islam", "Untuk Ananda", "Keluarga Sakinah", "Kisah Islam", "Anti Komunis", "Anti Teroris",
                "Tentang Syiah"};
        for (int i = 0; i < tombol.length; i++) {
            pages.findViewById(tombol[i]).performClick();
            dibuka(pages, AlbumsTag.class, "tag", tag[i]);
        }
    }

    /**
     * Builds an explicit intent to kelas carrying one string extra.
     */
    static Intent ke(Class<?> kelas, String extra, String nilai) {
        Intent i = new Intent(Perangkat.app(), kelas);
        i.putExtra(extra, nilai);
        return i;
    }

    /**
     * Waits for an exact count, so a list that holds more rows than n keeps the wait going until
     * the deadline; idle then lays out the rows.
     */
    static void tungguBaris(RecyclerView rv, int n) throws Exception {
        Perangkat.tunggu(() -> rv.getAdapter().getItemCount() == n);
        Perangkat.idle();
    }

    @Test
    public void categoryGridCountsAlbumsAndOpensThem() throws Exception {
        KategoriKajian kat = Perangkat.buka(KategoriKajian.class, new Intent(Perangkat.app(), KategoriKajian.class)).get();
        RecyclerView grid = daftar(kat, R.id.recKat);
        tungguBaris(grid, 5);
        assertEquals("Aqidah", teks(grid.getChildAt(0), R.id.labKat));
        // A category shows its album count, "(0 album)" included.
        assertEquals("(3 album)", teks(grid.getChildAt(0), R.id.album));
        assertEquals("(0 album)", teks(grid.getChildAt(4), R.id.album));

        Perangkat.ketukBaris(grid, 4);
        assertEquals("Afwan, belum ada album rekaman", ShadowToast.getTextOfLatestToast());
        // peek reads the queue without taking from it, so a tap on an empty category must start
        // nothing.
        assertTrue(shadowOf(kat).peekNextStartedActivity() == null);
        Perangkat.ketukBaris(grid, 2);
        dibuka(kat, AlbumsKategori.class, "kategori", "Adab Akhlak");

        kat.findViewById(R.id.balik).performClick();
        // Back starts the pages screen with infoRekaman set to 1 and finishes the grid.
        assertEquals(1, berikutnya(kat).getIntExtra("infoRekaman", 0));
        assertTrue(kat.isFinishing());
    }

    @Test
    public void albumListsByCategoryAndTag() throws Exception {
        AlbumsKategori kat = Perangkat.buka(AlbumsKategori.class, ke(AlbumsKategori.class, "kategori", "Adab Akhlak")).get();
        RecyclerView albums = daftar(kat, R.id.albKat);
        tungguBaris(albums, 2);
        assertEquals("Adab Akhlak", teks(kat.getWindow().getDecorView(), R.id.tLabel));
        assertEquals("Akhlak Seorang Muslim", teks(albums.getChildAt(1), R.id.jRek));
        assertEquals("al-Ustadz Abdullah Hakim hafizahullaah", teks(albums.getChildAt(1), R.id.nmUst));
        View detil = albums.getChildAt(0).findViewById(R.id.detWkt);
        // The first click on jlengkap shows the times at once; after the second, hiding is awaited
        // rather than checked at once.
        albums.getChildAt(0).findViewById(R.id.jlengkap).performClick();
        assertEquals(View.VISIBLE, detil.getVisibility());
        albums.getChildAt(0).findViewById(R.id.jlengkap).performClick();
        Perangkat.tunggu(() -> detil.getVisibility() == View.GONE);
        albums.getChildAt(0).findViewById(R.id.klik).performClick();
        assertEquals("a05", berikutnya(kat).getStringExtra("uid_alb"));
        kat.findViewById(R.id.balik).performClick();
        assertTrue(kat.isFinishing());

        AlbumsKategori nasihat = Perangkat.buka(AlbumsKategori.class, ke(AlbumsKategori.class, "kategori", "Tausiyah")).get();
        tungguBaris(daftar(nasihat, R.id.albKat), 2);
        // An album with two speakers lists both names in one line.
        assertEquals("al-Ustadz Yusuf Hamid, al-Ustadz Abdullah Hakim hafizahumullaah",
                teks(daftar(nasihat, R.id.albKat).getChildAt(0), R.id.nmUst));

        AlbumsTag tag = Perangkat.buka(AlbumsTag.class, ke(AlbumsTag.class, "tag", "Anti Teroris")).get();
        tungguBaris(daftar(tag, R.id.albKat), 1);
        // A tag list labels itself with a "tag - " prefix.
        assertEquals("tag - Anti Teroris", teks(tag.getWindow().getDecorView(), R.id.tLabel));
        assertEquals("Akhlak Seorang Muslim", teks(daftar(tag, R.id.albKat).getChildAt(0), R.id.jRek));
        tag.findViewById(R.id.balik).performClick();
        assertEquals(1, berikutnya(tag).getIntExtra("infoRekaman", 0));
        assertTrue(tag.isFinishing());

        // A tag with no albums shows the empty view and hides the list.
        AlbumsTag kosong = Perangkat.buka(AlbumsTag.class, ke(AlbumsTag.class, "tag", "Fiqih Zakat")).get();
        Perangkat.tunggu(() -> kosong.findViewById(R.id.albKosong).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, kosong.findViewById(R.id.albKat).getVisibility());
    }

    /**
     * Opens an album screen and waits for its 3 recordings, the count both album tests expect.
     */
    static DetilRekaman album(Intent intent) throws Exception {
        DetilRekaman det = Perangkat.buka(DetilRekaman.class, intent).get();
        tungguBaris(daftar(det, R.id.listRekaman), 3);
        return det;
    }

    @Test
    public void albumScreenFromIntentAndDeepLinkSharesItsId() throws Exception {
        Intent dariDaftar = ke(DetilRekaman.class, "uid_alb", "a02").putExtra("judul_album", "Nasihat untuk Pemuda");
        // The deep link carries the id as a query parameter; both intents must give the same
        // screen and the same share text.
        Intent dariLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/api/rekaman?id=a02"));
        for (Intent intent : new Intent[]{dariDaftar, dariLink}) {
            DetilRekaman det = album(intent);
            View layar = det.getWindow().getDecorView();
            assertEquals("Nasihat untuk Pemuda", teks(layar, R.id.judulAlb));
            assertEquals("al-Ustadz Yusuf Hamid, al-Ustadz Abdullah Hakim hafizhahumullaah", teks(layar, R.id.namaUstadz));
            assertEquals("Rekomendasi - Terbaru", teks(layar, R.id.tag));
            assertEquals("33.0 MB", teks(layar, R.id.ukuran));
            assertEquals("Nasihat untuk Pemuda 2", teks(daftar(det, R.id.listRekaman).getChildAt(1), R.id.judulRekaman));

            det.findViewById(R.id.bagi).performClick();
            String isi = berikutnya(det).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(isi.contains("\n*Nasihat untuk Pemuda*\n"));
            // The share text ends with the album's link, built from its id.
            assertTrue(isi.endsWith("\nhttps://app.example/api/rekaman?id=a02"));
        }

        // For an unknown id, the wait is for the latest dialog to stop showing.
        Perangkat.buka(DetilRekaman.class, ke(DetilRekaman.class, "uid_alb", "a99"));
        Perangkat.tunggu(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The newest request enqueued. */
    static DownloadManager.Request terakhir(ShadowDownloadManager dm) {
        // Starts at getRequestCount and steps down to 0, so the highest id that has a request
        // wins; null when none does.
        for (long id = dm.getRequestCount(); id >= 0; id--) {
            if (dm.getRequest(id) != null) {
                return dm.getRequest(id);
            }
        }
        return null;
    }

    static Uri uri(DownloadManager.Request r, String medan) throws ReflectiveOperationException {
        // Reads the private Uri field named by medan, mUri or mDestinationUri here, through
        // reflection.
        java.lang.reflect.Field f = DownloadManager.Request.class.getDeclaredField(medan);
        f.setAccessible(true);
        return (Uri) f.get(r);
    }

    @Test
    public void tappedRecordingAsksPermissionThenDownloadsToTheFileItChecks() throws Exception {
        DetilRekaman det = album(ke(DetilRekaman.class, "uid_alb", "a02").putExtra("judul_album", "Nasihat untuk Pemuda"));
        RecyclerView rekaman = daftar(det, R.id.listRekaman);
        Perangkat.ketukBaris(rekaman, 0);
        ShadowActivity.PermissionsRequest minta = shadowOf(det).getLastRequestedPermission();
        // The tap asks for permissions first; WRITE_EXTERNAL_STORAGE is expected at index 1.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, minta.requestedPermissions[1]);
        // Granting in the shadow and then calling onRequestPermissionsResult stands in for the
        // user accepting the system dialog.
        shadowOf(Perangkat.app()).grantPermissions(minta.requestedPermissions);
        det.onRequestPermissionsResult(minta.requestCode, minta.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        AlertDialog unduh = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Unduh Rekaman", ((TextView) unduh.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Confirming the download dialog enqueues a request; idle runs anything it posts.
        unduh.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Perangkat.idle();
        ShadowDownloadManager dm = shadowOf(det.getSystemService(DownloadManager.class));
        DownloadManager.Request diminta = terakhir(dm);
        assertEquals("https://recordings.example/rekaman/a02-1.mp3", uri(diminta, "mUri").toString());
        File berkas = new File(uri(diminta, "mDestinationUri").getPath());
        // The file goes under Downloads in RadioIslamIndonesia/Audio, named album title, " - ",
        // recording title, ".mp3".
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "RadioIslamIndonesia/Audio/Nasihat untuk Pemuda - Nasihat untuk Pemuda 1.mp3"), berkas);

        // Creating the file first makes the next tap find it and ask with "File Ditemukan"
        // instead.
        berkas.getParentFile().mkdirs();
        assertTrue(berkas.createNewFile());
        Perangkat.ketukBaris(rekaman, 0);
        AlertDialog ada = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("File Ditemukan", ((TextView) ada.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ada.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Perangkat.idle();
        // Confirming deletes the existing file and enqueues a new request to the same destination.
        assertFalse(berkas.exists());
        assertEquals(berkas, new File(uri(terakhir(dm), "mDestinationUri").getPath()));
    }
}
