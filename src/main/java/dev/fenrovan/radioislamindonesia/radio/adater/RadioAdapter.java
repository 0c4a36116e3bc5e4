/*
 * Feeds a RecyclerView of radio stations from a list of RadioModel objects and narrows that list
 * with a text filter. radioItems is what every row reads, while ListFilter keeps the list given to
 * the constructor. The filter replaces radioItems with either that list or new copies of its
 * matches. Binding fills each row and wires an expand button for long titles. Tapping a row saves
 * the station's fields to shared preferences, hands its URL to ManajerRadio.playOrStop and rebinds
 * every row.
 */
package dev.fenrovan.radioislamindonesia.radio.adater;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.radio.app.AppController;
import dev.fenrovan.radioislamindonesia.radio.model.RadioModel;
import dev.fenrovan.radioislamindonesia.radio.util.ManajerRadio;

import java.util.ArrayList;
import java.util.List;

public class RadioAdapter extends RecyclerView.Adapter<RadioAdapter.ViewHolder> implements Filterable {
    /**
     * Name of the SharedPreferences file that a row tap writes the chosen station into.
     */
    private static final String SIMPAN_DATA = "simpan_data";
    /**
     * Delay in milliseconds between starting the collapse animation and hiding the detail panel.
     * It is static and not final, so one value is shared by every adapter.
     */
    private static int CRT = 500;
    private Activity activity;
    private List<RadioModel> radioItems;
    /**
     * The unfiltered source list, the same object the caller passed in, so later changes to that
     * list are seen by the next filter run.
     */
    private List<RadioModel> ListFilter;
    /**
     * Taken from the AppController singleton when the adapter is built; onBindViewHolder asks
     * again if it is null.
     */
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private ValueFilter valueFilter;
    private ManajerRadio manajerRadio;
    /**
     * namane, judule, statuse and pendengarnya are written only by the row tap. They hold the
     * values of the last station tapped and are shared by every holder of this adapter.
     */
    private String namane;
    private String judule;
    private String statuse;
    private String pendengarnya;
    /**
     * Each animation is loaded once in the constructor, and the same object is started on
     * whichever row needs it.
     */
    private Animation AnimUp;
    private Animation AnimDown;
    private Animation cling;



    /**
     * Both list fields start as the same list, so before any filtering the rows show exactly what
     * was passed in. The getFilter() call only creates the ValueFilter ahead of first use.
     */
    public RadioAdapter(List<RadioModel> radioItems, Activity activity) {
        this.activity = activity;
        this.radioItems = radioItems;
        this.ListFilter = radioItems;
        getFilter();
        this.manajerRadio = ManajerRadio.with(activity);
        this.cling = AnimationUtils.loadAnimation(activity, R.anim.bling);
        this.AnimUp = AnimationUtils.loadAnimation(activity,R.anim.up);
        this.AnimDown = AnimationUtils.loadAnimation(activity,R.anim.down);


    }

