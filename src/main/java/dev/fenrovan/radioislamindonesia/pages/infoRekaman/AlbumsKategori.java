/*
 * Shows the albums of one category, named by the "kategori" intent extra, by sending it in a GET
 * query and turning the returned JSON array into ModelAlbum rows for AdapterAlbum. init sets the
 * order: read the category, build the views and adapter, then queue the request. The request must
 * come last because its callback writes into modelAlbum and notifies adapterAlbum. A modal
 * progress dialog stays up while the request is pending and is hidden on both success and error.
 * The back button only finishes the activity.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRekaman;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.radio.app.AppController;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumsKategori extends AppCompatActivity {
    private static final String TAG = AlbumsKategori.class.getSimpleName();
    private RecyclerView recAlbum;
    private AdapterAlbum adapterAlbum;
    /**
     * adapterAlbum reads this same list, so the response callback appends here and then notifies
     * the adapter.
     */
    private List<ModelAlbum> modelAlbum = new ArrayList<>();
    private ProgressDialog dialok;
    private ImageButton balik;
    private String kategori;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alb_kategori);
        init();
    }

    private void init(){
        // The "kategori" extra is required. Only spaces are encoded, so "Aqidah Islam" becomes
        // "Aqidah%20Islam" in the query string.
        kategori = getIntent().getStringExtra("kategori").replace(" ", "%20");
        getViews();
        getData();
        setListeners();
    }

    private void getViews(){
        // Because it is not cancelable, the user cannot dismiss it while loading; it stays until
        // dialokHide runs.
        dialok = new ProgressDialog(this);
        dialok.setMessage("tunggu sebentar..");
        dialok.setCancelable(false);

        TextView tLabel = findViewById(R.id.tLabel);
        // Reverses the encoding for display, so the label reads "Aqidah Islam" again.
        tLabel.setText(kategori.replace("%20", " "));
        recAlbum = findViewById(R.id.albKat);
        balik = findViewById(R.id.balik);

        adapterAlbum = new AdapterAlbum(modelAlbum, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false );
        recAlbum.setItemAnimator(new DefaultItemAnimator());
        recAlbum.setHasFixedSize(true);
        recAlbum.setLayoutManager(mLayoutManager);
        recAlbum.setAdapter(adapterAlbum);
    }

    private void getData(){
        dialokShow();
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://media.example/jupuk.php?ambil=albumByKat&kategori=" + kategori, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d(TAG, response.toString());
                // Each element is parsed inside its own try. An element with a missing key is
                // skipped with an error toast while later elements are still added, so one bad
                // array can show several toasts.
                for (int i=0; i<response.length();i++){
                    try {
                        // mengambil objek array ke i
                        JSONObject obj = response.getJSONObject(i);

                        // Every field is read with getString, which throws JSONException if the
                        // key is absent, and that ends the element in the catch below.
                        ModelAlbum data = new ModelAlbum();
                        data.setUid_alb(obj.getString("uid_alb"));
                        data.setJudul_album(obj.getString("judul_album"));
                        data.setUst_rek(obj.getString("ust_rek"));
                        data.setWaktu(obj.getString("waktu"));
                        data.setTempat(obj.getString("tempat"));
                        data.setKab(obj.getString("kab"));
                        data.setProp(obj.getString("prop"));
                        data.setNeg(obj.getString("neg"));
                        data.setJml_rek(obj.getString("jml_rek"));
                        data.setUkuran_total(obj.getString("ukuran_total"));
                        data.setUrl_img(obj.getString("url_img"));

                        modelAlbum.add(data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toasty.error(getApplicationContext(), "Afwan, Radio error...", Toast.LENGTH_LONG).show();
                    }
                }
                // menampilkan list ke adapterAlbum
                adapterAlbum.notifyDataSetChanged();
                // The dialog is dismissed only after the adapter has been told about the new rows.
                dialokHide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Server Error: " + error.getMessage());
                dialokHide();
                // modelAlbum is unchanged on error, so this refresh keeps whatever rows were
                // already shown, which is none on first load.
                adapterAlbum.notifyDataSetChanged();
                Toasty.error(getApplicationContext(), "Afwan, koneksi ke server bermasalah...", Toast.LENGTH_LONG).show();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    private void setListeners(){
        balik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The show and hide guards keep show or dismiss from being called twice on the same dialog.
     */
    private void dialokShow(){
        if (!dialok.isShowing()) {
            dialok.show();
        }
    }

    private void dialokHide(){
        if (dialok.isShowing()) {
            dialok.dismiss();
        }
    }
}
