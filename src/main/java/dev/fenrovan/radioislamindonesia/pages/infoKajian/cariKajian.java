/*
 * Shows a two-level expandable list of Indonesian provinces, each opening to its regencies and
 * cities. onCreate inflates the layout and fills the fields listProp and listKab through
 * ambilList. Only after that does it hand both to an adapterCarKaj, which is set on the
 * ExpandableListView. listProp fixes the order of the 34 top-level names, and listKab maps each of
 * those exact strings to a child list whose first entry is a "Semua di ..." catch-all. The
 * listeners attached afterwards are empty or return false, so expand, collapse and click behaviour
 * is left to the list view's defaults.
 */
package dev.fenrovan.radioislamindonesia.pages.infoKajian;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import dev.fenrovan.radioislamindonesia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state lives in the four instance fields. They are rebuilt from scratch in every onCreate, so
 * nothing carries over when the system recreates the activity, for instance after a configuration
 * change.
 */
public class cariKajian extends Activity {
    /**
     * Assigned in onCreate by findViewById. It stays null until the layout has been set and the
     * lookup has run, so it must not be used before that point.
     */
    ExpandableListView expCari;
    /**
     * Group labels in display sequence: index 0 is "Aceh" and index 33 is "Sumatera Utara". The
     * put calls at the end of ambilList key listKab by position in this list, so this order and
     * those hard-coded indices must stay in step.
     */
    List<String> listProp;
    /**
     * Maps each province string from listProp to its child list. HashMap keeps no iteration order
     * of its own, so the ordered sequence exists only in listProp. A lookup finds a list only with
     * the very same string, including case and spacing.
     */
    HashMap<String, List<String>> listKab;
    /**
     * Created once per onCreate from the same list and map objects that the two fields above hold.
     */
    adapterCarKaj adapterCari;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first so the Activity base class is initialised before any view work starts.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cari_kajian);
        // The id is resolved inside the layout inflated on the previous line. If setContentView
        // did not run first, this lookup would find no view and expCari would stay null.
        expCari = findViewById(R.id.exp_carKaj);
        // Fills listProp and listKab. It has to run before the adapter is built, because the
        // constructor on the next line reads these fields and would otherwise receive null for
        // both.
        ambilList();
        // Receives the activity as context plus the group list and the province-to-children map,
        // in that argument order.
        adapterCari = new adapterCarKaj(this, listProp, listKab);
        // Attaching the adapter is what fills the view; before this line the list has nothing to
        // show.
        expCari.setAdapter(adapterCari);
        expCari.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the tap unconsumed, so the ExpandableListView goes on
                // with its own expand or collapse of the tapped province. Returning true here
                // would stop provinces from opening.
                return false;
            }
        });
        // Empty callback: expanding a group triggers no extra work and collapses no other group,
        // so several provinces can be open at the same time under the view's default behaviour.
        expCari.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
        // Also empty; collapsing a province has no side effect beyond the view's own redraw.
        expCari.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        // groupPosition indexes listProp, and chilPosition indexes that province's child list,
        // where 0 is always the catch-all entry. For example, group 5 with child 3 resolves to
        // "DKI Jakarta" and then "Jakarta Selatan" (0 catch-all, 1 Barat, 2 Pusat, 3 Selatan).
        expCari.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int chilPosition, long id) {

                // Returning false tells the view the tap was not handled; no selected region is
                // read or passed on from here.
                return false;
            }
        });
    }
    /**
     * Builds both structures in memory from string literals, with no I/O. Because the two fields
     * are reassigned at the start, each call replaces the earlier objects instead of appending to
     * them.
     */
    private void ambilList() {
        // New list and map objects on every call, so the adapter created afterwards sees only the
        // data from this run.
        listProp = new ArrayList<>();
        listKab = new HashMap<>();
        // Insertion order here is both the group order and the index that each put call at the end
        // relies on. For example, "DKI Jakarta" is added sixth and so sits at index 5.
        listProp.add("Aceh");
        listProp.add("Bali");
        listProp.add("Banten");
        listProp.add("Bengkulu");
        listProp.add("DI Yogyakarta");
        listProp.add("DKI Jakarta");
        listProp.add("Gorontalo");
        listProp.add("Jambi");
        listProp.add("Jawa Barat");
        listProp.add("Jawa Tengah");
        listProp.add("Jawa Timur");
        listProp.add("Kalimantan Barat");
        listProp.add("Kalimantan Selatan");
        listProp.add("Kalimantan Tengah");
        listProp.add("Kalimantan Timur");
        listProp.add("Kalimantan Utara");
        listProp.add("Kepulauan Bangka Belitung");
        listProp.add("Kepulauan Riau");
        listProp.add("Lampung");
        listProp.add("Maluku Utara");
        listProp.add("Maluku");
        listProp.add("Nusa Tenggara Barat");
        listProp.add("Nusa Tenggara Timur");
        listProp.add("Papua Barat");
        listProp.add("Papua");
        listProp.add("Riau");
        listProp.add("Sulawesi Barat");
        listProp.add("Sulawesi Selatan");
        listProp.add("Sulawesi Tengah");
        listProp.add("Sulawesi Tenggara");
        listProp.add("Sulawesi Utara");
        listProp.add("Sumatera Barat");
        listProp.add("Sumatera Selatan");
        // Last group, at index 33. listProp ends up with 34 names, matching the 34 put calls
        // below, indices 0 through 33.
        listProp.add("Sumatera Utara");
        //Kabupaten
        //Aceh
        List<String> kabAceh = new ArrayList<>();
        // Every child list starts with a "Semua di <province>" entry, so the real regions begin at
        // index 1. For Aceh that gives 1 + 23 = 24 entries.
        kabAceh.add("Semua di Aceh");
        kabAceh.add("Aceh Barat Daya");
        kabAceh.add("Aceh Barat");
        kabAceh.add("Aceh Besar");
        kabAceh.add("Aceh Jaya");
        kabAceh.add("Aceh Selatan");
        kabAceh.add("Aceh Singkil");
        kabAceh.add("Aceh Tamiang");
        kabAceh.add("Aceh Tengah");
        kabAceh.add("Aceh Tenggara");
        kabAceh.add("Aceh Timur");
        kabAceh.add("Aceh Utara");
        kabAceh.add("Banda Aceh");
        kabAceh.add("Bener Meriah");
        kabAceh.add("Bireuen");
        kabAceh.add("Gayo Lues");
        kabAceh.add("Langsa");
        kabAceh.add("Lhokseumawe");
        kabAceh.add("Nagan Raya");
        kabAceh.add("Pidie Jaya");
        kabAceh.add("Pidie");
        kabAceh.add("Sabang");
        kabAceh.add("Simeulue");
        kabAceh.add("Subulussalam");
        //Bali
        List<String> kabBali = new ArrayList<>();
        // Same shape as the other provinces: catch-all at 0, then nine regions, 10 entries in
        // total.
        kabBali.add("Semua di Bali");
        kabBali.add("Badung");
        kabBali.add("Bangli");
        kabBali.add("Buleleng");
        kabBali.add("Denpasar");
        kabBali.add("Gianyar");
        kabBali.add("Jembrana");
        kabBali.add("Karangasem");
        kabBali.add("Klungkung");
        kabBali.add("Tabanan");
        //Banten
        List<String> kabBanten = new ArrayList<>();
        kabBanten.add("Semua di Banten");
        kabBanten.add("Cilegon");
        kabBanten.add("Kota Serang");
        kabBanten.add("Kota Tangerang");
        kabBanten.add("Lebak");
        kabBanten.add("Pandeglang");
        kabBanten.add("Serang");
        kabBanten.add("Tangerang Selatan");
        kabBanten.add("Tangerang");
        //Bengkulu
        List<String> kabBengkulu = new ArrayList<>();
        kabBengkulu.add("Semua di Bengkulu");
        kabBengkulu.add("Bengkulu Selatan");
        kabBengkulu.add("Bengkulu Tengah");
        kabBengkulu.add("Bengkulu Utara");
        kabBengkulu.add("Kaur");
        kabBengkulu.add("Kepahiang");
        kabBengkulu.add("Kota Bengkulu");
        kabBengkulu.add("Lebong");
        kabBengkulu.add("Mukomuko");
        kabBengkulu.add("Rejang Lebong");
        kabBengkulu.add("Seluma");
        //Di Yogyakarta
        List<String> kabDiy = new ArrayList<>();
        // The catch-all text reuses the province label exactly as listed, "DI Yogyakarta". Five
        // regions follow at indices 1 to 5, so this is one of the two shortest lists at six
        // entries.
        kabDiy.add("Semua di DI Yogyakarta");
        kabDiy.add("Bantul");
        kabDiy.add("Gunungkidul");
        kabDiy.add("Kulonprogo");
        kabDiy.add("Sleman");
        kabDiy.add("Yogyakarta");
        //Dki Jakarta
        List<String> kabDkiJakarta = new ArrayList<>();
        // Seven entries: the catch-all plus six areas, with "Kep. Seribu" last at index 6.
        kabDkiJakarta.add("Semua di DKI Jakarta");
        kabDkiJakarta.add("Jakarta Barat");
        kabDkiJakarta.add("Jakarta Pusat");
        kabDkiJakarta.add("Jakarta Selatan");
        kabDkiJakarta.add("Jakarta Timur");
        kabDkiJakarta.add("Jakarta Utara");
        kabDkiJakarta.add("Kep. Seribu");
        //Gorontalo
        List<String> kabGorontalo = new ArrayList<>();
        kabGorontalo.add("Semua di Gorontalo");
        kabGorontalo.add("Boalemo");
        kabGorontalo.add("Bone Bolango");
        kabGorontalo.add("Gorontalo Utara");
        kabGorontalo.add("Gorontalo");
        kabGorontalo.add("Kota Gorontalo");
        kabGorontalo.add("Pohuwato");
        //Jambi
        List<String> kabJambi = new ArrayList<>();
        kabJambi.add("Semua di Jambi");
        kabJambi.add("Batang Hari");
        kabJambi.add("Bungo");
        kabJambi.add("Kerinci");
        kabJambi.add("Kota Jambi");
        kabJambi.add("Merangin");
        kabJambi.add("Muaro Jambi");
        kabJambi.add("Sarolangun");
        kabJambi.add("Sungai Penuh");
        kabJambi.add("Tanjung Jabung Barat");
        kabJambi.add("Tanjung Jabung Timur");
        kabJambi.add("Tebo");
        //Jawa Barat
        List<String> kabJawaBarat = new ArrayList<>();
        // Regencies and "Kota" cities sit side by side at the same level as plain strings. Only
        // the text prefix tells them apart. The list holds 28 entries.
        kabJawaBarat.add("Semua di Jawa Barat");
        kabJawaBarat.add("Bandung ");
        kabJawaBarat.add("Bandung Barat");
        kabJawaBarat.add("Bekasi");
        kabJawaBarat.add("Bogor");
        kabJawaBarat.add("Ciamis");
        kabJawaBarat.add("Cianjur");
        kabJawaBarat.add("Cirebon");
        kabJawaBarat.add("Garut");
        kabJawaBarat.add("Indramayu");
        kabJawaBarat.add("Karawang");
        kabJawaBarat.add("Kota Bandung");
        kabJawaBarat.add("Kota Banjar");
        kabJawaBarat.add("Kota Bekasi");
        kabJawaBarat.add("Kota Bogor");
        kabJawaBarat.add("Kota Cimahi");
        kabJawaBarat.add("Kota Cirebon");
        kabJawaBarat.add("Kota Depok");
        kabJawaBarat.add("Kota Sukabumi");
        kabJawaBarat.add("Kota Tasikmalaya");
        kabJawaBarat.add("Kuningan");
        kabJawaBarat.add("Majalengka");
        kabJawaBarat.add("Pangandaran");
        kabJawaBarat.add("Purwakarta");
        kabJawaBarat.add("Subang");
        kabJawaBarat.add("Sukabumi");
        kabJawaBarat.add("Sumedang");
        kabJawaBarat.add("Tasikmalaya");
        //Jawa Tengah
        List<String> kabJawaTengah = new ArrayList<>();
        // Worked example: group 9 is listProp.get(9), "Jawa Tengah", which maps to this list of 33
        // entries, so child indices run from 0 ("Semua di Jawa Tengah") to 32 ("Wonosobo").
        kabJawaTengah.add("Semua di Jawa Tengah");
        kabJawaTengah.add("Banjarnegara");
        kabJawaTengah.add("Banyumas");
        kabJawaTengah.add("Batang");
        kabJawaTengah.add("Blora");
        kabJawaTengah.add("Boyolali");
        kabJawaTengah.add("Brebes");
        kabJawaTengah.add("Cilacap");
        kabJawaTengah.add("Demak");
        kabJawaTengah.add("Grobogan");
        kabJawaTengah.add("Jepara");
        kabJawaTengah.add("Karanganyar");
        kabJawaTengah.add("Kebumen");
        kabJawaTengah.add("Kendal");
        kabJawaTengah.add("Klaten");
        kabJawaTengah.add("Kota Semarang");
        kabJawaTengah.add("Kudus");
        kabJawaTengah.add("Magelang");
        kabJawaTengah.add("Pati");
        kabJawaTengah.add("Pekalongan");
        kabJawaTengah.add("Pemalang");
        kabJawaTengah.add("Purbalingga");
        kabJawaTengah.add("Purworejo");
        kabJawaTengah.add("Rembang");
        kabJawaTengah.add("Salatiga");
        kabJawaTengah.add("Semarang");
        kabJawaTengah.add("Sragen");
        kabJawaTengah.add("Sukoharjo");
        kabJawaTengah.add("Surakarta");
        kabJawaTengah.add("Tegal");
        kabJawaTengah.add("Temanggung");
        kabJawaTengah.add("Wonogiri");
        kabJawaTengah.add("Wonosobo");
        //Jawa Timur
        List<String> kabJawaTimur = new ArrayList<>();
        // 32 entries: the catch-all plus 31 regions.
        kabJawaTimur.add("Semua di Jawa Timur");
        kabJawaTimur.add("Bangkalan");
        kabJawaTimur.add("Banyuwangi");
        kabJawaTimur.add("Batu");
        kabJawaTimur.add("Blitar");
        kabJawaTimur.add("Bojonegoro");
        kabJawaTimur.add("Bondowoso");
        kabJawaTimur.add("Gresik");
        kabJawaTimur.add("Jember");
        kabJawaTimur.add("Jombang");
        kabJawaTimur.add("Kediri");
        kabJawaTimur.add("Lamongan");
        kabJawaTimur.add("Lumajang ");
        kabJawaTimur.add("Madiun");
        kabJawaTimur.add("Magetan");
        kabJawaTimur.add("Malang");
        kabJawaTimur.add("Mojokerto");
        kabJawaTimur.add("Nganjuk");
        kabJawaTimur.add("Ngawi");
        kabJawaTimur.add("Pacitan");
        kabJawaTimur.add("Pamekasan");
        kabJawaTimur.add("Pasuruan");
        kabJawaTimur.add("Ponorogo");
        kabJawaTimur.add("Probolinggo");
        kabJawaTimur.add("Sampang");
        kabJawaTimur.add("Sidoarjo");
        kabJawaTimur.add("Situbondo");
        kabJawaTimur.add("Sumenep");
        kabJawaTimur.add("Surabaya");
        kabJawaTimur.add("Trenggalek");
        kabJawaTimur.add("Tuban");
        kabJawaTimur.add("Tulungagung");
        //Kalimantan Barat
        List<String> kabKalBarat = new ArrayList<>();
        // Fifteen entries, catch-all included. "Kota Pontianak" and "Pontianak" are distinct
        // strings, so both appear as separate children.
        kabKalBarat.add("Semua di Kalimantan Barat");
        kabKalBarat.add("Bengkayang ");
        kabKalBarat.add("Kab. Landak");
        kabKalBarat.add("Kapuas Hulu");
        kabKalBarat.add("Kayong Utara");
        kabKalBarat.add("Ketapang");
        kabKalBarat.add("Kota Pontianak");
        kabKalBarat.add("Kota Singkawang");
        kabKalBarat.add("Kubu Raya");
        kabKalBarat.add("Melawi");
        kabKalBarat.add("Pontianak");
        kabKalBarat.add("Sambas");
        kabKalBarat.add("Sanggau");
        kabKalBarat.add("Sekadau");
        kabKalBarat.add("Sintang");
        //Kalimantan Selatan
        List<String> kabKalSelatan = new ArrayList<>();
        kabKalSelatan.add("Semua di Kalimantan Selatan");
        kabKalSelatan.add("Balangan");
        kabKalSelatan.add("Banjar");
        kabKalSelatan.add("Banjarbaru");
        kabKalSelatan.add("Banjarmasin");
        kabKalSelatan.add("Barito Kuala");
        kabKalSelatan.add("Hulu Sungai Selatan");
        kabKalSelatan.add("Hulu Sungai Tengah");
        kabKalSelatan.add("Hulu Sungai Utara");
        kabKalSelatan.add("Kotabaru");
        kabKalSelatan.add("Tabalong");
        kabKalSelatan.add("Tanah Bumbu");
        kabKalSelatan.add("Tanah Laut");
        kabKalSelatan.add("Tapin");
        //Kalimantan Tengah
        List<String> kabKalTengah = new ArrayList<>();
        kabKalTengah.add("Semua di Kalimantan Tengah");
        kabKalTengah.add("Barito Selatan");
        kabKalTengah.add("Barito Timur");
        kabKalTengah.add("Barito Utara");
        kabKalTengah.add("Gunung Mas");
        kabKalTengah.add("Kapuas");
        kabKalTengah.add("Katingan");
        kabKalTengah.add("Kotawaringin Barat");
        kabKalTengah.add("Kotawaringin Timur");
        kabKalTengah.add("Lamandau");
        kabKalTengah.add("Murung Raya");
        kabKalTengah.add("Palangka Raya");
        kabKalTengah.add("Pulang Pisau");
        kabKalTengah.add("Seruyan");
        kabKalTengah.add("Sukamara");
        //Kalimantan Timur
        List<String> kabKalTimur = new ArrayList<>();
        kabKalTimur.add("Semua di Kalimantan Timur");
        kabKalTimur.add("Balikpapan");
        kabKalTimur.add("Berau");
        kabKalTimur.add("Bontang");
        kabKalTimur.add("Kutai Barat");
        kabKalTimur.add("Kutai Kertanegara");
        kabKalTimur.add("Kutai Timur");
        kabKalTimur.add("Mahakam Ulu");
        kabKalTimur.add("Paser");
        kabKalTimur.add("Penajam Paser Utara");
        kabKalTimur.add("Samarinda");
        //Kalimantan Utara
        List<String> kabKalUtara = new ArrayList<>();
        // A short list of six entries: the catch-all plus five regions.
        kabKalUtara.add("Semua di Kalimantan Utara");
        kabKalUtara.add("Bulungan");
        kabKalUtara.add("Malinau");
        kabKalUtara.add("Nunukan");
        kabKalUtara.add("Tana Tidung");
        kabKalUtara.add("Tarakan");
        //Kepulauan Bangka Belitung
        List<String> kabBangkaBelitung = new ArrayList<>();
        kabBangkaBelitung.add("Semua di Kepulauan Bangka Belitung");
        kabBangkaBelitung.add("Bangka Barat");
        kabBangkaBelitung.add("Bangka Selatan");
        kabBangkaBelitung.add("Bangka Tengah");
        kabBangkaBelitung.add("Bangka");
        kabBangkaBelitung.add("Belitung Timur");
        kabBangkaBelitung.add("Belitung");
        kabBangkaBelitung.add("Pangkalpinang");
        //Kepulauan Riau
        List<String> kabKepriau = new ArrayList<>();
        kabKepriau.add("Semua di Kepulauan Riau");
        kabKepriau.add("Batam");
        kabKepriau.add("Bintan");
        kabKepriau.add("Karimun");
        kabKepriau.add("Kepulauan Anambas");
        kabKepriau.add("Lingga");
        kabKepriau.add("Natuna");
        kabKepriau.add("Tanjungpinang");
        //Lampung
        List<String> kabLampung = new ArrayList<>();
        kabLampung.add("Semua di Lampung");
        kabLampung.add("Bandar Lampung");
        kabLampung.add("Lampung Barat");
        kabLampung.add("Lampung Selatan");
        kabLampung.add("Lampung Tengah");
        kabLampung.add("Lampung Timur");
        kabLampung.add("Lampung Utara");
        kabLampung.add("Mesuji");
        kabLampung.add("Metro");
        kabLampung.add("Pesawaran");
        kabLampung.add("Pesisir Barat");
        kabLampung.add("Pringsewu");
        kabLampung.add("Tanggamus");
        kabLampung.add("Tulang Bawang Barat");
        kabLampung.add("Tulang Bawang");
        kabLampung.add("Way Kanan");
        //Maluku Utara
        List<String> kabMalukuUtara = new ArrayList<>();
        // "Maluku Utara" and "Maluku" are different keys, so the shared prefix causes no collision
        // in the map. Each key keeps its own list.
        kabMalukuUtara.add("Semua di Maluku Utara");
        kabMalukuUtara.add("Halmahera Barat");
        kabMalukuUtara.add("Halmahera Selatan");
        kabMalukuUtara.add("Halmahera Tengah");
        kabMalukuUtara.add("Halmahera Timur");
        kabMalukuUtara.add("Halmahera Utara");
        kabMalukuUtara.add("Kepulauan Sula");
        kabMalukuUtara.add("Pulau Morotai");
        kabMalukuUtara.add("Pulau Taliabu");
        kabMalukuUtara.add("Ternate");
        kabMalukuUtara.add("Tidore Kepulauan");
        //Maluku
        List<String> kabMaluku = new ArrayList<>();
        kabMaluku.add("Semua di Maluku");
        kabMaluku.add("Aru");
        kabMaluku.add("Buru Selatan");
        kabMaluku.add("Buru");
        kabMaluku.add("Kota Ambon");
        kabMaluku.add("Kota Tual");
        kabMaluku.add("Maluku Barat Daya");
        kabMaluku.add("Maluku Tengah");
        kabMaluku.add("Maluku Tenggara ");
        kabMaluku.add("Maluku Tenggara Barat");
        kabMaluku.add("Seram Bagian Barat");
        kabMaluku.add("Seram Bagian Timur");
        //Nusa Tenggara Barat
        List<String> kabNtb = new ArrayList<>();
        kabNtb.add("Semua di Nusa Tenggara Barat");
        kabNtb.add("Bima");
        kabNtb.add("Dompu");
        kabNtb.add("Kota Bima");
        kabNtb.add("Lombok Barat");
        kabNtb.add("Lombok Tengah");
        kabNtb.add("Lombok Timur");
        kabNtb.add("Lombok Utara");
        kabNtb.add("Mataram");
        kabNtb.add("Sumbawa Barat");
        kabNtb.add("Sumbawa");
        //Nusa Tenggara Timur
        List<String> kabNtt = new ArrayList<>();
        // 23 entries: the catch-all plus 22 regions.
        kabNtt.add("Semua di Nusa Tenggara Timur");
        kabNtt.add("Alor");
        kabNtt.add("Belu");
        kabNtt.add("Ende");
        kabNtt.add("Flores Timur");
        kabNtt.add("Kota Kupang");
        kabNtt.add("Kupang");
        kabNtt.add("Lembata");
        kabNtt.add("Malaka ");
        kabNtt.add("Manggarai Barat");
        kabNtt.add("Manggarai Timur ");
        kabNtt.add("Manggarai");
        kabNtt.add("Nagekeo");
        kabNtt.add("Ngada");
        kabNtt.add("Rote Ndao");
        kabNtt.add("Sabu Raijua");
        kabNtt.add("Sikka");
        kabNtt.add("Sumba Barat Daya");
        kabNtt.add("Sumba Barat");
        kabNtt.add("Sumba Tengah");
        kabNtt.add("Sumba Timur");
        kabNtt.add("Timor Tengah Selatan");
        kabNtt.add("Timor Tengah Utara");
        //Papua Barat
        List<String> kabPapuaBarat = new ArrayList<>();
        kabPapuaBarat.add("Semua di Papua Barat");
        kabPapuaBarat.add("Fakfak");
        kabPapuaBarat.add("Kaimana");
        kabPapuaBarat.add("Kota Sorong");
        kabPapuaBarat.add("Manokwari Selatan");
        kabPapuaBarat.add("Manokwari");
        kabPapuaBarat.add("Maybrat");
        kabPapuaBarat.add("Pegunungan Arfak");
        kabPapuaBarat.add("Raja Ampat");
        kabPapuaBarat.add("Sorong Selatan");
        kabPapuaBarat.add("Sorong");
        kabPapuaBarat.add("Tambrauw");
        kabPapuaBarat.add("Teluk Bintuni");
        kabPapuaBarat.add("Teluk Wondama");
        //Papua
        List<String> kabPapua = new ArrayList<>();
        // 30 entries: the catch-all plus 29 regions.
        kabPapua.add("Semua di Papua");
        kabPapua.add("Asmat");
        kabPapua.add("Biak Numfor");
        kabPapua.add("Boven Digoel");
        kabPapua.add("Deiyai");
        kabPapua.add("Dogiyai");
        kabPapua.add("Intan Jaya");
        kabPapua.add("Jayapura");
        kabPapua.add("Jayawijaya");
        kabPapua.add("Keerom");
        kabPapua.add("Kepulauan Yapen");
        kabPapua.add("Kota Jayapura");
        kabPapua.add("Lanny Jaya");
        kabPapua.add("Mamberamo Raya");
        kabPapua.add("Mamberamo Tengah");
        kabPapua.add("Mappi");
        kabPapua.add("Merauke");
        kabPapua.add("Mimika");
        kabPapua.add("Nabire");
        kabPapua.add("Nduga");
        kabPapua.add("Paniai");
        kabPapua.add("Pegunungan Bintang");
        kabPapua.add("Puncak Jaya");
        kabPapua.add("Puncak");
        kabPapua.add("Sarmi");
        kabPapua.add("Supiori");
        kabPapua.add("Tolikara");
        kabPapua.add("Waropen");
        kabPapua.add("Yahukimo");
        kabPapua.add("Yalimo");
        //Riau
        List<String> kabRiau = new ArrayList<>();
        kabRiau.add("Semua di Riau");
        kabRiau.add("Bengkalis");
        kabRiau.add("Dumai");
        kabRiau.add("Indragiri Hilir");
        kabRiau.add("Indragiri Hulu");
        kabRiau.add("Kampar");
        kabRiau.add("Kepulauan Meranti");
        kabRiau.add("Kuantan Singingi");
        kabRiau.add("Pekanbaru");
        kabRiau.add("Pelalawan");
        kabRiau.add("Rokan Hilir");
        kabRiau.add("Rokan Hulu");
        kabRiau.add("Siak");
        //Sulawesi Barat
        List<String> kabSulBarat = new ArrayList<>();
        kabSulBarat.add("Semua di Sulawesi Barat");
        kabSulBarat.add("Majene");
        kabSulBarat.add("Mamasa");
        kabSulBarat.add("Mamuju Tengah");
        kabSulBarat.add("Mamuju Utara");
        kabSulBarat.add("Mamuju");
        kabSulBarat.add("Polewali Mandar");
        //Sulawesi Selatan
        List<String> kabSulSelatan = new ArrayList<>();
        // 25 entries: the catch-all plus 24 regions.
        kabSulSelatan.add("Semua di Sulawesi Selatan");
        kabSulSelatan.add("Bantaeng");
        kabSulSelatan.add("Barru");
        kabSulSelatan.add("Bone");
        kabSulSelatan.add("Bulukumba");
        kabSulSelatan.add("Enrekang");
        kabSulSelatan.add("Gowa");
        kabSulSelatan.add("Jeneponto");
        kabSulSelatan.add("Kepulauan Selayar");
        kabSulSelatan.add("Luwu Timur");
        kabSulSelatan.add("Luwu Utara");
        kabSulSelatan.add("Luwu");
        kabSulSelatan.add("Makassar");
        kabSulSelatan.add("Maros");
        kabSulSelatan.add("Palopo");
        kabSulSelatan.add("Pangkajene Kepulauan");
        kabSulSelatan.add("Pare-pare");
        kabSulSelatan.add("Pinrang");
        kabSulSelatan.add("Sindereng rappang");
        kabSulSelatan.add("Sinjai");
        kabSulSelatan.add("Soppeng");
        kabSulSelatan.add("Takalar");
        kabSulSelatan.add("Tana Toraja");
        kabSulSelatan.add("Toraja Utara");
        kabSulSelatan.add("Wajo");
        //Sulawesi Tengah
        List<String> kabSulTengah = new ArrayList<>();
        kabSulTengah.add("Semua di Sulawesi Tengah");
        kabSulTengah.add("Banggai Kepulauan");
        kabSulTengah.add("Banggai Laut");
        kabSulTengah.add("Banggai");
        kabSulTengah.add("Buol");
        kabSulTengah.add("Donggala");
        kabSulTengah.add("Morowali Utara");
        kabSulTengah.add("Morowali");
        kabSulTengah.add("Palu");
        kabSulTengah.add("Parigi Moutong");
        kabSulTengah.add("Poso");
        kabSulTengah.add("Sigi");
        kabSulTengah.add("Tojo Una-Una");
        kabSulTengah.add("Tolitoli");
        //Sulawesi Tenggara
        List<String> kabSulTenggara = new ArrayList<>();
        kabSulTenggara.add("Semua di Sulawesi Tenggara");
        kabSulTenggara.add("Bombana");
        kabSulTenggara.add("Buton Selatan");
        kabSulTenggara.add("Buton Tengah");
        kabSulTenggara.add("Buton Utara");
        kabSulTenggara.add("Buton");
        kabSulTenggara.add("Kolaka Timur");
        kabSulTenggara.add("Kolaka Utara");
        kabSulTenggara.add("Kolaka");
        kabSulTenggara.add("Konawe Kepulauan");
        kabSulTenggara.add("Konawe Selatan");
        kabSulTenggara.add("Konawe Utara");
        kabSulTenggara.add("Konawe");
        kabSulTenggara.add("Kota Baubau");
        kabSulTenggara.add("Kota Kendari");
        kabSulTenggara.add("Muna Barat");
        kabSulTenggara.add("Muna");
        kabSulTenggara.add("Wakatobi");
        //Sulawesi Utara
        List<String> kabSulUtara = new ArrayList<>();
        kabSulUtara.add("Semua di Sulawesi Utara");
        kabSulUtara.add("Bitung");
        kabSulUtara.add("Bolaang Mongondow Selatan");
        kabSulUtara.add("Bolaang Mongondow Timur");
        kabSulUtara.add("Bolaang Mongondow Utara");
        kabSulUtara.add("Bolaang Mongondow");
        kabSulUtara.add("Kepulauan Sangihe ");
        kabSulUtara.add("Kepulauan Sitaro");
        kabSulUtara.add("Kepulauan Talaud");
        kabSulUtara.add("Kotamobagu");
        kabSulUtara.add("Manado");
        kabSulUtara.add("Minahasa Selatan");
        kabSulUtara.add("Minahasa Tenggara");
        kabSulUtara.add("Minahasa Utara");
        kabSulUtara.add("Minahasa");
        kabSulUtara.add("Tomohon");
        //Sumatera Barat
        List<String> kabSumBarat = new ArrayList<>();
        kabSumBarat.add("Semua di Sumatera Barat");
        kabSumBarat.add("Agam");
        kabSumBarat.add("Dharmasraya");
        kabSumBarat.add("Kep.Mentawai");
        kabSumBarat.add("Kota Bukittinggi");
        kabSumBarat.add("Kota Padang Panjang");
        kabSumBarat.add("Kota Padang");
        kabSumBarat.add("Kota Pariaman");
        kabSumBarat.add("Kota Payakumbuh");
        kabSumBarat.add("Kota Sawahlunto");
        kabSumBarat.add("Kota Solok");
        kabSumBarat.add("Lima Puluh Kota");
        kabSumBarat.add("Padang Pariaman");
        kabSumBarat.add("Pasaman Barat");
        kabSumBarat.add("Pasaman");
        kabSumBarat.add("Pesisir Selatan");
        kabSumBarat.add("Sijunjung");
        kabSumBarat.add("Solok Selatan");
        kabSumBarat.add("Solok");
        kabSumBarat.add("Tanah Datar");
        //Sumatera Selatan
        List<String> kabSumSelatan = new ArrayList<>();
        // 18 entries: the catch-all plus 17 regions.
        kabSumSelatan.add("Semua di Sumatera Selatan");
        kabSumSelatan.add("Banyuasin");
        kabSumSelatan.add("Empat Lawang");
        kabSumSelatan.add("Lahat");
        kabSumSelatan.add("Lubuk Linggau");
        kabSumSelatan.add("Muara Enim");
        kabSumSelatan.add("Musi Banyuasin");
        kabSumSelatan.add("Musi Rawas Utara");
        kabSumSelatan.add("Musi Rawas");
        kabSumSelatan.add("Ogan Ilir");
        kabSumSelatan.add("Ogan Komering Ilir");
        kabSumSelatan.add("Ogan Komering Ulu Selatan");
        kabSumSelatan.add("Ogan Komering Ulu Timur");
        kabSumSelatan.add("Ogan Komering Ulu");
        kabSumSelatan.add("Pagar Alam");
        kabSumSelatan.add("Palembang");
        kabSumSelatan.add("Pali");
        kabSumSelatan.add("Prabumulih");
//Sumatera Utara
        List<String> kabSumUtara = new ArrayList<>();
        // The largest child list at 34 entries: the catch-all plus 33 regions. Valid child indices
        // here are 0 to 33.
        kabSumUtara.add("Semua di Sumatera Utara");
        kabSumUtara.add("Asahan");
        kabSumUtara.add("Batu Bara");
        kabSumUtara.add("Binjai");
        kabSumUtara.add("Dairi");
        kabSumUtara.add("Deli Serdang");
        kabSumUtara.add("Gunungsitoli");
        kabSumUtara.add("Humbang Hasundutan");
        kabSumUtara.add("Karo");
        kabSumUtara.add("Labuhanbatu Selatan");
        kabSumUtara.add("Labuhanbatu Utara");
        kabSumUtara.add("Labuhanbatu");
        kabSumUtara.add("Langkat");
        kabSumUtara.add("Mandailing Natal");
        kabSumUtara.add("Medan");
        kabSumUtara.add("Nias Barat");
        kabSumUtara.add("Nias Selatan");
        kabSumUtara.add("Nias Utara");
        kabSumUtara.add("Nias");
        kabSumUtara.add("Padang Lawas");
        kabSumUtara.add("Padang Utara");
        kabSumUtara.add("Padangsidimpuan");
        kabSumUtara.add("Pakpak Bharat");
        kabSumUtara.add("Pematangsiantar");
        kabSumUtara.add("Samosir");
        kabSumUtara.add("Serdang Bedagai");
        kabSumUtara.add("Sibolga");
        kabSumUtara.add("Simalungun");
        kabSumUtara.add("Tanjungbalai");
        kabSumUtara.add("Tapanuli Selatan");
        kabSumUtara.add("Tapanuli Tengah");
        kabSumUtara.add("Tapanuli Utara");
        kabSumUtara.add("Tebing Tinggi");
        kabSumUtara.add("Toba Samosir");


        //Put Kabupaten
        listKab.put(listProp.get(0), kabAceh);
        // Each key is read back from listProp instead of being typed again, so a key is always the
        // same string as its group label. The catch is that every index must point at the right
        // province; get(1) is "Bali".
        listKab.put(listProp.get(1), kabBali);
        listKab.put(listProp.get(2), kabBanten);
        listKab.put(listProp.get(3), kabBengkulu);
        listKab.put(listProp.get(4), kabDiy);
        listKab.put(listProp.get(5), kabDkiJakarta);
        listKab.put(listProp.get(6), kabGorontalo);
        listKab.put(listProp.get(7), kabJambi);
        // Index 8 is "Jawa Barat". If a name were inserted earlier in listProp, this index and
        // every later one would shift by one and attach lists to the wrong provinces.
        listKab.put(listProp.get(8), kabJawaBarat);
        listKab.put(listProp.get(9), kabJawaTengah);
        listKab.put(listProp.get(10), kabJawaTimur);
        listKab.put(listProp.get(11), kabKalBarat);
        listKab.put(listProp.get(12), kabKalSelatan);
        listKab.put(listProp.get(13), kabKalTengah);
        listKab.put(listProp.get(14), kabKalTimur);
        listKab.put(listProp.get(15), kabKalUtara);
        listKab.put(listProp.get(16), kabBangkaBelitung);
        listKab.put(listProp.get(17), kabKepriau);
        listKab.put(listProp.get(18), kabLampung);
        listKab.put(listProp.get(19), kabMalukuUtara);
        listKab.put(listProp.get(20), kabMaluku);
        listKab.put(listProp.get(21), kabNtb);
        // The indices follow the add order above rather than strict alphabetical order. "Maluku
        // Utara" is 19 before "Maluku" at 20, and "Papua Barat" is 23 before "Papua" at 24.
        listKab.put(listProp.get(22), kabNtt);
        listKab.put(listProp.get(23), kabPapuaBarat);
        listKab.put(listProp.get(24), kabPapua);
        listKab.put(listProp.get(25), kabRiau);
        listKab.put(listProp.get(26), kabSulBarat);
        listKab.put(listProp.get(27), kabSulSelatan);
        listKab.put(listProp.get(28), kabSulTengah);
        listKab.put(listProp.get(29), kabSulTenggara);
        listKab.put(listProp.get(30), kabSulUtara);
        listKab.put(listProp.get(31), kabSumBarat);
        listKab.put(listProp.get(32), kabSumSelatan);
        // After this last put the map holds 34 entries, one per listProp name, because all the
        // keys are distinct. A duplicated name in listProp would overwrite the earlier list and
        // leave the map with fewer entries than groups.
        listKab.put(listProp.get(33), kabSumUtara);
    }
}
