/*
 * Shows the lecture categories in a three-column grid, loaded once from the server when the screen
 * opens. Each response element becomes a ModelSingKat in the list shared with AdapterKat, and the
 * adapter is refreshed as items arrive. Tapping a category opens AlbumsKategori with the category
 * text, unless its album value is "0". The back button starts MainPages with the "infoRekaman"
 * extra set to 1 and then finishes this screen.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRekaman;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.pages.MainPages;
import dev.fenrovan.radioislamindonesia.pages.common.ModelSingKat;
import dev.fenrovan.radioislamindonesia.radio.app.AppController;
import dev.fenrovan.radioislamindonesia.radio.util.ClickListener;
import dev.fenrovan.radioislamindonesia.radio.util.TouchList;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KategoriKajian extends AppCompatActivity {
    private static final String TAG = "KategoriKajian";

    private AdapterKat akateg;

    private ImageButton balik;

    private RecyclerView recKat;

    /**
     * Shared by reference with AdapterKat and indexed by grid position in the touch listener.
     */
    private List<ModelSingKat> kateg = new ArrayList<>();
    private String baseURL = "https://api.app.example/jupuk.php?ambil=kategori";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kat_kajian);

        init();
    }

    private void init() {
        getViews();
        getData();
        setListeners();
    }

    private void getViews() {
        recKat = findViewById(R.id.recKat);
        // Toolbar
        balik = findViewById(R.id.balik);
        TextView tLabel = findViewById(R.id.tLabel);
        tLabel.setText("Kategori Kajian");

        akateg = new AdapterKat(kateg, KategoriKajian.this);
        // Three columns per row.
        GridLayoutManager kategLayout = new GridLayoutManager(getApplicationContext(), 3);
        recKat.setItemAnimator(new DefaultItemAnimator());
        recKat.setHasFixedSize(true);
        recKat.setLayoutManager(kategLayout);
        recKat.setAdapter(akateg);
    }

    private void getData() {
        JsonArrayRequest KategRequest = new JsonArrayRequest(Request.Method.GET, baseURL, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d(TAG, response.toString());

                for (int i = 0; i < response.length(); i++) {
                    try {
                        // A JSONException on one element only skips that element; the others are
                        // still added.
                        JSONObject obj = response.getJSONObject(i);

                        ModelSingKat item = new ModelSingKat();

                        item.setTeksKat(obj.getString("kategori"));
                        item.setAlbum(obj.getString("album"));

                        kateg.add(item);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toasty.error(getApplicationContext(), "Afwan, Radio error...",
                                Toast.LENGTH_LONG).show();
                    }

                    // Runs once per array element, after each add or failed parse, rather than
                    // once after the loop.
                    akateg.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Server Error: " + error.getMessage());
                // On failure the grid keeps whatever it held, which for the single request made
                // here is nothing.
                akateg.notifyDataSetChanged();
                Toasty.error(getApplicationContext(), "Afwan, koneksi ke server bermasalah...",
                        Toast.LENGTH_LONG).show();

            }
        });
        AppController.getInstance().addToRequestQueue(KategRequest);
    }

    private void setListeners() {
        balik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainPages explicitly with the "infoRekaman" extra instead of relying on
                // the back stack, then closes this screen.
                Intent balik = new Intent(KategoriKajian.this, MainPages.class);
                balik.putExtra("infoRekaman", 1);
                startActivity(balik);
                finish();
            }
        });

        recKat.addOnItemTouchListener(new TouchList(getApplicationContext(), recKat, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                ModelSingKat mdSiKat = kateg.get(position);
                // The local String kateg hides the list field of the same name inside this method.
                String kateg = mdSiKat.getTeksKat();
                // album is kept as the raw response string; only the exact text "0" blocks
                // navigation, so any other value, even "00", opens AlbumsKategori.
                if (mdSiKat.getAlbum().equals("0")){
                    Toasty.error(getApplicationContext(), "Afwan, belum ada album rekaman",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent album = new Intent(KategoriKajian.this, AlbumsKategori.class);
                    album.putExtra("kategori", kateg);
                    startActivity(album);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }
}
