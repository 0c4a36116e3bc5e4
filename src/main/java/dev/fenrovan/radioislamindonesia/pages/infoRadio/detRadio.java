/*
 * Shows the detail screen for one radio station, built only from string extras in the Intent that
 * started it. onCreate inflates detail_radio, then init runs four steps in a fixed order: read the
 * extras into fields, look up views, fill the views, then attach click handlers. setData hides
 * each action button whose value is the "belum ada" marker. It also builds webnya and uriLatLang,
 * which the website, map and share handlers read later. Those handlers pass the work to other apps
 * through ACTION_VIEW, ACTION_SEND and ACTION_SENDTO intents.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRadio;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import dev.fenrovan.radioislamindonesia.MainActivity;
import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.radio.app.AppController;

public class detRadio extends AppCompatActivity {
    private static final String TAG = detRadio.class.getSimpleName();

    /**
     * Raw extras copied from the Intent, plus two derived values: webnya (the website link with a
     * scheme) and uriLatLang (a maps search URL), both set in setData and used only by click
     * handlers.
     */
    private String namaRadio,
            alamatRadio,
            kab,
            prop,
            neg,
            web,
            email,
            chanel,
            telegram,
            pembimbing,
            about,
            zona_radio,
            latlng_rad,
            logo,
            imgnya,
            uriLatLang,
            webnya;

    private TextView temail, tsitus, ttelegram;
    private ImageButton balik, map, share, bweb, bmail, btele;
    private NetworkImageView logone;
    private NetworkImageView gambar;
    private ImageView gambar2;
    private LinearLayout mapshare;
    // Imageloader using Volley
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_radio);
        init();
    }

    /**
     * The order is required. getViews sets the toolbar label from namaRadio, so the extras must be
     * read first. setData changes visibility on bweb, bmail and btele, which getViews looks up.
     * setListeners reads webnya and uriLatLang, which setData fills.
     */
    private void init() {
        ambilData();
        getViews();
        setData();
        setListeners();
    }

    /**
     * getStringExtra returns null for a missing key. setData calls equals on pembimbing, web,
     * email, telegram, gambar and latlng_rad, so the caller is expected to put all of those keys.
     */
    private void ambilData() {
        Intent data = getIntent();
        namaRadio = data.getStringExtra("nama_rad");
        alamatRadio = data.getStringExtra("alamat_rad");
        kab = data.getStringExtra("kab");
        prop = data.getStringExtra("prop");
        neg = data.getStringExtra("neg");
        web = data.getStringExtra("web");
        email = data.getStringExtra("email");
        chanel = data.getStringExtra("chanel");
        telegram = data.getStringExtra("telegram");
        pembimbing = data.getStringExtra("pembimbing");
        about = data.getStringExtra("about");
        zona_radio = data.getStringExtra("zona_radio");
        latlng_rad = data.getStringExtra("latlng_rad");
        logo = data.getStringExtra("logo");
        imgnya = data.getStringExtra("gambar");
    }

    private void getViews() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tLabel = findViewById(R.id.tLabel);
        // The label is set here, not in setData, so namaRadio must already hold its extra.
        tLabel.setText(namaRadio);
        balik = findViewById(R.id.balik);

        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        logone = findViewById(R.id.logonyaRad);
        gambar = findViewById(R.id.image);
        gambar2 = findViewById(R.id.image2);
        mapshare = findViewById(R.id.mapdanshare);

        map = findViewById(R.id.btmap);
        share = findViewById(R.id.btshare);
        bweb = findViewById(R.id.btweb);
        bmail = findViewById(R.id.btemail);
        btele = findViewById(R.id.bttele);

    }

    private void setData() {
        TextView nama = findViewById(R.id.namaRadio);
        nama.setText(namaRadio);

        TextView alamatnya = findViewById(R.id.alamat);
        alamatnya.setText(alamatRadio);

        TextView alamat = findViewById(R.id.alamat2);
        // Joins the three region parts with " - ", so "A", "B", "C" shows as "A - B - C".
        alamat.setText(kab + " - " + prop + " - " + neg);

        // Filled near the end of setData, after the coordinate check decides between the marker
        // text and the coordinates.
        TextView glokasi = findViewById(R.id.lokasiRad);

        TextView zona = findViewById(R.id.zona);
        zona.setText(zona_radio);

        TextView pembimbingnya = findViewById(R.id.pembimbing);
        // The "belum ada" marker is shown as is. Any other name gets the honorific prefix and
        // suffix, so "X" becomes "al-Ustadz X hafizahullaah".
        if (pembimbing.equals("belum ada")) {
            pembimbingnya.setText(pembimbing);

        } else {
            pembimbingnya.setText("al-Ustadz " + pembimbing + " hafizahullaah");

        }

        TextView tentangbro = findViewById(R.id.tentang);
        tentangbro.setText(about);

        tsitus = findViewById(R.id.situs);
        // An empty or marker value hides the website button and leaves webnya null. The button's
        // handler is then unreachable, so the null is never parsed.
        if (web.equals("belum ada") || web.equals("")) {
            bweb.setVisibility(View.GONE);
            tsitus.setText("belum ada");
        } else {
            bweb.setVisibility(View.VISIBLE);
            if (web.contains("http")) {
                webnya = web.trim();
            } else {
                webnya = "http://" + web.trim();
            }
            tsitus.setText(webnya);
        }

        temail = findViewById(R.id.email);
        temail.setText(email);
        // Unlike web, only the marker hides this button; an empty address leaves it visible.
        if (email.equals("belum ada")) {
            bmail.setVisibility(View.GONE);
        } else {
            bmail.setVisibility(View.VISIBLE);
        }

        TextView countChannel = findViewById(R.id.chanel);
        countChannel.setText(chanel + " channel");

        ttelegram = findViewById(R.id.telegram);
        ttelegram.setText(telegram);
        if (telegram.equals("belum ada")) {
            btele.setVisibility(View.GONE);
        } else {
            btele.setVisibility(View.VISIBLE);
        }


        logone.setImageUrl(logo, imageLoader);

        //image-nya di sini
        if (imgnya.equals("belum ada")) {
            // With the marker, the network image is hidden and the static gambar2 view shown;
            // otherwise the reverse happens, and imgnya is loaded through Volley.
            gambar.setVisibility(View.GONE);
            gambar2.setVisibility(View.VISIBLE);
        } else {
            gambar.setVisibility(View.VISIBLE);
            gambar2.setVisibility(View.GONE);
            gambar.setImageUrl(imgnya, imageLoader);
        }

        // An empty or marker value hides the row holding the map and share buttons, so neither
        // handler can run with an empty query.
        if (latlng_rad.equals("belum ada") || latlng_rad.equals("")) {
            mapshare.setVisibility(View.GONE);
            glokasi.setText("belum ada");
        } else {
            mapshare.setVisibility(View.VISIBLE);
            glokasi.setText(latlng_rad);
        }

        // Built in every case. Spaces are stripped so the query is one token: "-7.7, 110.3"
        // becomes "-7.7,110.3" in the maps search URL.
        uriLatLang = "https://www.google.com/maps/search/?api=1&query=" + latlng_rad.trim().replace(" ", "");

    }

    private void setListeners() {

        // Starts MainActivity as a new activity and finishes this one, instead of returning along
        // the back stack.
        balik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the maps search URL to whichever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriLatLang));
                startActivity(intent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent;
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The text puts namaRadio between asterisks, then a blank line, a prompt and the
                // maps URL on its own line.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Berikut ini adalah lokasi dari *"
                        + namaRadio + "*\n\nSilakan klik link di bawah\n" + uriLatLang
                );
                // The chooser asks the user to pick a target app. If none can be launched, the
                // exception is only printed and nothing is shown.
                try {
                    startActivity(Intent.createChooser(shareIntent, "Bagi Lokasi Radio ke Sahabat..."));
                } catch (ActivityNotFoundException e) {
                    // handle launch failure
                    e.printStackTrace();
                }
            }
        });

        bweb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webnya));
                startActivity(intent);
            }
        });

        bmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentmail = new Intent(Intent.ACTION_SENDTO);
                // fromParts builds a mailto URI from the trimmed address, so ACTION_SENDTO reaches
                // only apps that handle mailto.
                intentmail.setData(Uri.fromParts("mailto", email.trim(), null));
                intentmail.putExtra(Intent.EXTRA_SUBJECT, "RII - Feedback dari User");
                // The body is an HTML-tagged string sent as plain EXTRA_TEXT, so whether the tags
                // are rendered depends on the receiving mail app.
                intentmail.putExtra(Intent.EXTRA_TEXT, "<em>Bismillaah...</em><br><br>" +
                                "Kepada yang kami hormati,<br>" +
                                "pengurus <strong>" + namaRadio + "</strong><br>" +
                                "di Tempat.<br><br>");
                try {
                    startActivity(Intent.createChooser(intentmail, "Kirim Email"));
                } catch (android.content.ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }

            }
        });

        btele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored value is parsed directly as a URI, so it must already be a full link;
                // it is only trimmed.
                Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(telegram.trim()));
                startActivity(open);

            }
        });

    }
}
