/*
 * Lists the albums carrying one tag, following the same flow as AlbumsKategori. The "tag" extra is
 * encoded into the query, each returned element becomes a ModelAlbum in the list shared with
 * AdapterAlbum, and the progress dialog wraps the request. The server can signal "no results" with
 * an element whose judul_album is "kosong". That element swaps the RecyclerView for the albKosong
 * empty-state view instead of adding a row. The back button opens MainPages with an "infoRekaman"
 * extra before finishing.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRekaman;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import dev.fenrovan.radioislamindonesia.pages.MainPages;
import dev.fenrovan.radioislamindonesia.radio.app.AppController;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumsTag extends AppCompatActivity {
    private static final String TAG = AlbumsTag.class.getSimpleName();
    private RecyclerView recAlbum;
    /**
     * This empty-state view comes from the alb_kategori layout and is made visible only when the
     * sentinel element arrives.
     */
    private RelativeLayout kosong;
    private AdapterAlbum adapterAlbum;
    private List<ModelAlbum> modelAlbum = new ArrayList<>();
    private ProgressDialog dialok;
    private ImageButton balik;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alb_kategori);
        init();
    }

    private void init(){
        // The "tag" extra is required. Spaces become %20, so "sholat jumat" is sent as
        // "sholat%20jumat".
        tag = getIntent().getStringExtra("tag").replace(" ", "%20");
        getViews();
        getData();
        setListeners();
    }

    private void getViews(){
        dialok = new ProgressDialog(this);
        dialok.setMessage("tunggu sebentar..");
        dialok.setCancelable(false);

        TextView tLabel = findViewById(R.id.tLabel);
        // Decodes the tag for display and adds a prefix, giving "tag - sholat jumat".
        tLabel.setText("tag - " + tag.replace("%20", " "));
        recAlbum = findViewById(R.id.albKat);
        kosong = findViewById(R.id.albKosong);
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
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, "https://media.example/jupuk.php?ambil=albumByTag&tag=" + tag, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d(TAG, response.toString());
                for (int i=0; i<response.length();i++){
                    try {
                        // mengambil objek array ke i
                        JSONObject obj = response.getJSONObject(i);

                        // The sentinel is recognised by its title alone. It is never added to the
                        // list, so the adapter stays empty behind the hidden RecyclerView.
                        if (obj.getString("judul_album").equals("kosong")){
                            // Nothing in this activity switches these views back, so once the
                            // empty state appears it stays for the activity's lifetime.
                            recAlbum.setVisibility(View.GONE);
                            kosong.setVisibility(View.VISIBLE);
                        }else{
                            // Any other element becomes a row, and every field is read with
                            // getString, which throws JSONException if a key is missing.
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
                        }
                    } catch (JSONException e) {
                        // A failed element is skipped with a toast, and the loop goes on with the
                        // next one.
                        e.printStackTrace();
                        Toasty.error(getApplicationContext(), "Afwan, Radio error...", Toast.LENGTH_LONG).show();
                    }
                }
                // menampilkan list ke adapterAlbum
                adapterAlbum.notifyDataSetChanged();
                dialokHide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Server Error: " + error.getMessage());
                dialokHide();
                // The list is unchanged on error, so this refresh keeps the rows already shown,
                // which is none on first load.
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

                // Sends infoRekaman=1 to MainPages instead of just returning to the previous
                // screen; MainPages decides how that value is used.
                Intent intent = new Intent(AlbumsTag.this, MainPages.class);
                intent.putExtra("infoRekaman", 1);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * The guards keep show and dismiss from being called twice on the same dialog.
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
