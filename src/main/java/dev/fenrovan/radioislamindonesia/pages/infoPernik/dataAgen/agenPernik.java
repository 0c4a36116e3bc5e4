/*
 * Downloads the agent list as a JSON array with Volley and shows it grouped by province. onCreate
 * shows a hint Snackbar, finds the views and calls fetching(), which queues the request through
 * AppController. The response callback parses each object into mAgen, groups the agents by
 * province in a TreeMap and flattens that map into listAgen, with each header followed by its
 * agents. The layout manager and adapter are attached only inside that callback, so the list stays
 * empty until a response arrives and also after an error. The back button returns to MainPages.
 */
package dev.fenrovan.radioislamindonesia.pages.infoPernik.dataAgen;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.material.snackbar.Snackbar;

import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.pages.MainPages;
import dev.fenrovan.radioislamindonesia.radio.app.AppController;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class agenPernik extends AppCompatActivity {
    private static final String TAG = agenPernik.class.getSimpleName();

    /**
     * The response is read as an array of objects with the keys id_agen, name, mobile, kab, prop
     * and neg.
     */
    private static final String urlAgen = "https://data.example/jupuk.php?ambil=agenPernik";

    private RecyclerView recAgen;
    /**
     * This is the flattened header-and-agent list that AdapterAgen reads by reference.
     */
    private List<ListAgen> listAgen = new ArrayList<>();
    /**
     * These are the parsed agents, and they are grouped only after the whole response has been
     * read.
     */
    private List<modelAgen> mAgen = new ArrayList<>();
    private AdapterAgen adapterAgen;

    private ImageButton balik;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agen_pernik);

        CoordinatorLayout rootLayout = findViewById(R.id.kolay);
        // The hint explains that a tap contacts an agent and a long press shares the contact.
        Snackbar.make(rootLayout,
                Html.fromHtml("<font color = '#ffc425'><b><i>Klik</i></b></font>" +
                        " untuk menghubungi, " +
                        "<font color = '#ffc425'><b><i>Klik Panjang</i></b></font>" +
                        " untuk membagikan kontak."),
                Snackbar.LENGTH_LONG).show();

        final TextView toLabel = findViewById(R.id.tLabel);
        toLabel.setText("Agen Pernik RII");
        balik = findViewById(R.id.balik);
        recAgen = findViewById(R.id.recyAgen);
        // This tells RecyclerView that its own size does not change with the adapter contents.
        recAgen.setHasFixedSize(true);
        // mulai baca data agen...
        fetching();
        // tombol kembali
        setListeners();
    }

    /**
     * The request runs asynchronously, Volley delivers both callbacks on the main thread, and this
     * method returns before any data arrives.
     */
    private void fetching() {
        final JsonArrayRequest agenData = new JsonArrayRequest(Request.Method.GET, urlAgen,
                null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                for (int i = 0; i < response.length(); i++) {
                    try {
                        // An object missing a key throws a JSONException, so that one agent is
                        // skipped with an error toast and the loop goes on; for example, if the
                        // second of three objects lacks "kab", two agents are kept and one toast
                        // appears.
                        JSONObject objAgen = response.getJSONObject(i);
                        String id_agen = objAgen.getString("id_agen");
                        String nameAgen = objAgen.getString("name");
                        String mobileAgen = objAgen.getString("mobile");
                        String kabAgen = objAgen.getString("kab");
                        String propAgen = objAgen.getString("prop");
                        String negAgen = objAgen.getString("neg");

                        mAgen.add(new modelAgen(id_agen, nameAgen, mobileAgen, kabAgen, propAgen, negAgen));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toasty.error(getApplicationContext(), "Afwan, data error...", Toast.LENGTH_LONG).show();
                    }
                }

                Map<String, List<modelAgen>> datakita = groupDataIntoTreeMap(mAgen);
                // TreeMap keys come out in ascending, case-sensitive string order; for example,
                // provinces "B", "a" and "A" give headers A, B, a.
                for (String propAgen : datakita.keySet()) {
                    ItemHeader header = new ItemHeader();
                    header.setPropAgen(propAgen);
                    listAgen.add(header);

                    // Agents under one province keep the order in which they appeared in the
                    // response.
                    for (modelAgen agen : datakita.get(propAgen)) {
                        ItemAgen item = new ItemAgen();
                        item.setAgen(agen);
                        listAgen.add(item);
                    }
                }
                adapterAgen = new AdapterAgen(listAgen, getApplicationContext());

                // buat recyclerview vertical
                final LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recAgen.setLayoutManager(recyclerViewLayoutManager);
                recAgen.setAdapter(adapterAgen);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Server Error: " + error.getMessage());
                Toasty.error(getApplicationContext(),
                        "Afwan, koneksi ke server bermasalah...", Toast.LENGTH_LONG).show();
            }
        });
        // Adding request ke request queue
        AppController.getInstance().addToRequestQueue(agenData);
    }


    /**
     * Groups agents by their exact province string into lists keyed by that string, and the
     * TreeMap keeps the keys sorted.
     */
    private Map<String, List<modelAgen>> groupDataIntoTreeMap(List<modelAgen> modelAgen) {

        Map<String, List<modelAgen>> groupedMap = new TreeMap<>();

        for (modelAgen agen : modelAgen) {

            String propinsi = agen.getPropAgen();

            // Initialize the list for this propinsi when necessary
            List<modelAgen> aList = groupedMap.get(propinsi);
            // The first agent seen for a province creates and stores its list, and later agents
            // for the same province are appended to it.
            if (aList == null) {
                aList = new ArrayList<>();
                groupedMap.put(propinsi, aList);
            }
            // Add the agent to the list
            aList.add(agen);
        }

        return groupedMap;
    }

    private void setListeners() {
        // Starts MainPages with the extra infoPernik set to 1 and finishes this activity, so it is
        // not left behind MainPages.
        balik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(agenPernik.this, MainPages.class);
                i.putExtra("infoPernik", 1);
                startActivity(i);
                finish();
            }
        });
    }

}