    @NonNull
    @Override
    public RadioAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       // attachToRoot is false because RecyclerView attaches the row view itself.
       View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_radio, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RadioAdapter.ViewHolder holder, int position) {
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        // position indexes the current filtered list, not ListFilter.
        final RadioModel radio = radioItems.get(position);
        holder.nama.setText(radio.getNama());
        // Example: kabupaten "A" and propinsi "B" show as "A - B"; a null part prints as "null".
        String KabProp = radio.getKabupaten() + " - " + radio.getPropinsi();
        holder.daerah.setText(KabProp);
        holder.judul.setText(radio.getJudul());
        holder.tinfo.setText(radio.getInfo());
        holder.status.setText(radio.getStatus());
        holder.pendengar.setText(String.valueOf(radio.getPendengar()));
        // Only the exact, case-sensitive status "LIVE" shows the blinking badge. Any other status
        // hides it and clears an animation left from an earlier bind.
        if (radio.getStatus().equals("LIVE")) {
            holder.bstat.setVisibility(View.VISIBLE);
            holder.bstat.startAnimation(cling);
        } else {
            holder.bstat.setVisibility(View.GONE);
            holder.bstat.clearAnimation();
        }
       // NetworkImageView fetches the logo URL through the Volley loader.
       holder.imm.setImageUrl(radio.getLogo(), imageLoader);
        // The same title also goes into the detail panel, which the expand button reveals.
        holder.DetJudul.setText(radio.getJudul());
        // A line count exists only after layout, so the check is posted to run once the TextView
        // is measured. More than two lines shows the expand button; two or fewer hides it.
        holder.judul.post(new Runnable() {
            @Override
            public void run() {
                if(holder.judul.getLineCount() > 2){
                    holder.more1.setVisibility(View.VISIBLE);
                }else{
                    holder.more1.setVisibility(View.GONE);
                }
            }
        });
        // A new listener is set on each bind and replaces the one from the holder's earlier bind.
        holder.more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown() picks the direction. A hidden panel opens with AnimDown and the icon
                // turns to collapse; a visible panel collapses.
                if(!holder.rDetJudul.isShown()){
                    holder.rDetJudul.setVisibility(View.VISIBLE);
                    holder.DetJudul.setVisibility(View.VISIBLE);
                    holder.rDetJudul.startAnimation(AnimDown);
                    holder.more1.setBackgroundResource(R.drawable.ic_expand_less);
                }else{
                        // The panel and title stay visible while AnimUp plays and are hidden only
                        // after CRT ms, so the collapse can be seen. The icon switches at once.
                        holder.rDetJudul.startAnimation(AnimUp);
                        // hide the detail panel once the collapse animation has run
                        new CountDownTimer(CRT, 16) {
                            // Ticks every 16 ms do nothing; only onFinish acts.
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }


                            @Override
                            public void onFinish() {
                                holder.rDetJudul.setVisibility(View.GONE);
                                holder.DetJudul.setVisibility(View.GONE);

                            }

                        }.start();

                        holder.more1.setBackgroundResource(R.drawable.ic_expand_more);

                }

            }
        });
    }

    /**
     * Counts the filtered list, the same list onBindViewHolder indexes.
     */
    @Override
    public int getItemCount() {
        return radioItems.size();
    }

    /**
     * Creates one ValueFilter on first call and returns that instance on every later call.
     */
    public Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }


    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a recycled
     * holder only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Looks up each row view once and attaches the row click. As an inner class it reads the
     * adapter's radioItems, activity and fields.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nama, judul, status, daerah, simprop, pendengar, tinfo, pendengare;
        LinearLayout bstat,rDetJudul;
        RelativeLayout KlikNya;
       TextView DetJudul;
        NetworkImageView imm;
        Button more1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nama = itemView.findViewById(R.id.nama);
            judul = itemView.findViewById(R.id.judul);
            tinfo = itemView.findViewById(R.id.infonecuk);
            daerah = itemView.findViewById(R.id.kabprop);
            bstat = itemView.findViewById(R.id.bstat);
            status = itemView.findViewById(R.id.stat);
            simprop = itemView.findViewById(R.id.sim_prop);
            pendengar = itemView.findViewById(R.id.pendengar);
            pendengare = itemView.findViewById(R.id.pendengare);
            // The icon font is loaded from assets for each new holder and applied to the two icon
            // TextViews.
            Typeface tfa= Typeface.createFromAsset(itemView.getContext().getAssets(), "fontawesome-webfont.ttf");
            pendengare.setTypeface(tfa);
            simprop.setTypeface(tfa);
            rDetJudul = itemView.findViewById(R.id.rdetJudul);
            DetJudul = itemView.findViewById(R.id.detJudul);
            more1 = itemView.findViewById(R.id.jlengkap);
            KlikNya = itemView.findViewById(R.id.kList);
            imm = itemView.findViewById(R.id.thumbnail);

            // store the selected station and toggle playback
            KlikNya.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keys written below hold the station last tapped, and each tap overwrites
                    // all of them.
                    SharedPreferences prefs = activity.getSharedPreferences(
                            SIMPAN_DATA, Context.MODE_PRIVATE);
                    // Position is read from radioItems, the filtered list on screen, so it picks
                    // the station shown at that row. Until the list is laid out again after a
                    // data change the row has no position, and the tap is dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    RadioModel radioModels = radioItems.get(getAdapterPosition());
                    String urle = radioModels.getUrl();
                    namane = radioModels.getNama();
                    String uid = radioModels.getUid_Rad();
                    String id_radet = radioModels.getId_radet();
                    judule = radioModels.getJudul();
                    statuse = radioModels.getStatus();
                    String info = radioModels.getInfo();
                    String kab = radioModels.getKabupaten();
                    String prop = radioModels.getPropinsi();
                    pendengarnya = radioModels.getPendengar();
                    String logo = radioModels.getLogo();
                    String alias = radioModels.getAlias();
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("url", urle);
                    editor.putString("nama", namane);
                    editor.putString("uid_rad", uid);
                    editor.putString("id_radet", id_radet);
                    editor.putString("judul", judule);
                    editor.putString("status", statuse);
                    editor.putString("info", info);
                    editor.putString("kab", kab);
                    editor.putString("prop", prop);
                    editor.putString("pendengar", pendengarnya);
                    editor.putString("logo", logo);
                    editor.putString("alias", alias);
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so readers in this process see the new station immediately.
                    editor.apply();
                    // Only the URL reaches playOrStop; notifyDataSetChanged then rebinds every
                    // visible row.
                    manajerRadio.playOrStop(urle);
                    notifyDataSetChanged();


                }
            });

        }

    }
    /**
     * Indexes the filtered list, so callers must pass a position from the rows now shown.
     */
    public RadioModel getItemAtPosition(int position) {
        return radioItems.get(position);
    }
    /**
     * Runs performFiltering on Filter's worker thread and publishResults on the UI thread, so
     * radioItems is only replaced on the UI thread.
     */
    private class ValueFilter extends Filter {
        @Override

        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint skips matching and restores the full list.
            if (constraint != null && constraint.length() > 0) {
                List<RadioModel> filterList = new ArrayList<>();
                for (int i = 0; i < ListFilter.size(); i++) {
                    // Case-insensitive substring test on nama, judul, info, kabupaten and
                    // propinsi, with both sides upper-cased. For example, "jaka" matches nama
                    // "Radio Jakarta".
                    if ((ListFilter.get(i).getNama().toUpperCase())
                  .contains(constraint.toString().toUpperCase()) || (ListFilter.get(i).getJudul().toUpperCase())
                  .contains(constraint.toString().toUpperCase()) || (ListFilter.get(i).getInfo().toUpperCase())
                  .contains(constraint.toString().toUpperCase())|| (ListFilter.get(i).getKabupaten().toUpperCase())
                  .contains(constraint.toString().toUpperCase()) || (ListFilter.get(i).getPropinsi().toUpperCase())
                  .contains(constraint.toString().toUpperCase())) {

                        // Each match is copied into a new RadioModel, carrying twelve fields. ID,
                        // isGambarUbah, hari, jam, acara and the waktu and kajian fields stay
                        // unset in filtered rows.
                        RadioModel radioModel = new RadioModel();
                        radioModel.setNama(ListFilter.get(i).getNama());
                        radioModel.setJudul(ListFilter.get(i).getJudul());
                        radioModel.setPendengar(ListFilter.get(i).getPendengar());
                        radioModel.setUrl(ListFilter.get(i).getUrl());
                        radioModel.setInfo(ListFilter.get(i).getInfo());
                        radioModel.setStatus(ListFilter.get(i).getStatus());
                        radioModel.setPropinsi(ListFilter.get(i).getPropinsi());
                        radioModel.setKabupaten(ListFilter.get(i).getKabupaten());
                        radioModel.setLogo(ListFilter.get(i).getLogo());
                        radioModel.setId_radet(ListFilter.get(i).getId_radet());
                        radioModel.setUid_Rad(ListFilter.get(i).getUid_Rad());
                        radioModel.setAlias(ListFilter.get(i).getAlias());
                        filterList.add(radioModel);


                    }
                }

                results.count = filterList.size();
                results.values = filterList;



                } else {
                    // This branch returns ListFilter itself rather than a copy, so the rows again
                    // share objects with the caller's list.
                    results.count = ListFilter.size();
                    results.values = ListFilter;


            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The unchecked cast holds because performFiltering stores a List<RadioModel> in
            // results.values in both branches.
            radioItems = (List<RadioModel>) results.values;
            notifyDataSetChanged();


        }
    }

}
