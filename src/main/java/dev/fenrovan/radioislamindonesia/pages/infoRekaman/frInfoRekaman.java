/*
 * Shows a page of recorded-lecture albums grouped by tag, with banner shortcuts, a fixed row of
 * category labels and "see more" links that open other screens. onCreateView builds the views and
 * adapters and fills the label row. It then starts one Volley request that returns albums of every
 * tag as a JSON array, and the response sorts each album into one of six lists by its "tag" value.
 * Those six list fields are shared by fetchData, reFetch and the click listeners, which read an
 * album by row position to open DetilRekaman with its id and title. The refresh menu item and the
 * floating button both rerun reFetch, and the host activity must implement judulFragmen so the
 * page can set its title.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRekaman;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.pages.common.AdapterSingRec;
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

public class frInfoRekaman extends Fragment {
    //some view changeable
    private LinearLayout komunis, teror, syiah;
    private TextView lain1, lain2, lain3, lain4, lain5;
    //main view reuse element
    private View view;
    /**
     * Modal wait dialog that dialokShow raises while the album request runs and that either Volley
     * callback hides.
     */
    private ProgressDialog dialok;
    //Recycler Views
    private RecyclerView rekomend, kateg, rbaru, rislam, rananda, rsakinah, rkisah;
    //Floating Action Button Refresh
    private FloatingActionButton fab;
    //Log tag
    private final String TAG = "MainPages";
    //Data lists
    private List<ModelSingKat> singKat = new ArrayList<>();
    /**
     * One list per tag row: fetchData appends to them and reFetch empties them. They are created
     * here and never reassigned, so every getViews call builds its adapters over these same
     * objects and the click listeners read from them.
     */
    private List<ModelRekTag> lrekomed = new ArrayList<>();
    private List<ModelRekTag> lbaru = new ArrayList<>();
    private List<ModelRekTag> lislam = new ArrayList<>();
    private List<ModelRekTag> lananda = new ArrayList<>();
    private List<ModelRekTag> lsakinah = new ArrayList<>();
    private List<ModelRekTag> lkisah = new ArrayList<>();
    //Adapter Recycler View
    private AdapterRekRekomend arekomend;
    private AdapterRekTag abaru, aislam, aananda, asakinah, akisah;
    //Url album berdasarkan tag
    private String baseURL = "https://recordings.example/jupuk.php?ambil=albTag";

    /**
     * The framework recreates fragments by reflection, for example after a configuration change,
     * which needs a public no-argument constructor.
     */
    public frInfoRekaman() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the refresh item would not appear.
        setHasOptionsMenu(true); //Active options menu
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mListener is set in onAttach and cleared in onDetach; the null check skips the title
        // update when there is no host to receive it.
        if (mListener != null) mListener.interaksiJudul("Download Rekaman");
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fr_rekaman, container, false);
        // getViews must run first. fetchLabel, reFetch and setListeners all use the views,
        // adapters and progress dialog it creates, and would hit null fields if reordered.
        // The lists outlive the view, so a view made again is filled from empty lists.
        getViews();
        fetchLabel();
        reFetch();
        // Each view creation attaches its listeners to the freshly inflated views, so listeners do
        // not pile up across recreations.
        setListeners();
        return view;
    }

    /**
     * Looks up the views of the freshly inflated layout and builds the dialog, adapters, layout
     * managers and banners; it touches no album data and starts no request.
     */
    private void getViews() {
        /**==Dialog Progress==**/
        dialok = new ProgressDialog(getActivity());
        dialok.setMessage("tunggu sebentar..");
        // Not cancelable, so the back key cannot dismiss it; it stays up until dialokHide runs
        // from a Volley callback.
        dialok.setCancelable(false);
        /**==FAB==**/
        fab = view.findViewById(R.id.fab);
        /**==Linear Layout==**/
        komunis = view.findViewById(R.id.listBanKomunis);
        teror = view.findViewById(R.id.ateror);
        syiah = view.findViewById(R.id.asyiah);
        /**==Recycler View==**/
        rekomend = view.findViewById(R.id.listRecomend);
        // kateg is looked up here but gets its adapter and layout manager in fetchLabel.
        kateg = view.findViewById(R.id.listLabel);
        rbaru = view.findViewById(R.id.terBaru);
        rislam = view.findViewById(R.id.mengIslam);
        rananda = view.findViewById(R.id.untAnanda);
        rsakinah = view.findViewById(R.id.kelSakinah);
        rkisah = view.findViewById(R.id.kisIslam);
        /**==Adapter Recycler View==**/
        arekomend = new AdapterRekRekomend(lrekomed, getActivity());
        // All six adapters are built now but attached to their RecyclerViews only when fetchData
        // receives an album with the matching tag, so a row with no albums never gets an adapter.
        abaru = new AdapterRekTag(lbaru, getActivity());
        aislam = new AdapterRekTag(lislam, getActivity());
        aananda = new AdapterRekTag(lananda, getActivity());
        asakinah = new AdapterRekTag(lsakinah, getActivity());
        akisah = new AdapterRekTag(lkisah, getActivity());
        /**==Network Image View for Banner==**/
        NetworkImageView nKomunis = view.findViewById(R.id.mostRecom);
        NetworkImageView nSyiah = view.findViewById(R.id.antiSyiah);
        NetworkImageView nTeror = view.findViewById(R.id.antiTerorisme);
        //Banner with network imageView
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();
        // The banners load through the shared Volley ImageLoader from AppController, which fetches
        // each image asynchronously and sets it on its NetworkImageView when it arrives.
        nKomunis.setImageUrl("https://recordings.example/rekaman/picbanner/header-antikomunisme.png", imageLoader);
        nSyiah.setImageUrl("https://recordings.example/rekaman/picbanner/header-antisyiah.png", imageLoader);
        nTeror.setImageUrl("https://recordings.example/rekaman/picbanner/header-antiterorisme.png", imageLoader);
        /**==Horisontal linear Layout==**/
        LinearLayoutManager HLM0 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // RecyclerView refuses a LayoutManager that is already attached to another RecyclerView,
        // so each of the six rows needs its own instance.
        LinearLayoutManager HLM1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager HLM2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager HLM3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager HLM4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager HLM5 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        /**==Set recyclerView layout==**/
        //Rekomendasi
        rekomend.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes do not alter its own size, so updates to the row
        // skip a relayout of the parent.
        rekomend.setHasFixedSize(true);
        rekomend.setLayoutManager(HLM0);
        /**==Snap helper for rekomendasi==**/
        SnapHelper snapHelper = new LinearSnapHelper();
        // Only the recommendation row snaps: after a fling, LinearSnapHelper settles the scroll so
        // the item nearest the center ends up centered.
        snapHelper.attachToRecyclerView(rekomend);
        //Baru
        rbaru.setItemAnimator(new DefaultItemAnimator());
        rbaru.setHasFixedSize(true);
        rbaru.setLayoutManager(HLM1);
        //Mengenal Islam
        rislam.setItemAnimator(new DefaultItemAnimator());
        rislam.setHasFixedSize(true);
        rislam.setLayoutManager(HLM2);
        //Untuk Anak
        rananda.setItemAnimator(new DefaultItemAnimator());
        rananda.setHasFixedSize(true);
        rananda.setLayoutManager(HLM3);
        //Keluarga Sakinah
        rsakinah.setItemAnimator(new DefaultItemAnimator());
        rsakinah.setHasFixedSize(true);
        rsakinah.setLayoutManager(HLM4);
        //Kisah Islamy
        rkisah.setItemAnimator(new DefaultItemAnimator());
        rkisah.setHasFixedSize(true);
        rkisah.setLayoutManager(HLM5);
        //Lain-lain
        lain2 = view.findViewById(R.id.lainnya2);
        // These are the "see more" links that setListeners sends to AlbumsTag, one for each of
        // four tags.
        lain3 = view.findViewById(R.id.lainnya3);
        lain4 = view.findViewById(R.id.lainnya4);
        lain5 = view.findViewById(R.id.lainnya5);
    }
    /**
     * Fills the category label row from five fixed labels, with no network involved.
     */
    private void fetchLabel() {
        // singKat is a field that outlives the view, so clearing first keeps the row at five
        // labels when the view is created again.
        singKat.clear();
        // This order is a contract with setListeners. Position 0 opens KategoriKajian and 1 shows
        // a toast. Positions 2 to 4 open AlbumsKategori with "Tausiyah", "Adab Akhlak" and
        // "Wanita". Adding or reordering a label means changing both places.
        singKat.add(new ModelSingKat("Kategori"));
        singKat.add(new ModelSingKat("Populer"));
        singKat.add(new ModelSingKat("Nasihat"));
        singKat.add(new ModelSingKat("Adab dan Akhlak"));
        singKat.add(new ModelSingKat("Kewanitaan"));
        //**==Set to adapter recycler==**//
        AdapterSingRec asingKat = new AdapterSingRec(singKat, getActivity());
        kateg.setAdapter(asingKat);
        //**==Set layout recycler==**//
        LinearLayoutManager HLM0 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        kateg.setItemAnimator(new DefaultItemAnimator());
        kateg.setHasFixedSize(true);
        kateg.setLayoutManager(HLM0);
    }
    /**
     * Requests the whole tagged-album array in one GET and returns at once. Volley later runs
     * onResponse on the main thread, which fills the lists.
     */
    private void fetchData() {
        //**==Fetching data dengan JsonArray==**//
        dialokShow();
        // GET with a null body; the answer is parsed by Volley as a JSONArray before onResponse
        // sees it.
        JsonArrayRequest confRe = new JsonArrayRequest(Request.Method.GET, baseURL, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d(TAG, response.toString());
                        // Each element is handled on its own. A JSONException from one element
                        // shows a toast and the loop moves on, so a response with three bad
                        // elements shows three toasts and still fills the rows with the good ones.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                ModelRekTag mrekomen = new ModelRekTag();
                                // Each getString throws JSONException when its key is missing,
                                // which jumps to the catch before the model is added to any list.
                                mrekomen.setUid_alb(obj.getString("uid_alb"));
                                mrekomen.setJudul_album(obj.getString("judul_album"));
                                mrekomen.setUrl_img(obj.getString("url_img"));
                                mrekomen.setTag(obj.getString("tag"));
                                // -1 is the fallback for any tag not named below, and neither
                                // switch has a case for it, so such an album is parsed but
                                // dropped. For example, tag "Anti Komunis" leaves kategor at -1
                                // and the album shows in no row.
                                int kategor = -1;
                                // A String switch matches by equals, so the match is exact and
                                // case-sensitive: "terbaru" would not match "Terbaru".
                                switch (obj.getString("tag")){
                                    case "Rekomendasi" : kategor = 0; break;
                                    case "Terbaru" : kategor = 1; break;
                                    case "Mengenal Islam" : kategor = 2; break;
                                    case "Untuk Ananda" : kategor = 3; break;
                                    case "Keluarga Sakinah" : kategor = 4; break;
                                    case "Kisah Islam" : kategor = 5; break;
                                }
                                //**==logic equal tag data==**//
                                switch (kategor){
                                    // The indices must stay aligned with the previous switch and
                                    // the next one. For example, tag "Mengenal Islam" gives
                                    // kategor 2, so the album goes into lislam and rislam gets
                                    // aislam below.
                                    case 0:
                                        lrekomed.add(mrekomen);break;
                                    case 1:
                                        lbaru.add(mrekomen);break;
                                    case 2:
                                        lislam.add(mrekomen);break;
                                    case 3:
                                        lananda.add(mrekomen);break;
                                    case 4:
                                        lsakinah.add(mrekomen);break;
                                    case 5:
                                        lkisah.add(mrekomen);break;
                                }
                                //**==Set adapter==**//
                                switch (kategor){
                                    // setAdapter runs once per matching album, not once per tag.
                                    // Reattaching the same adapter makes the RecyclerView recycle
                                    // its views and rebind from the list, which is how each
                                    // appended album becomes visible without a notify call; four
                                    // "Terbaru" albums set abaru on rbaru four times.
                                    case 0:
                                        rekomend.setAdapter(arekomend);break;
                                    case 1:
                                        rbaru.setAdapter(abaru);break;
                                    case 2:
                                        rislam.setAdapter(aislam);break;
                                    case 3:
                                        rananda.setAdapter(aananda);break;
                                    case 4:
                                        rsakinah.setAdapter(asakinah);break;
                                    case 5:
                                        rkisah.setAdapter(akisah);break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toasty.error(AppController.getInstance(), "Afwan, Radio error...", Toast.LENGTH_LONG).show();
                            }
                        }
                        // Runs after the whole array is processed, so the dialog also goes away
                        // when the array is empty or every element failed.
                        dialokHide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Without this, the non-cancelable dialog would stay over the page after a network
                // or server failure.
                dialokHide();
                Log.e(TAG, "Server Error: " + error.getMessage());
                // The application context, as the page may have been left before the answer.
                Toasty.error(AppController.getInstance(),"Afwan, koneksi ke server bermasalah...", Toast.LENGTH_LONG).show();
            }
        });
        // Queues the request on the app-wide Volley queue. dialokShow has already run, so the
        // dialog covers the page until a callback fires.
        AppController.getInstance().addToRequestQueue(confRe);
    }
    /**
     * Wires every tap on the page. Rows of RecyclerViews go through TouchList with a ClickListener
     * that receives a position, while links, banners and the button use plain
     * View.OnClickListener.
     */
    private void setListeners() {
        /**
         * Kategory Item Click Listener
         * **/
        kateg.addOnItemTouchListener(new TouchList(getActivity(), kateg, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                switch (position){
                    case 0:
                        Intent flag = new Intent(getActivity(), KategoriKajian.class);
                        startActivity(flag);
                    break;
                    case 1:
                        // Position 1 opens no screen and only shows a short error toast.
                        Toasty.error(getActivity(), "Afwan, belum ada data", Toast.LENGTH_SHORT).show();
                    break;
                    case 2:
                        Intent nasIslam = new Intent(getActivity(), AlbumsKategori.class);
                        // The "kategori" extra differs from the visible label: tapping "Nasihat"
                        // sends "Tausiyah".
                        nasIslam.putExtra("kategori", "Tausiyah");
                        startActivity(nasIslam);
                    break;
                    case 3:
                        Intent adab = new Intent(getActivity(), AlbumsKategori.class);
                        adab.putExtra("kategori", "Adab Akhlak");
                        startActivity(adab);
                    break;
                    case 4:
                        Intent wanita = new Intent(getActivity(), AlbumsKategori.class);
                        wanita.putExtra("kategori", "Wanita");
                        startActivity(wanita);
                    break;
                }
            }
            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        /**
         * Rekomend Item Click Listener
         * **/
        rekomend.addOnItemTouchListener(new TouchList(getActivity(), rekomend, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes lrekomed directly, the list arekomend was built over. The
                // intent carries the album's uid_alb and judul_album to DetilRekaman.
                ModelRekTag mrekmen = lrekomed.get(position);
                String uid_alb = mrekmen.getUid_alb();
                String judul_album = mrekmen.getJudul_album();
                Intent tujuan = new Intent(getActivity(), DetilRekaman.class);
                tujuan.putExtra("uid_alb", uid_alb);
                tujuan.putExtra("judul_album", judul_album);
                startActivity(tujuan);
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        /**
         * Rekaman Baru Item CLick Listener
         * **/
        rbaru.addOnItemTouchListener(new TouchList(getActivity(), rekomend, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                ModelRekTag mrekmen = lbaru.get(position);
                String uid_alb = mrekmen.getUid_alb();
                String judul_album = mrekmen.getJudul_album();
                Intent tujuan = new Intent(getActivity(), DetilRekaman.class);
                tujuan.putExtra("uid_alb", uid_alb);
                tujuan.putExtra("judul_album", judul_album);
                startActivity(tujuan);
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        /**
         * Mengenal Islam Item CLick Listener
         * **/
        rislam.addOnItemTouchListener(new TouchList(getActivity(), rekomend, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                ModelRekTag mrekmen = lislam.get(position);
                String uid_alb = mrekmen.getUid_alb();
                String judul_album = mrekmen.getJudul_album();
                Intent tujuan = new Intent(getActivity(), DetilRekaman.class);
                tujuan.putExtra("uid_alb", uid_alb);
                tujuan.putExtra("judul_album", judul_album);
                startActivity(tujuan);
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        /**
         * Anak Item CLick Listener
         * **/
        rananda.addOnItemTouchListener(new TouchList(getActivity(), rekomend, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                ModelRekTag mrekmen = lananda.get(position);
                String uid_alb = mrekmen.getUid_alb();
                String judul_album = mrekmen.getJudul_album();
                Intent tujuan = new Intent(getActivity(), DetilRekaman.class);
                tujuan.putExtra("uid_alb", uid_alb);
                tujuan.putExtra("judul_album", judul_album);
                startActivity(tujuan);
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        /**
         * Sakinah Item CLick Listener
         * **/
        rsakinah.addOnItemTouchListener(new TouchList(getActivity(), rekomend, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                ModelRekTag mrekmen = lsakinah.get(position);
                String uid_alb = mrekmen.getUid_alb();
                String judul_album = mrekmen.getJudul_album();
                Intent tujuan = new Intent(getActivity(), DetilRekaman.class);
                tujuan.putExtra("uid_alb", uid_alb);
                tujuan.putExtra("judul_album", judul_album);
                startActivity(tujuan);
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        /**
         * Kisah Item CLick Listener
         * **/
        rkisah.addOnItemTouchListener(new TouchList(getActivity(), rekomend, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                ModelRekTag mrekmen = lkisah.get(position);
                String uid_alb = mrekmen.getUid_alb();
                String judul_album = mrekmen.getJudul_album();
                Intent tujuan = new Intent(getActivity(), DetilRekaman.class);
                tujuan.putExtra("uid_alb", uid_alb);
                tujuan.putExtra("judul_album", judul_album);
                startActivity(tujuan);
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        /**
         * Lainnya Click Listener
         * **/
        lain2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "tag" extra repeats a tag string that fetchData matches; here it is
                // "Mengenal Islam", the same tag that fills the rislam row.
                Intent flag = new Intent(getActivity(), AlbumsTag.class);
                flag.putExtra("tag", "Mengenal Islam");
                startActivity(flag);
            }
        });
        lain3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent flag = new Intent(getActivity(), AlbumsTag.class);
                flag.putExtra("tag", "Untuk Ananda");
                startActivity(flag);
            }
        });
        lain4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent flag = new Intent(getActivity(), AlbumsTag.class);
                flag.putExtra("tag", "Keluarga Sakinah");
                startActivity(flag);
            }
        });
        lain5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent flag = new Intent(getActivity(), AlbumsTag.class);
                flag.putExtra("tag", "Kisah Islam");
                startActivity(flag);
            }
        });
        /**
         * Group Banner CLick listener
         * **/
        komunis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner tags "Anti Komunis", "Anti Teroris" and "Tentang Syiah" are none of
                // the six tags fetchData sorts into rows, so this page shows no album of them
                // itself.
                Intent flag = new Intent(getActivity(), AlbumsTag.class);
                flag.putExtra("tag", "Anti Komunis");
                startActivity(flag);
            }
        });
        teror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent flag = new Intent(getActivity(), AlbumsTag.class);
                flag.putExtra("tag", "Anti Teroris");
                startActivity(flag);
            }
        });
        syiah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent flag = new Intent(getActivity(), AlbumsTag.class);
                flag.putExtra("tag", "Tentang Syiah");
                startActivity(flag);
            }
        });

        //**==FAB Click Listener==**//
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the refresh menu item share reFetch, so both clear the rows and
                // send a new request.
                reFetch();
            }
        });
    }
    //**************************************//
    //*****Transport data melalui interface
    //**************************************//
    //Interface untuk mengupdate judul pada activity
    public interface judulFragmen {
        /**
         * Implemented by the host activity, which receives the title this page sets in
         * onCreateView.
         */
        void interaksiJudul(String judul);
    }

    private judulFragmen mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails for a host that does not implement judulFragmen; the rethrown
            // exception names the host in its message, pointing the failure at the activity.
            mListener = (judulFragmen) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement judulFragmen");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left; onCreateView's
        // null check then skips the title.
        mListener = null;
    }

    /** Menggunakan Options Menu **/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu comes from menu_player_deep; only its refresh item is handled here.
        inflater.inflate(R.menu.menu_player_deep, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.refresh){
            reFetch();
        }
        // The refresh item is still passed to super, so the method returns super's result rather
        // than true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empties all six rows and sends a new request; both the menu item and the floating button end
     * here.
     */
    private void reFetch() {
        //**==bersihkan terlebih dulu sebelum diisi data==**//
        if (lrekomed != null || lbaru != null || lislam != null || lananda != null || lsakinah != null || lkisah != null){
            lrekomed.clear();
            lbaru.clear();
            lislam.clear();
            lananda.clear();
            lsakinah.clear();
            lkisah.clear();
        }
        // fetchData only queues the request, so the notify calls below run before any answer
        // arrives. They redraw the rows from the now-empty lists, and onResponse later fills the
        // lists and reattaches each adapter.
        fetchData();
        arekomend.notifyDataSetChanged();
        abaru.notifyDataSetChanged();
        aislam.notifyDataSetChanged();
        aananda.notifyDataSetChanged();
        asakinah.notifyDataSetChanged();
        akisah.notifyDataSetChanged();
    }

    /** Dialog Progress **/
    private void dialokShow() {if (!dialok.isShowing()) {dialok.show();}}
    /**
     * The isShowing guards make both helpers harmless to repeat: a second show does nothing, and
     * hiding a dialog that is not up is skipped.
     */
    private void dialokHide() {if (dialok.isShowing()) {dialok.dismiss();}}
}
