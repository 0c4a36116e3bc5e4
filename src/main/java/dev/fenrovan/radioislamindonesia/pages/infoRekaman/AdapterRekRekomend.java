/*
 * RecyclerView adapter that shows ModelRekTag items as single_promo cards, each with an image
 * loaded through the shared Volley ImageLoader and a counter label. The counter combines the
 * one-based getItemId with getItemCount, so with five items the third card reads "3/5". The list
 * is kept by reference and read directly by every bind and by the count.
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

public class AdapterRekRekomend extends RecyclerView.Adapter<AdapterRekRekomend.ViewHolder> {

    /**
     * The caller's list itself, not a copy; binding and counts read it directly.
     */
    private List<ModelRekTag> itemPromo;
    private Activity activity;
    private LayoutInflater inflater;
    private int layout;

    // Imageloader using Volley
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    /**
     * konstruktor adapter
     *
     * @param itemPromo : data dari itemPromo
     * @param activity   :aktivitas yang memanggil fungsi ini
     */
    public AdapterRekRekomend(List<ModelRekTag> itemPromo, Activity activity) {
        this.activity = activity;
        this.itemPromo = itemPromo;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public AdapterRekRekomend.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_promo, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final AdapterRekRekomend.ViewHolder holder, final int position) {

        // Fetches the shared loader again if the field is null, before the image is requested.
        if (imageLoader == null) {
            imageLoader = AppController.getInstance().getImageLoader();
        }

        final ModelRekTag model = this.itemPromo.get(position);
        holder.pPromo.setImageUrl(model.getUrl_img(), imageLoader);

        // getItemId returns position + 1, so position 0 of 4 items shows "1/4" and the last shows
        // "4/4".
        holder.urut.setText(getItemId(position) +"/"+ getItemCount());
    }

    /**
     * get data dari itemPromo sesuai layoutPosition tertentu
     *
     * @param i : layoutPosition
     * @return : list atau data dari itemPromo
     */
    public ModelRekTag getItemAtPosition(int i) {
        return itemPromo.get(i);
    }

    /**
     * mendapatkan banyaknya data promo
     *
     * @return : banyaknya promo
     */
    @Override
    public int getItemCount() {
        return itemPromo.size();
    }

    @Override
    public long getItemId(int position) {

        // One-based so the counter in onBindViewHolder starts at 1; the id follows the slot, not
        // the item.
        return position +1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public NetworkImageView pPromo;
        public TextView urut;

        /**
         *
         * @param v : view yang terpakai
         */
        public ViewHolder(View v) {
            super(v);
            urut=v.findViewById(R.id.urutan);
            pPromo = v.findViewById(R.id.picPromo);
        }
    }
}
