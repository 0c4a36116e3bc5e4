/*
 * Shows one recorded-lecture album and lets the user download or share its tracks. mulai takes the
 * album id from the "uid_alb" extra, or from the text after the last "=" of a VIEW deep link.
 * getDatas then fetches the album with Volley, fills the header views and appends every track to
 * the list the adapter shows. Tapping a track stores its url and title in fields and goes through
 * DetilRekamanPermissionsDispatcher to cekIjin, which asks whether to download or download again
 * before donglot hands the file to DownloadManager. getViews must run before getDatas, because the
 * response callback writes into the views, the adapter and the progress dialog.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRekaman;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;

import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.radio.app.AppController;
import dev.fenrovan.radioislamindonesia.radio.util.ClickListener;
import dev.fenrovan.radioislamindonesia.radio.util.TouchList;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

public class DetilRekaman extends AppCompatActivity {

    private final static String TAG = "DetilRekaman";
    private final static String diplingUrl = "https://app.example/api/rekaman";

    /**
     * One ImageLoader from the app-wide AppController, used by both NetworkImageViews to fetch the
     * album picture.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    private ProgressDialog dialok;

    private ImageButton balik, bagikan;
    private TextView judulAlb, namaUstadz, kategori, waktu, alamat1, alamat2, ukuran, jmlFile, upload, tag;
    private NetworkImageView image, thumb;

    /**
     * intJudul starts as the launch extra and is overwritten by the album response; url_rek and
     * jud_rekam are set on each track tap, so cekIjin, the dialogs and donglot always act on the
     * last tapped track; urlnya is the album id used both in the request and in the share link.
     */
    private String intUidAlb, intJudul, url_rek, jud_rekam, urlnya;
    /**
     * Set only inside the album response, and read by the share text; until then they are null and
     * concatenate as the text "null".
     */
    private String pembicara, ukurane, jumlahe;
    /**
     * Target file worked out by cekIjin and deleted by dialokDL when the user chooses to download
     * again.
     */
    private File cek;

    private AdapterRekaman adapterRekaman;

    private RecyclerView listRekaman;

    /**
     * The same list instance is handed to AdapterRekaman, so appending here and calling
     * notifyDataSetChanged is how the rows appear; the touch listener indexes it by adapter
     * position, and it is only appended to, never cleared.
     */
    private final List<ModelRekaman> modelRekamen = new ArrayList<>();
    private final List<ModelAlbum> modelAlbum = new ArrayList<>();
    /**
     * Collects the id returned by DownloadManager.enqueue, one entry per started download.
     */
    private final List<Long> reffList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_album);

        mulai();
    }

    private void mulai() {
        Intent intent        = this.getIntent();
        intUidAlb       = intent.getStringExtra("uid_alb");
        intJudul        = intent.getStringExtra("judul_album");

        // A VIEW intent carrying a data string is a deep link: the id is whatever follows the last
        // "=", so "...?id=42" gives "42", and a string with no "=" gives lastIndexOf -1 + 1 = 0,
        // the whole string.
        Intent rurl = new Intent(getIntent());
        String action = rurl.getAction();
        String data = rurl.getDataString();

        if (Intent.ACTION_VIEW.equals(action) && data != null){
            urlnya = data.substring(data.lastIndexOf("=") + 1);
        } else {
            urlnya = intUidAlb;
        }

        getViews();
        getDatas();
        setListeners();
    }

    private void getViews() {
        // Non-cancelable, so the user cannot dismiss it while loading; it is hidden by whichever
        // Volley callback runs.
        dialok = new ProgressDialog(DetilRekaman.this);
        dialok.setMessage("tunggu sebentar..");
        dialok.setCancelable(false);

        image = findViewById(R.id.image);

        // Toolbar
        TextView tLabel = findViewById(R.id.tLabel);
        tLabel.setText("Album Rekaman");
        balik = findViewById(R.id.balik);
        bagikan = findViewById(R.id.bagi);

        // Header
        thumb = findViewById(R.id.thumb);
        judulAlb = findViewById(R.id.judulAlb);
        namaUstadz = findViewById(R.id.namaUstadz);
        TextView simWaktu = findViewById(R.id.simWaktu);
        waktu = findViewById(R.id.waktu);
        TextView simTmpt = findViewById(R.id.simTmpt);
        alamat1 = findViewById(R.id.alamat1);
        alamat2 = findViewById(R.id.alamat2);

        TextView simUk = findViewById(R.id.simUkuran);
        ukuran = findViewById(R.id.ukuran);
        TextView simRek = findViewById(R.id.simRek);
        jmlFile = findViewById(R.id.jmlFile);
        TextView simUpl = findViewById(R.id.simUpl);
        upload = findViewById(R.id.upload);
        TextView simTag = findViewById(R.id.simTag);
        tag = findViewById(R.id.tag);
        TextView simKat = findViewById(R.id.simKategori);
        kategori = findViewById(R.id.kategori);

        listRekaman = findViewById(R.id.listRekaman);

        // The adapter must exist before getDatas queues the request, since both callbacks call
        // notifyDataSetChanged on it.
        adapterRekaman = new AdapterRekaman(modelRekamen, DetilRekaman.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        listRekaman.setItemAnimator(new DefaultItemAnimator());
        listRekaman.setHasFixedSize(true);
        listRekaman.setLayoutManager(mLayoutManager);
        listRekaman.setAdapter(adapterRekaman);
        listRekaman.setNestedScrollingEnabled(false);

        // One Typeface from the font asset is applied to all seven sim* labels next to the header
        // values.
        Typeface ion = Typeface.createFromAsset(getApplicationContext().getAssets(), "fontawesome-webfont.ttf");
        simKat.setTypeface(ion);
        simRek.setTypeface(ion);
        simTag.setTypeface(ion);
        simTmpt.setTypeface(ion);
        simUk.setTypeface(ion);
        simUpl.setTypeface(ion);
        simWaktu.setTypeface(ion);
    }

    private void getDatas() {
        dialokShow();

        // urlnya is appended as is, without URL encoding.
        String url = "https://api.app.example/jupuk.php?ambil=albumByID&uid_alb=" + urlnya;

        JsonArrayRequest AlbumRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Each object in the array rewrites the same header views, so the last object's
                // values remain, while the tracks of every object are appended to modelRekamen.
                for (int x = 0; x < response.length(); x++){
                    try {
                        JSONObject obj = response.getJSONObject(x);

                        // Builds the speaker line from ust_rek, where "_" separates speakers:
                        // "A_B" becomes "al-Ustadz A, al-Ustadz B" with the plural honorific,
                        // while "A" stays "al-Ustadz A" with the singular one.
                        String spl = "<i> hafizhahullaah</i>";
                        String ustz = obj.getString("ust_rek");

                        String[] splt = ustz.split("_");
                        if (splt.length > 1) {
                            spl = "<i> hafizhahumullaah</i>";
                            ustz = obj.getString("ust_rek").replace("_", ", al-Ustadz ");
                        } else {
                            ustz = obj.getString("ust_rek").replace("_", ", al-Ustadz ");
                        }

                        intJudul = obj.getString("judul_album");
                        judulAlb.setText(intJudul);
                        // Html.fromHtml with a flag exists only from API 24 (N); older devices use
                        // the one-argument form, and either way the <i> tag renders the honorific
                        // in italics.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            namaUstadz.setText(Html.fromHtml("al-Ustadz " + ustz + spl, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            namaUstadz.setText(Html.fromHtml("al-Ustadz " + ustz + spl));
                        }
                        waktu.setText(obj.getString("waktu"));
                        alamat1.setText(obj.getString("tempat"));
                        alamat2.setText(obj.getString("kab") + " - "
                                + obj.getString("prop") + " - " + obj.getString("neg"));
                        ukurane = obj.getString("ukuran_total");
                        ukuran.setText(ukurane);
                        jumlahe = obj.getString("jml_rek");
                        jmlFile.setText(jumlahe);
                        upload.setText(obj.getString("tgl_upload"));
                        // The comma-separated tags and categories are shown joined by " - ", so
                        // "a,b" reads "a - b".
                        tag.setText(obj.getString("tags")
                                .replace(",", " - "));
                        kategori.setText(obj.getString("kategoris")
                                .replace(",", " - "));
                        image.setImageUrl(obj.getString("url_img"), imageLoader);
                        thumb.setImageUrl(obj.getString("url_img"), imageLoader);
                        // Keeps the raw ust_rek, underscores included, for the share text.
                        pembicara = obj.getString("ust_rek");

                        JSONArray feedArray = obj.getJSONArray("rekaman");

                        // Each element of "rekaman" becomes one ModelRekaman row; url_rek is what
                        // a later tap downloads.
                        for (int i = 0; i < feedArray.length(); i++) {
                            JSONObject feedObj = feedArray.getJSONObject(i);
                            ModelRekaman item = new ModelRekaman();

                            item.setJudul_rek(feedObj.getString("judul_rek"));
                            item.setRek_ust(feedObj.getString("ust_rek"));
                            item.setDurasi(feedObj.getString("durasi"));
                            item.setUkuran(feedObj.getString("ukuran"));
                            item.setJenis_bitrate(feedObj.getString("jenis_bitrate"));
                            item.setUrl_rek(feedObj.getString("url_rek"));

                            modelRekamen.add(item);

                        }
                    } catch (JSONException e) {
                        // menghandle data yang error
                        e.printStackTrace();
                        // A missing or non-string key abandons the rest of that object, keeping
                        // any views already set and skipping its tracks if it fails before them,
                        // and the loop goes on with the next object.
                        Toasty.error(getApplicationContext(), "Afwan, Radio error...",
                                Toast.LENGTH_LONG).show();
                    }
                }

                // Refreshes the list once after all objects are parsed, then releases the blocking
                // progress dialog.
                adapterRekaman.notifyDataSetChanged();
                dialokHide();
            }
            // konfigurasi error handling
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                /*
                 * Reaksi dari error handling
                 */
                Log.e(TAG, "Server Error: " + error.getMessage());
                Toasty.error(getApplicationContext(), "Afwan, koneksi ke server bermasalah...",
                        Toast.LENGTH_LONG).show();
                // On a network or server error the list is left as it was, and the dialog is still
                // hidden so the screen is not blocked.
                adapterRekaman.notifyDataSetChanged();

                dialokHide();
            }
        });
        // Volley runs the request on the app-wide queue and calls the listeners back on the main
        // thread, which is why they can touch views directly.
        AppController.getInstance().addToRequestQueue(AlbumRequest);
    }

    private void setListeners() {
        // Tutup halaman ini
        balik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listRekaman.addOnItemTouchListener(new TouchList(getApplicationContext(), listRekaman, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The track's url and title are stored in fields before the permission check,
                // because cekIjin may only run later, after the user answers a permission dialog,
                // and it reads them from there.
                ModelRekaman items = modelRekamen.get(position);
                url_rek = items.getUrl_rek();
                jud_rekam = items.getJudul_rek();
                DetilRekamanPermissionsDispatcher.cekIjinWithPermissionCheck(DetilRekaman.this);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        bagikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // appendQueryParameter encodes urlnya, so the shared link carries the album id as
                // a properly escaped "id" parameter.
                Uri builtUri = Uri.parse(diplingUrl).buildUpon()
                        .appendQueryParameter("id", urlnya)
                        .build();

                String teks = "\uD83D\uDCE3 \uD83D\uDCE3" +
                        "\nYuk tambah wawasan ilmu agama kita." +
                        "\nUnduh dan simak rekaman kajian:" +
                        "\n*"+intJudul+"*" +
                        "\n\nPemateri:" +
                        "\n_al-Ustadz_ *"+pembicara+"* _hafizhahullaah_." +
                        "\n\nJumlah file rekaman: *"+jumlahe+"*" +
                        "\nTotal ukuran file: *"+ukurane+"*" +
                        "\n\nKlik link di bawah ini:" +
                        "\n" + builtUri;

                Intent bagi = new Intent(Intent.ACTION_SEND);
                bagi.setType("text/plain");
                bagi.putExtra(Intent.EXTRA_TEXT, teks);

                // If no app can take the chooser, the exception is only printed and nothing is
                // shown to the user.
                try {
                    startActivity(Intent.createChooser(bagi, "Bagi rekaman kajian ke sahabat..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }

            }
        });

    }

    /*
     * * Codingan untuk Ijin Menyimpan ke Storage
     */
    void cekIjin(){
        // Same path that donglot uses as the download destination, so exists() tells whether this
        // track was downloaded before; segmenNama keeps a "/" in a title from creating subfolders.
        cek = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/RadioIslamIndonesia/Audio/"+segmenNama(intJudul)+" - "+segmenNama(jud_rekam)+".mp3");
        if (cek.exists()) {
            dialokDL();
        } else {
            dialokDL2();
        }
    }

    /**
     * Rationale dialog: "Ijinkan" re-requests the permissions and "Batal" ends in tidakDiijinkan;
     * it cannot be dismissed any other way.
     */
    void alasan(final PermissionRequest reqIjin) {
        new AlertDialog.Builder(this)
                .setMessage("Untuk mengunduh rekaman, Anda harus mengijinkan RII untuk mengakses penyimpanan di perangkat Anda.")
                .setPositiveButton("Ijinkan", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        reqIjin.proceed();
                    }
                })
                .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        reqIjin.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Shown when the user denied access but the system may still ask again.
     */
    void tidakDiijinkan() {
        Toasty.warning(getApplicationContext(), "Akses penyimpanan data tidak diijinkan",
                Toast.LENGTH_LONG).show();
    }

    /**
     * Shown when the request was denied and the system will no longer show the prompt.
     */
    void tidakDiijinkanTerus() {
        Toasty.error(getApplicationContext(), "Perijinan tidak ditanyakan lagi",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets a granted request continue into cekIjin.
        DetilRekamanPermissionsDispatcher.onRequestPermissionsResult(DetilRekaman.this, requestCode, grantResults);
    }

    /*
     * Memulai konfigurasi untuk mendownload
     * file rekaman
     */
    private void dialokDL() {
        // The message shows the raw titles, not the segmenNama versions used in the actual file
        // name.
        AlertDialog.Builder builder = new AlertDialog.Builder(DetilRekaman.this);
        builder.setTitle("File Ditemukan").setMessage("File "+
                intJudul+" - "+jud_rekam+".mp3"+"\nsudah tersimpan di perangkat Anda.\nApakah Anda ingin mengunduh ulang?");

        builder.setPositiveButton("Download Lagi",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the existing file before enqueuing a new download to the same
                        // path.
                        cek.delete();
                        donglot();

                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("Batal",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Shown when no earlier copy exists; the message names the folder that donglot writes into.
     */
    private void dialokDL2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DetilRekaman.this);
        builder.setTitle("Unduh Rekaman").setMessage("Anda akan mengunduh file rekaman" +
                ":\n' "+intJudul+" - "+jud_rekam+".mp3"+"'\n\n" +
                "File in syaa Allaah akan tersimpan di folder '"+
                "Download/RadioIslamIndonesia/Audio"+"'");

        builder.setPositiveButton("Unduh",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        donglot();

                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("Batal",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /*
     * Memulai konfigurasi untuk mendownload
     * file rekaman
     */
    private void donglot() {
        // Downloads may use mobile data or Wi-Fi; the destination path must stay identical to the
        // one cekIjin checks, otherwise the "already saved" detection stops matching.
        DownloadManager dm = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri urlRekom = Uri.parse(url_rek);
        DownloadManager.Request rekom = new DownloadManager.Request(urlRekom);
        rekom.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setTitle(jud_rekam+" - "+intJudul)
                .setDescription(intJudul)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/RadioIslamIndonesia/Audio/"+segmenNama(intJudul)+" - "+segmenNama(jud_rekam)+".mp3");
        Toasty.info(getApplicationContext(), "Mengunduh "+intJudul+" - "+jud_rekam+".mp3",
                Toast.LENGTH_LONG).show();
        // enqueue returns at once with the download id; the transfer itself is carried out by the
        // system DownloadManager.
        reffList.add(dm.enqueue(rekom));
    }

    /**
     * String.valueOf turns a null title into "null", and both slash kinds become "_", so "Bab 1/2"
     * becomes "Bab 1_2".
     */
    private static String segmenNama(String teks) {
        return String.valueOf(teks).replace('/', '_').replace('\\', '_');
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both helpers check isShowing first, so repeated show or hide calls do nothing extra.
     */
    private void dialokShow() {
        if (!dialok.isShowing())
            dialok.show();
    }

    private void dialokHide() {
        if (dialok.isShowing())
            dialok.dismiss();
    }
}
