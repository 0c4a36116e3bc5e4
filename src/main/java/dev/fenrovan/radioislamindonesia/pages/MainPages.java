package dev.fenrovan.radioislamindonesia.pages;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.pages.infoPernik.frInfoPernik;
import dev.fenrovan.radioislamindonesia.pages.infoRadio.frInfoRadio;
import dev.fenrovan.radioislamindonesia.pages.infoRekaman.frInfoRekaman;

/**
 * Hosts one page, chosen by the extra it is started with: "infoRekaman" the recordings,
 * "infoPernik" the Pernik page, anything else the radio schedule. The page's title shows in the
 * toolbar, which is the action bar so that a page's options menu shows there.
 */
public class MainPages extends AppCompatActivity implements frInfoRadio.judulFragmen, frInfoRekaman.judulFragmen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_pages);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (savedInstanceState == null) {
            Fragment halaman;
            if (getIntent().hasExtra("infoRekaman")) {
                halaman = new frInfoRekaman();
            } else if (getIntent().hasExtra("infoPernik")) {
                halaman = new frInfoPernik();
            } else {
                halaman = new frInfoRadio();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.halaman, halaman).commit();
        }
    }

    @Override
    public void interaksiJudul(String judul) {
        getSupportActionBar().setTitle(judul);
    }
}
