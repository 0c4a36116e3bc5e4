/*
 * Shows the main screen of a radio streaming app. It lists stations fetched as JSON with Volley,
 * filters them from a search box, and drives a sliding player panel from playback status strings
 * that arrive over EventBus. Setup waits on the READ_PHONE_STATE grant: onCreate asks for it, and
 * a grant leads to jalanin and then init, which wires the views, starts the update check and loads
 * the list. The play buttons, the detail, Telegram and share actions and the PLAYING handler all
 * read the chosen station back from the SIMPAN_DATA preferences, so they act on whatever was
 * stored there last. That file is wiped on the final back press and in onDestroy.
 */
package dev.fenrovan.radioislamindonesia;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import dev.fenrovan.radioislamindonesia.pages.MainPages;
import dev.fenrovan.radioislamindonesia.pages.common.custNetImg;
import dev.fenrovan.radioislamindonesia.pages.infoApp.InfoApp;
import dev.fenrovan.radioislamindonesia.pages.infoRadio.detRadio;
import dev.fenrovan.radioislamindonesia.radio.adater.RadioAdapter;
import dev.fenrovan.radioislamindonesia.radio.app.AppController;
import dev.fenrovan.radioislamindonesia.radio.model.RadioModel;
import dev.fenrovan.radioislamindonesia.radio.util.FungsiUtil;
import dev.fenrovan.radioislamindonesia.radio.util.ManajerRadio;
import dev.fenrovan.radioislamindonesia.radio.util.PBStatus;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, NavigationView.OnNavigationItemSelectedListener,
        GoogleApiClient.OnConnectionFailedListener
{

    private static final String TAG = MainActivity.class.getSimpleName();
    private RadioAdapter adapter;
    /**
     * Static, so it can outlive one instance. ambilList replaces it with a fresh list and hands
     * that list to the adapter. fetchRadio, fetchRadio2 and reFetch then change that same list in
     * place, which is why notifyDataSetChanged picks up their changes.
     */
    private static List<RadioModel> radioItems = new ArrayList<>();
    ManajerRadio manajerRadio;
    private SwipeRefreshLayout swipe;
    private FloatingActionButton fab, fab2;
    private TextView radPlay, radPlay2, judPlay, judPlay2, tstat, tpend;
    private Button btnPlay, btnPause, btnStop, kosongin;
    private ImageButton btnPlay2, btnPause2, btnStop2, cal, share, home, tele, cari2;
    private ProgressDialog dialok;
    private SlidingUpPanelLayout mLayout;
    Context context;
    private LinearLayout linearPlay;
    private RelativeLayout kotaknya, tblpnh;
    private EditText pencarian;
    private custNetImg logoPlay;
    private String datadipling, actdipling, dradione, dradio;
    /**
     * Reassigned from getSharedPreferences before each read, so it carries nothing between
     * handlers.
     */
    private static SharedPreferences spf;
    /**
     * Name of the private preferences file for the chosen station. This class reads the keys nama,
     * judul, url, logo, id_radet, alias, status and pendengar from it, and clears it on exit.
     */
    private static final String SIMPAN_DATA = "simpan_data";
    /**
     * Fetched from AppController when the class loads. onEvent uses it to load the player logo
     * from a URL.
     */
    private static final ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private static final String urldata = "https://radio-data.example/radio/lrii.php?model=lima";
    private static final String urldeep = "https://radio-data.example/radio/qrii.php?radio=kabeh&radionya=";
    private static final String updateUrl = "https://app-update.example/riiupdate/update.json";
    /**
     * True while the search box kotaknya is visible. Clicks on cari2 and the search menu item flip
     * it, and kosongin sets it back to false.
     */
    boolean klik = false;
    private String versi, note, versinya;

    {
        // The running app version. cekUpdate compares it numerically with the server's versi, and
        // getViews prints it in the drawer header.
        versinya = "3.2";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        ButterKnife.bind(this);
        // Created here, before any permission answer, because onResume calls manajerRadio.bind()
        // right after onCreate whether or not init has run.
        manajerRadio = ManajerRadio.with(this);
        // Starts the permission flow. If READ_PHONE_STATE is already granted, jalanin runs at
        // once. Otherwise it runs only after a grant comes back through
        // onRequestPermissionsResult. tidakDiijinkan and tidakDiijinkanTerus only show a toast, so
        // everything in init depends on the grant.
        MainActivityPermissionsDispatcher.jalaninWithPermissionCheck(this);
    }

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh reloads the full list, the same action as both fab buttons.
        reFetch();
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void jalanin()
    {
        init();
    }

    private void init()
    {
        // The update check runs in parallel on the Volley queue. Its dialog may appear at any
        // point after setup.
        cekUpdate();
        getViews();
        // Swiping only posts its fetch to the view's queue, so the adapter that ambilList creates
        // on the next line exists by the time the fetch's Runnable runs.
        Swiping();
        ambilList();
        // Must follow getViews, because the listeners are attached to the views that getViews
        // looked up.
        setListener();
        Toasty.Config.getInstance().setTextSize(12).apply();
        // The player bar, fab2 and panel start hidden. onEvent shows them when a PLAYING status
        // arrives.
        linearPlay.setVisibility(View.GONE);
        fab2.hide();
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        onResume();

        TimeZone tz = TimeZone.getDefault();
        Log.d(TAG, "timezone: " + tz.getDisplayName(false, TimeZone.LONG) + ", Timezone id: " +tz.getID()+", dok: "+TimeZone.getTimeZone(tz.getID()));

        pencarian.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence cs, int i, int arg2, int arg3)
            {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3)
            {
                // Filters on every keystroke with the full current text. Clearing the box from
                // kosongin, cari2 or the search menu item sends an empty sequence, which reaches
                // the adapter's filter as well.
                adapter.getFilter().filter(cs);
            }

            @Override
            public void afterTextChanged(Editable arg0)
            {
            }
        });

    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registration is tied to onStart/onStop, so onEvent receives status only while the screen
        // is visible. A status posted while the screen is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the update endpoint for a JSON array and checks every element against versinya. The
     * fields versi and note are overwritten per element, and updateDialog reads them, so a dialog
     * shows the values of the element that triggered it.
     */
    private void cekUpdate()
    {
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET, updateUrl, null, new Response.Listener<JSONArray>()
        {
            @Override
            public void onResponse(JSONArray response)
            {
                Log.d(TAG, response.toString());
                try
                {
                    for (int i = 0; i < response.length(); i++)
                    {
                        JSONObject obj = (JSONObject) response.get(i);
                        versi = obj.getString("versi");
                        note = obj.getString("note");
                        // Both strings are parsed as doubles. For example, versi "3.3" gives 3.3 >
                        // 3.2, so the dialog opens, while "3.2" is not greater and no dialog
                        // opens.
                        if (Double.valueOf(versi) > Double.valueOf(versinya))
                        {
                            updateDialog();
                        }
                    }
                }
                catch (JSONException | NumberFormatException e)
                {
                    // A missing key or a non-numeric versi throws here and ends the loop at that
                    // element. Nothing is shown to the user.
                    e.printStackTrace();
                    Log.d(TAG, "tiga");
                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e(TAG, "Server Error: " + error.getMessage());
            }
        });
        // Volley's default policy with a 2500 ms first timeout, up to 3 retries and a backoff
        // multiplier of 1. Each retry adds the current timeout times 1, so the attempts wait 2500,
        // 5000, 10000 and 20000 ms. Every request in this class uses the same policy.
        req.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1));
        // AppController owns the shared request queue. Volley delivers the listener callbacks on
        // the main thread, which lets them touch views directly.
        AppController.getInstance().addToRequestQueue(req);

    }

    /**
     * Builds the message from versinya plus the versi and note fields that cekUpdate set just
     * before calling this.
     */
    private void updateDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Update Aplikasi");
        builder.setMessage("Alhamdulillah ada update baru RII" +
                "\nVersi saat ini: " + versinya +
                "\nVersi terbaru: " + versi +
                "\n\nChange Log:" +
                "\n" + note);
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try
                {
                    // The market scheme opens the store app on this package's page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    // Falls back to the store's web page in a browser when no app handles the
                    // market scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                dialogInterface.cancel();
            }
        });
        builder.setNegativeButton("Lain kali", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                dialogInterface.cancel();
            }
        });

        AlertDialog ad = builder.create();
        ad.show();
    }

    private void Swiping()
    {
        swipe = findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        // Works on a copy of the launch intent to read its action and data string.
        Intent dlp = new Intent(getIntent());
        actdipling = dlp.getAction();
        datadipling = dlp.getDataString();

        // Posting to the view defers the work until the layout is attached, so setRefreshing(true)
        // shows the spinner, and the fetch starts from there.
        swipe.post(new Runnable()
        {
            @Override
            public void run()
            {
                swipe.setRefreshing(true);

                // Opened from a link: load only the radio named by the last path segment
                if ((Intent.ACTION_VIEW).equals(actdipling) && (datadipling != null))
                {
                    // For a data string "a/b/nama-radio", the slash index points before
                    // "nama-radio", so dradio becomes "nama-radio" and dradione "nama radio". With
                    // no slash, lastIndexOf returns -1 and substring(0) keeps the whole string.
                    int slashTerakhir = datadipling.lastIndexOf("/");
                    dradio = datadipling.substring(slashTerakhir + 1);
                    dradione = dradio.replace("-", " ");
                    // fetchRadio2 appends dradio to urldeep as it stands.
                    fetchRadio2();
                } else
                {
                    fetchRadio();
                }

            }
        });

    }

    private void getViews()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's hamburger icon to the drawer. syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the radio entry as current, since this screen is the radio list.
        navigationView.setCheckedItem(R.id.radio);
        // Header view 0 is the drawer header layout that holds the versine text.
        View hview = navigationView.getHeaderView(0);
        TextView versine = hview.findViewById(R.id.versine);
        versine.setText("Versi App : "+versinya);

        dialok = new ProgressDialog(this);
        dialok.setMessage("tunggu sebentar..");
        // Not cancelable, so the user waits until dialokHide dismisses it when a request ends.
        dialok.setCancelable(false);
        kotaknya = findViewById(R.id.kotakCari);
        kosongin = findViewById(R.id.kosongin);
        pencarian = findViewById(R.id.pencarian);
        radPlay = findViewById(R.id.namaRad);
        judPlay = findViewById(R.id.judulRad);
        radPlay2 = findViewById(R.id.namaRadio2);
        judPlay2 = findViewById(R.id.judul2);
        tstat = findViewById(R.id.tstat);
        tpend = findViewById(R.id.tpend);
        btnPause = findViewById(R.id.btnPause);
        btnPause2 = findViewById(R.id.btnPause2);
        linearPlay = findViewById(R.id.linearPlay);
        LinearLayout tbplay = findViewById(R.id.tbplay);
        tblpnh = findViewById(R.id.tblpnh);
        fab = findViewById(R.id.fab);
        fab2 = findViewById(R.id.fab2);
        home = findViewById(R.id.home);
        cal = findViewById(R.id.cal);
        tele = findViewById(R.id.tele);
        // Puts these text views in the selected state, which a marquee ellipsize set in the layout
        // needs before it scrolls.
        radPlay.setSelected(true);
        judPlay.setSelected(true);
        radPlay2.setSelected(true);
        judPlay2.setSelected(true);
        tstat.setSelected(true);
        tpend.setSelected(true);
        share = findViewById(R.id.share);
        cari2 = findViewById(R.id.nyari);
        logoPlay = findViewById(R.id.thumbPlay);

        // Kept in a field because onEvent and onBackPressed drive the panel state from outside
        // this method.
        mLayout = findViewById(R.id.content_main);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener()
        {
            @Override
            public void onPanelSlide(View panel, float slideOffset)
            {
                Log.i(TAG, "onPanelSlide, offset " + slideOffset);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState)
            {
                Log.i(TAG, "onPanelStateChanged " + newState);
                // The states map as follows: EXPANDED shows the full panel tblpnh and hides the
                // mini bar and fab2, and COLLAPSED does the reverse. HIDDEN hides tblpnh and fab2
                // but leaves linearPlay as it is, so callers that hide the panel, such as init and
                // onEvent's STOPPED case, hide linearPlay themselves. ANCHORED and DRAGGING change
                // nothing here.
                if (mLayout != null)
                {
                    if (newState == SlidingUpPanelLayout.PanelState.EXPANDED)
                    {
                        linearPlay.setVisibility(View.GONE);
                        tblpnh.setVisibility(View.VISIBLE);
                        fab2.hide();
                    }
                    else if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED)
                    {
                        linearPlay.setVisibility(View.VISIBLE);
                        tblpnh.setVisibility(View.GONE);
                        fab2.show();
                    }
                    else if (newState == SlidingUpPanelLayout.PanelState.HIDDEN)
                    {
                        tblpnh.setVisibility(View.GONE);
                        fab2.hide();
                    }
                }
            }
        });

        // A tap on the faded area outside an expanded panel collapses it back to the mini bar.
        mLayout.setFadeOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
    }

    private void ambilList()
    {
        RecyclerView rv = findViewById(R.id.list);
        // A new list on each call, shared by reference with the adapter created next.
        radioItems = new ArrayList<>();
        adapter = new RadioAdapter(radioItems, this);
        rv.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rv.setItemAnimator(new DefaultItemAnimator());
        // Tells RecyclerView that adapter changes don't resize the list view itself, so it can
        // skip relayout of the parent.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);
    }

    /**
     * Loads the full station list and appends it to radioItems. It never clears the list first:
     * reFetch does that, while the first load from Swiping starts from the empty list made by
     * ambilList.
     */
    private void fetchRadio()
    {
        // Shows the spinner again for calls that come from reFetch rather than from Swiping.
        swipe.setRefreshing(true);
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET, urldata, null, new Response.Listener<JSONArray>()
        {
            @Override
            public void onResponse(JSONArray response)
            {
                Log.d(TAG, response.toString());
                for (int i = 0; i < response.length(); i++)
                {
                    // The try sits inside the loop, so one element with a missing key is skipped
                    // with an error toast while the other elements are still added.
                    try
                    {
                        JSONObject obj = response.getJSONObject(i);
                        RadioModel radio = new RadioModel();
                        // getString throws JSONException when a key is absent, so every one of
                        // these twelve keys must be present for the element to be added.
                        radio.setNama(obj.getString("nama"));
                        radio.setUid_Rad(obj.getString("uid_rad"));
                        radio.setId_radet(obj.getString("id_radet"));
                        radio.setLogo(obj.getString("logo"));
                        radio.setJudul(obj.getString("judul"));
                        radio.setStatus(obj.getString("status"));
                        radio.setUrl(obj.getString("url"));
                        radio.setInfo(obj.getString("info"));
                        radio.setKabupaten(obj.getString("kab"));
                        radio.setPropinsi(obj.getString("prop"));
                        radio.setPendengar(obj.getString("pendengar"));
                        radio.setAlias(obj.getString("alias"));
                        radioItems.add(radio);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        Toasty.error(getApplicationContext(), "Afwan, Radio error...", Toast.LENGTH_SHORT, true).show();
                    }
                }

                // Runs once after the loop, so an empty array also turns the indicator off.
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(false);

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e(TAG, "Server Error: " + error.getMessage());
                // Notifies even on failure, so a list that reFetch emptied is redrawn empty. The
                // spinner is then stopped and a connection error toast is shown.
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(false);
                Toasty.error(getApplicationContext(), "Afwan, koneksi ke server bermasalah...", Toast.LENGTH_LONG).show();
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1));
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Loads only the station named by the link, through urldeep with dradio appended. It fills the
     * same radioItems list as fetchRadio.
     */
    private void fetchRadio2()
    {
        swipe.setRefreshing(true);
        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET, urldeep + dradio, null, new Response.Listener<JSONArray>()
        {
            @Override
            public void onResponse(JSONArray response)
            {
                Log.d("koneknya", urldeep + dradio);
                Log.d(TAG, response.toString());
                for (int i = 0; i < response.length(); i++)
                {
                    try
                    {
                        JSONObject obj = response.getJSONObject(i);
                        // The server answers with the name "tidak ada" when no station matches.
                        // That element becomes a snackbar on the korlay layout instead of a list
                        // row.
                        if (obj.getString("nama").equals("tidak ada"))
                        {
                            Snackbar pesan = Snackbar.make(findViewById(R.id.korlay), "Radio tidak ditemukan atau sedang offline", Snackbar.LENGTH_LONG);
                            pesan.setActionTextColor(Color.RED);
                            View pesanView = pesan.getView();
                            pesanView.setBackgroundColor(Color.DKGRAY);
                            TextView tv = pesanView.findViewById(R.id.snackbar_text);
                            // setTextAlignment exists only from API 17 (JELLY_BEAN_MR1). Older
                            // devices show the message with the default alignment.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
                            {
                                tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            }
                            pesan.show();
                        }
                        else
                        {
                            RadioModel radio = new RadioModel();
                            radio.setNama(obj.getString("nama"));
                            radio.setUid_Rad(obj.getString("uid_rad"));
                            radio.setId_radet(obj.getString("id_radet"));
                            radio.setLogo(obj.getString("logo"));
                            radio.setJudul(obj.getString("judul"));
                            radio.setStatus(obj.getString("status"));
                            radio.setUrl(obj.getString("url"));
                            radio.setInfo(obj.getString("info"));
                            radio.setKabupaten(obj.getString("kab"));
                            radio.setPropinsi(obj.getString("prop"));
                            radio.setPendengar(obj.getString("pendengar"));
                            radio.setAlias(obj.getString("alias"));
                            radioItems.add(radio);

                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        Toasty.error(getApplicationContext(), "Afwan, Radio error...", Toast.LENGTH_LONG).show();
                    }
                }

                // Runs after the loop, so a sentinel-only or empty response still stops the
                // spinner.
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(false);

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e(TAG, "Server Error: " + error.getMessage());
                adapter.notifyDataSetChanged();
                swipe.setRefreshing(false);
                Toasty.error(getApplicationContext(), "Afwan, koneksi ke server bermasalah...", Toast.LENGTH_LONG).show();
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1));
        AppController.getInstance().addToRequestQueue(req);
    }

    private void setListener()
    {
        fab.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                reFetch();
            }
        });

        // The small fab shown beside the player bar reloads the list the same way as fab.
        fab2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                reFetch();
            }
        });

        btnPause.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Toggles playback of the url stored for the chosen station. The rows are then
                // rebound so the list reflects the new state.
                spf = getSharedPreferences(SIMPAN_DATA, Context.MODE_PRIVATE);
                String url = spf.getString("url", null);
                manajerRadio.playOrStop(url);
                adapter.notifyDataSetChanged();
            }
        });

        btnPause2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Same toggle as btnPause, for the button in the expanded panel.
                spf = getSharedPreferences(SIMPAN_DATA, Context.MODE_PRIVATE);
                String url = spf.getString("url", null);
                manajerRadio.playOrStop(url);
                adapter.notifyDataSetChanged();
            }
        });

        kosongin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing the text fires the TextWatcher with an empty sequence, which refilters
                // the list before the box is hidden.
                pencarian.getText().clear();
                kotaknya.setVisibility(View.GONE);
                klik = false;
            }
        });

        home.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens the detail screen for the stored station.
                ambilRadio();
            }
        });
        cal.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // No schedule is fetched. The button only shows a snackbar naming the stored
                // station, with the name styled through HTML.
                spf = getSharedPreferences(SIMPAN_DATA, Context.MODE_PRIVATE);
                String ra = spf.getString("nama", null);
                String s = "Afwan, belum ada data jadwal untuk <font color = '#ffc425'><strong><em>" + ra + "</em></strong></font>";
                CoordinatorLayout a = findViewById(R.id.korlay);
                Snackbar pesan;
                // Html.fromHtml(String) is used below API 24 (N). From N on, the two-argument form
                // with FROM_HTML_MODE_LEGACY is used, and both forms render the same markup.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N)
                {
                    pesan = Snackbar.make(a, Html.fromHtml(s), Snackbar.LENGTH_LONG);
                }
                else
                {
                    pesan = Snackbar.make(a, Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY), Snackbar.LENGTH_LONG);
                }

                View pesanView = pesan.getView();
                pesanView.setBackgroundColor(Color.DKGRAY);
                TextView tv = pesanView.findViewById(R.id.snackbar_text);
                tv.setTextColor(Color.WHITE);
                pesan.show();
            }
        });

        tele.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Opens the stored station's Telegram channel, or explains that it has none.
                ambilRadio2();
            }
        });

        share.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Shares the station and program currently stored in preferences.
                shareTunggal2();
            }
        });

        cari2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Same toggle as the search menu item. Both read and write klik, so the two stay
                // in step.
                if (!klik)
                {
                    kotaknya.setVisibility(View.VISIBLE);
                    klik = true;
                }
                else if (klik)
                {
                    pencarian.getText().clear();
                    kotaknya.setVisibility(View.GONE);
                    klik = false;
                }
            }
        });

    }

    /**
     * Fetches details for the stored id_radet and opens detRadio. The loop starts one detRadio for
     * each element in the response.
     */
    private void ambilRadio()
    {
        dialokShow();
        spf = getSharedPreferences(SIMPAN_DATA, Context.MODE_PRIVATE);
        String idRadet = spf.getString("id_radet", null);
        // The logo passed on comes from preferences, while the picture passed as "gambar" comes
        // from imgnya in the response.
        String logo = spf.getString("logo", null);
        String url = "https://radio-data.example/jupuk.php?ambil=radet&id_radet=" + idRadet;

        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>()
        {
            @Override
            public void onResponse(JSONArray response)
            {
                Log.d(TAG, response.toString());
                for (int i = 0; i < response.length(); i++)
                {
                    try
                    {
                        JSONObject obj = response.getJSONObject(i);
                        // Any missing key throws before startActivity, so no screen opens for that
                        // element and a toast is shown instead.
                        String nama_rad = obj.getString("nama_rad");
                        String alamat_rad = obj.getString("alamat_rad");
                        String kab = obj.getString("kab");
                        String prop = obj.getString("prop");
                        String neg = obj.getString("neg");
                        String web = obj.getString("web");
                        String email = obj.getString("email");
                        String chanel = obj.getString("chanel");
                        String telegram = obj.getString("telegram");
                        String pembimbing = obj.getString("pembimbing");
                        String about = obj.getString("about");
                        String zona_radio = obj.getString("zona_radio");
                        String latlng_rad = obj.getString("latlng_rad");
                        String imgnya = obj.getString("imgnya");
                        Intent detail = new Intent(MainActivity.this, detRadio.class);
                        detail.putExtra("nama_rad", nama_rad);
                        detail.putExtra("alamat_rad", alamat_rad);
                        detail.putExtra("kab", kab);
                        detail.putExtra("prop", prop);
                        detail.putExtra("neg", neg);
                        detail.putExtra("web", web);
                        detail.putExtra("email", email);
                        detail.putExtra("chanel", chanel);
                        detail.putExtra("telegram", telegram);
                        detail.putExtra("pembimbing", pembimbing);
                        detail.putExtra("about", about);
                        detail.putExtra("zona_radio", zona_radio);
                        detail.putExtra("latlng_rad", latlng_rad);
                        detail.putExtra("logo", logo);
                        detail.putExtra("gambar", imgnya);
                        startActivity(detail);
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Afwan, Radio error...", Toast.LENGTH_LONG).show();
                    }
                }

                // Each array element opens its own detRadio screen. The dialog is hidden after the
                // loop, so an empty array hides it too.
                dialokHide();

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e(TAG, "Server Error: " + error.getMessage());
                dialokHide();
                Toast.makeText(getApplicationContext(), "Afwan, koneksi ke server bermasalah...", Toast.LENGTH_LONG).show();
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1));
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Uses the same detail endpoint as ambilRadio but reads only the telegram field.
     */
    private void ambilRadio2()
    {
        dialokShow();
        spf = getSharedPreferences(SIMPAN_DATA, Context.MODE_PRIVATE);
        String idRadet = spf.getString("id_radet", null);
        String url = "https://radio-data.example/jupuk.php?ambil=radet&id_radet=" + idRadet;
        final String logo = spf.getString("logo", null);

        JsonArrayRequest req = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>()
        {
            @Override
            public void onResponse(JSONArray response)
            {
                Log.d(TAG, response.toString());
                for (int i = 0; i < response.length(); i++)
                {
                    try
                    {
                        JSONObject obj = response.getJSONObject(i);
                        String telegram = obj.getString("telegram");
                        // The server puts "belum ada" in telegram when the station has no channel.
                        // That case shows a snackbar built like the one for cal.
                        if (telegram.equals("belum ada"))
                        {
                            spf = getSharedPreferences(SIMPAN_DATA, Context.MODE_PRIVATE);
                            String ra = spf.getString("nama", null);
                            String s = "Afwan, <font color = '#ffc425'><strong><em>" + ra + "</em></strong></font> belum memiliki channel telegram";
                            CoordinatorLayout a = findViewById(R.id.korlay);
                            Snackbar pesan;
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N)
                            {
                                pesan = Snackbar.make(a, Html.fromHtml(s), Snackbar.LENGTH_LONG);
                            }
                            else
                            {
                                pesan = Snackbar.make(a, Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY), Snackbar.LENGTH_LONG);
                            }

                            View pesanView = pesan.getView();
                            pesanView.setBackgroundColor(Color.DKGRAY);
                            TextView tv = pesanView.findViewById(R.id.snackbar_text);
                            tv.setTextColor(Color.WHITE);
                            pesan.show();

                        }
                        else
                        {
                            // Any other value is taken as a URI and opened with ACTION_VIEW, for
                            // whatever app handles it.
                            Intent teles = new Intent(Intent.ACTION_VIEW, Uri.parse(telegram));
                            startActivity(teles);
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Afwan, Radio error...", Toast.LENGTH_LONG).show();
                    }
                }

                dialokHide();

            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e(TAG, "Server Error: " + error.getMessage());
                dialokHide();
                Toast.makeText(getApplicationContext(), "Afwan, koneksi ke server bermasalah...", Toast.LENGTH_LONG).show();
            }
        });
        req.setRetryPolicy(new DefaultRetryPolicy(2500, 3, 1));
        AppController.getInstance().addToRequestQueue(req);
    }

    private void shareTunggal2()
    {
        dialokShow();
        spf = getSharedPreferences(SIMPAN_DATA, Context.MODE_PRIVATE);
        String nama = spf.getString("nama", null);
        String alias = spf.getString("alias", null);
        String judul = spf.getString("judul", null);
        // The shared link ends with the stored alias.
        Uri uri = Uri.parse("https://radio-site.example/" + alias);
        dialokHide();

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The text wraps the title and station name in asterisks and puts the link on the last
        // line.
        share.putExtra(Intent.EXTRA_TEXT, "📣 📣" +
                "\nYuk simak kajian:\n*" + judul + "*" +
                "\ndi 📻 *" + nama + "*" +
                "\n\nSilakan klik link berikut:" +
                "\n" + uri);

        try
        {
            // The chooser lets the user pick a target. ActivityNotFoundException is caught so a
            // device with no handler doesn't crash.
            startActivity(Intent.createChooser(share, "Bagi kajian ke sahabat..."));
        }
        catch (android.content.ActivityNotFoundException ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        // Binds to the radio manager each time the activity resumes, including the first resume
        // after onCreate.
        manajerRadio.bind();
        super.onResume();

    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Called when the system says an explanation is due before asking again. The dialog can't be
     * dismissed: "Ijinkan" re-requests the permission, and "Batal" cancels, which leads to
     * tidakDiijinkan.
     */
    @OnShowRationale(Manifest.permission.READ_PHONE_STATE)
    void alasan(final PermissionRequest reqIjin)
    {
        new AlertDialog.Builder(this)
                .setMessage("Untuk memulai streamin, Anda harus mengijinkan RII untuk mengakses status telepon Anda, supaya streaming tidak menggangu aktifitas komunikasi Anda.")
                .setPositiveButton("Ijinkan", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // proceed() shows the system permission prompt. The answer comes back
                        // through onRequestPermissionsResult.
                        reqIjin.proceed();
                    }
                })
                .setNegativeButton("Batal", new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        reqIjin.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void tidakDiijinkan()
    {
        Toasty.warning(getApplicationContext(), "Akses status Telepon tidak diijinkan", Toast.LENGTH_LONG).show();
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void tidakDiijinkanTerus()
    {
        Toasty.error(getApplicationContext(), "Perijinan tidak ditanyakan lagi", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, a grant given at the prompt would never reach jalanin.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onBackPressed()
    {
        boolean playrun = FungsiUtil.isServiceRunning(RadioService.class.getName(), getApplicationContext()); // checks whether the radio service is already running
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back is handled in order: first close the drawer, then collapse an open panel, then keep
        // the app alive if the service plays, and finally exit.
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else if (mLayout != null && (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED))
        {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        }
        else if (playrun)
        {
            // With the service running, the task goes to the background instead of finishing, so
            // playback continues and the activity is kept.
            moveTaskToBack(true);
        }
        else
        {
            // On a real exit, stored station data is wiped, every activity in the task is
            // finished, and the radio manager is unbound.
            SharedPreferences.Editor sEdit = getSharedPreferences(SIMPAN_DATA, Context.MODE_PRIVATE).edit();
            sEdit.clear();
            sEdit.apply();
            ActivityCompat.finishAffinity(this);
            manajerRadio.unbind();
            EventBus.getDefault().unregister(this);
            super.onBackPressed();
        }
    }

    /**
     * Receives every String posted to the default EventBus while registered. With the default
     * thread mode it runs on the posting thread, and because it updates views, the status must be
     * posted from the main thread.
     */
    @Subscribe
    public void onEvent(String status)
    {
        // A switch on a String compares with equals(), and its case labels must be compile-time
        // constants, so PBStatus.PLAYING and STOPPED are constant Strings.
        switch (status)
        {
            case PBStatus.PLAYING:
                // The catch swallows any failure while filling the panel. Execution then still
                // reaches the button updates after the switch.
                try
                {
                    // Uses the context field. The panel texts and logo come from what is stored
                    // in SIMPAN_DATA at the time the event arrives.
                    spf = context.getSharedPreferences(SIMPAN_DATA, Context.MODE_PRIVATE);
                    String nama = spf.getString("nama", null);
                    String judul = spf.getString("judul", null);
                    String status2 = spf.getString("status", null);
                    String pendengar = spf.getString("pendengar", null);
                    String logo = spf.getString("logo", null);
                    radPlay.setText(nama);
                    judPlay.setText(judul);
                    radPlay2.setText(nama);
                    judPlay2.setText(judul);
                    tstat.setText(status2);
                    tpend.setText(pendengar);
                    // Loads the stored logo URL through the shared Volley ImageLoader.
                    logoPlay.setImageUrl(logo, imageLoader);
                    // Collapsing fires the panel listener, which shows the mini bar and fab2. The
                    // lines below repeat that and also hide the main fab.
                    mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    linearPlay.setVisibility(View.VISIBLE);
                    fab.hide();
                    fab2.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            case PBStatus.STOPPED:
                // Hides the panel and mini bar and brings back the main fab.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
                linearPlay.setVisibility(View.GONE);
                fab2.hide();
                fab.show();
                break;
        }
        // Any status other than PBStatus.PLAYING, including ones with no case above, switches
        // both buttons to the play icon.
        btnPause.setBackgroundResource(status.equals(PBStatus.PLAYING) ? R.drawable.ic_stop : R.drawable.ic_play);
        btnPause2.setImageResource(status.equals(PBStatus.PLAYING) ? R.drawable.tbl_stop : R.drawable.tbl_play);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_utama, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.search)
        {
            // Flips the search box in the same way as the cari2 button, sharing the klik flag with
            // it.
            if (!klik)
            {
                kotaknya.setVisibility(View.VISIBLE);
                klik = true;
            }
            else
            {
                pencarian.getText().clear();
                kotaknya.setVisibility(View.GONE);
                klik = false;
            }
            // Returning true marks the event as handled. Other items go to the superclass.
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    private void reFetch()
    {
        // Empties the shared list before fetchRadio appends a fresh copy, so entries aren't
        // duplicated.
        if (radioItems != null)
        {
            radioItems.clear();
        }
        fetchRadio();
        // Notifies right after starting the request, so the emptied list shows while the request
        // is still in flight.
        adapter.notifyDataSetChanged();
    }

    private void dialokShow()
    {
        // The isShowing checks let overlapping requests call show and hide without stacking
        // dialogs or dismissing one that isn't shown.
        if (!dialok.isShowing())
        {
            dialok.show();
        }
    }

    private void dialokHide()
    {
        if (dialok.isShowing())
        {
            dialok.dismiss();
        }
    }

    @Override
    public void onDestroy()
    {
        // Wipes the stored station so the next launch starts with nothing selected.
        SharedPreferences.Editor sEdit = getSharedPreferences(SIMPAN_DATA, Context.MODE_PRIVATE).edit();
        sEdit.clear();
        sEdit.apply();
        System.gc();
        // Unbinds only while playing.
        if (manajerRadio.isPlaying())
        {
            manajerRadio.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult)
    {

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The radio entry is this screen, so nothing is opened. The drawer still closes below.
        if (id == R.id.radio)
        {

        }
        else if (id == R.id.rekaman)
        {
            // MainPages receives a flag extra set to 1. The key name, here infoRekaman and below
            // infoPernik, marks which page was requested.
            Intent inforekam = new Intent(this, MainPages.class);
            inforekam.putExtra("infoRekaman", 1);
            startActivity(inforekam);
        }
        else if (id == R.id.pernik)
        {
            Intent infopernik = new Intent(this, MainPages.class);
            infopernik.putExtra("infoPernik", 1);
            startActivity(infopernik);
        }
        else if (id == R.id.bagikan)
        {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, "Yuk dengarkan kajian-kajian menarik dari Radio Islam seluruh Nusantara" + "\n" +
                    "\nDownload dan instal Aplikasinya di:" +
                    "\n" + "https://radio-site.example/appRII");
            try
            {
                startActivity(Intent.createChooser(share, "Bagi RII ke sahabat..."));
            }
            catch (android.content.ActivityNotFoundException ex)
            {
                ex.printStackTrace();
            }
        }
        else if (id == R.id.info_app)
        {
            Intent info = new Intent(this, InfoApp.class);
            startActivity(info);
        }
        else if (id == R.id.rate)
        {
            // Opens this app's store page in whatever app handles the link.
            Intent nilai = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=dev.fenrovan.radioislamindonesia"));
            startActivity(nilai);
        }


        // Runs for every item, including radio, so the drawer closes after any choice.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true shows the chosen item as selected in the drawer.
        return true;
    }

}
