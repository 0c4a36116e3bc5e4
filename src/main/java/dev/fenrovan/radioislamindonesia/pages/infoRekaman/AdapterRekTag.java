/*
 * RecyclerView adapter that shows the first five ModelRekTag items at most, as single_card_rek_hor
 * cards with a thumbnail and album title. getItemCount caps the count, so RecyclerView never binds
 * a position above 4 even when the list is longer. getItemAtPosition reads the full list and can
 * still return later items.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRekaman;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.radio.app.AppController;

import java.util.List;

/**
 * Adapter untuk menampilkan data album
 */
public class AdapterRekTag extends RecyclerView.Adapter<AdapterRekTag.ViewHolder> {

    /**
     * The caller's list itself, not a copy; only its first five entries are ever displayed.
     */
    private List<ModelRekTag> rekTag;
    private Activity activity;
    private LayoutInflater inflater;
    private int layout;

    // Imageloader using Volley
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    /**
     * konstruktor adapter
     *
     * @param rekTag : data dari rekTag
     * @param activity   :aktivitas yang memanggil fungsi ini
     */
    public AdapterRekTag(List<ModelRekTag> rekTag, Activity activity) {
        this.activity = activity;
        this.rekTag = rekTag;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public AdapterRekTag.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_card_rek_hor, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final AdapterRekTag.ViewHolder holder, final int position) {

        // Fetches the shared loader again if the field is null, before the thumbnail is requested.
        if (imageLoader == null) {
            imageLoader = AppController.getInstance().getImageLoader();
        }

        final ModelRekTag model = this.rekTag.get(position);
        holder.pBaru.setImageUrl(model.getUrl_img(), imageLoader);

        holder.judul.setText(model.getJudul_album());
    }

    /**
     * get data dari rekTag sesuai layoutPosition tertentu
     *
     * @param i : layoutPosition
     * @return : list atau data dari rekTag
     */
    public ModelRekTag getItemAtPosition(int i) {
        // Not limited by the five-item cap; any index valid for the list works, and others throw
        // IndexOutOfBoundsException.
        return rekTag.get(i);
    }

    /**
     * mendapatkan banyaknya data album, paling banyak 5
     *
     * @return : banyaknya album
     */
    @Override
    public int getItemCount() {
        // Caps the displayed count at five: 8 items give 5, 3 give 3 and an empty list gives 0.
        if (rekTag.size()>5){
            return 5;
        }else{
            return rekTag.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Zero-based, unlike AdapterRekRekomend; the id is the position, not tied to the item.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public NetworkImageView pBaru;
        public TextView judul;

        /**
         *
         * @param v : view yang terpakai
         */
        public ViewHolder(View v) {
            super(v);
            judul=v.findViewById(R.id.caption);
            pBaru = v.findViewById(R.id.thumb);
        }
    }
}
