package dev.fenrovan.radioislamindonesia.pages;

import static dev.fenrovan.radioislamindonesia.pages.RekamanTest.berikutnya;
import static dev.fenrovan.radioislamindonesia.pages.RekamanTest.teks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import dev.fenrovan.radioislamindonesia.MainActivity;
import dev.fenrovan.radioislamindonesia.MainActivityTest;
import dev.fenrovan.radioislamindonesia.Perangkat;
import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.pages.infoApp.InfoApp;
import dev.fenrovan.radioislamindonesia.pages.infoKajian.cariKajian;
import dev.fenrovan.radioislamindonesia.pages.infoPernik.dataAgen.agenPernik;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class PernikTest {

    @Before
    public void setUp() throws Exception {
        Perangkat.prosesBaru();
    }

    /**
     * Fires the drawer menu item as if the user chose it, then returns the intent MainActivity
     * started in response.
     */
    private static Intent menu(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return berikutnya(main);
    }

    /**
     * The adapter is set only once the agent data has arrived; idle afterwards lets the rows be
     * laid out so findViewHolderForAdapterPosition finds them.
     */
    private static RecyclerView agen(agenPernik layar) throws Exception {
        RecyclerView rv = layar.findViewById(R.id.recyAgen);
        Perangkat.tunggu(() -> rv.getAdapter() != null);
        Perangkat.idle();
        return rv;
    }

    @Test
    public void pernikPageListsAgentsByProvince() throws Exception {
        MainActivity main = MainActivityTest.utama(Perangkat.peluncur());
        MainPages pages = Perangkat.buka(MainPages.class, menu(main, R.id.pernik)).get();
        assertEquals("Pernik RII", pages.getSupportActionBar().getTitle());
        pages.findViewById(R.id.bukaAgen).performClick();
        agenPernik layar = Perangkat.buka(agenPernik.class, berikutnya(pages)).get();
        assertTrue(teks(layar.findViewById(R.id.kolay), R.id.snackbar_text).startsWith("Klik untuk menghubungi"));

        RecyclerView rv = agen(layar);
        // Upper-case entries are province headers and the others are agents under them; below,
        // "ACEH" equals its upper-case form and is read from theader, while "Hasan" does not and
        // is read from namaAgen.
        String[] baris = {"ACEH", "Hasan", "DI YOGYAKARTA", "Fulan", "JAWA BARAT", "Ahmad", "Umar"};
        assertEquals(baris.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < baris.length; i++) {
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(baris[i], teks(v, baris[i].equals(baris[i].toUpperCase()) ? R.id.theader : R.id.namaAgen));
        }
        View umar = rv.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("+6281234500004", teks(umar, R.id.HPnya));
        Spanned asal = (Spanned) ((TextView) umar.findViewById(R.id.kabpropAgen)).getText();
        assertEquals("Bekasi - Jawa Barat - Indonesia", asal.toString());
        // The first StyleSpan makes only the regency bold: here it covers "Bekasi" out of "Bekasi
        // - Jawa Barat - Indonesia".
        StyleSpan tebal = asal.getSpans(0, asal.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, tebal.getStyle());
        assertEquals("Bekasi", asal.subSequence(asal.getSpanStart(tebal), asal.getSpanEnd(tebal)).toString());

        umar.findViewById(R.id.klikList).performClick();
        // A tap opens the dialer with the agent's number and does not place the call.
        Intent telepon = shadowOf(Perangkat.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, telepon.getAction());
        assertEquals("tel:+6281234500004", telepon.getDataString());
        assertTrue(umar.findViewById(R.id.klikList).performLongClick());
        // A long click starts a chooser; the share intent sits in its EXTRA_INTENT, with the
        // region and the agent's name in bold.
        Intent bagi = shadowOf(Perangkat.app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(bagi.getStringExtra(Intent.EXTRA_TEXT).contains("*Bekasi - Jawa Barat*\nSilakan hubungi Saudara: *Umar*"));

        layar.findViewById(R.id.balik).performClick();
        // Back starts the pages screen with infoPernik set to 1 and finishes this one.
        assertEquals(1, berikutnya(layar).getIntExtra("infoPernik", 0));
        assertTrue(layar.isFinishing());
    }

    @Test
    public void brokenAgentEntryAndServerDown() throws Exception {
        // Replaces agen.json with two entries, only the second of which has a "mobile" field; the
        // screen must toast the data error yet still list both.
        Perangkat.dataDengan("agen.json", "[{\"id_agen\": \"1\", \"name\": \"Fulan\", \"kab\": \"Sleman\", \"prop\": \"DI Yogyakarta\","
                + " \"neg\": \"Indonesia\"}, {\"id_agen\": \"2\", \"name\": \"Ahmad\", \"mobile\": \"62812\", \"kab\": \"Bandung\","
                + " \"prop\": \"Jawa Barat\", \"neg\": \"Indonesia\"}]");
        agenPernik layar = Perangkat.buka(agenPernik.class, new Intent(Perangkat.app(), agenPernik.class)).get();
        RecyclerView rv = agen(layar);
        assertEquals("Afwan, data error...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Ahmad", teks(rv.findViewHolderForAdapterPosition(1).itemView, R.id.namaAgen));
        // A device with no dialer app: the tap opens nothing and the list stays.
        shadowOf(Perangkat.app()).checkActivities(true);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.klikList).performClick();
        assertNull(shadowOf(Perangkat.app()).getNextStartedActivity());
        assertFalse(layar.isFinishing());

        // Port 0 gets a free port and the socket is closed at once, so standin.port points at a
        // port with nothing listening and the request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("standin.port", String.valueOf(closed.getLocalPort()));
        }
        Perangkat.buka(agenPernik.class, new Intent(Perangkat.app(), agenPernik.class));
        Perangkat.tunggu(() -> "Afwan, koneksi ke server bermasalah...".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void infoAppShowsVersionAndCloses() throws Exception {
        MainActivity main = MainActivityTest.utama(Perangkat.peluncur());
        InfoApp info = Perangkat.buka(InfoApp.class, menu(main, R.id.info_app)).get();
        assertEquals("Versi 3.2", teks(info.getWindow().getDecorView(), R.id.versiApp));
        info.findViewById(R.id.balik).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void provincesExpandToTheirRegencies() {
        cariKajian cari = Perangkat.buka(cariKajian.class, new Intent(Perangkat.app(), cariKajian.class)).get();
        ExpandableListView exp = cari.findViewById(R.id.exp_carKaj);
        // Expects 34 province groups, with group 33 being Sumatera Utara.
        assertEquals(34, exp.getExpandableListAdapter().getGroupCount());
        // Clicking group 1 expands it; its first child row then sits at list position 2 and reads
        // "Semua di Bali", one of 10 children.
        exp.performItemClick(exp.getChildAt(1), 1, 1);
        Perangkat.idle();
        assertTrue(exp.isGroupExpanded(1));
        assertEquals("Semua di Bali", ((TextView) exp.getChildAt(2)).getText().toString());
        assertEquals(10, exp.getExpandableListAdapter().getChildrenCount(1));
        assertEquals("Sumatera Utara", exp.getExpandableListAdapter().getGroup(33));
    }

    @Test
    public void pagesWithoutExtraShowRadioSchedule() {
        // With no extra in the intent, MainPages shows the radio schedule title.
        MainPages pages = Perangkat.buka(MainPages.class, new Intent(Perangkat.app(), MainPages.class)).get();
        assertEquals("Jadwal Radio", pages.getSupportActionBar().getTitle());
    }
}
