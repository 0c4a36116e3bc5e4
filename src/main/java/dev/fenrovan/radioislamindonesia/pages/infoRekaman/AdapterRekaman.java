/*
 * Shows a list of recordings from ModelRekaman items in a RecyclerView. Each row is inflated from
 * the single_rekaman layout, and ViewHolder looks up its five TextViews once. onBindViewHolder
 * then fills them with labelled text from the item at that position. The adapter reads the
 * caller's list directly instead of keeping its own copy, so a caller adds to that list and then
 * notifies the adapter.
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

import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.radio.app.AppController;

import java.util.List;

public class AdapterRekaman extends RecyclerView.Adapter<AdapterRekaman.ViewHolder>{
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private int layout;
    private List<ModelRekaman> modelRekaman;
    private LayoutInflater inflater;
    private Activity activity;

    /**
     * getItemCount and onBindViewHolder both read the list passed in here, so changes to it appear
     * only after a notify call on this adapter.
     */
    public AdapterRekaman(List<ModelRekaman> modelRekaman, Activity activity) {
        this.activity = activity;
        this.modelRekaman = modelRekaman;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Menghubungkan view item dengan file layoutnya
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_rekaman, parent, false);
        // mereturn item holder
        return new ViewHolder(itemView);
    }

    // Menggabungkan objek ModelRekaman dengan holder-nya
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each field gets a fixed Indonesian label; for example, a duration of 45:10 shows as
        // "Durasi: 45:10".
        ModelRekaman modelLastAct = modelRekaman.get(position);
        holder.judul_rek.setText(modelLastAct.getJudul_rek());
        holder.pembicara.setText("Pembicara: al-Ustadz " + modelLastAct.getRek_ust() +" hafizhahullaah");
        holder.durasi.setText("Durasi: " + modelLastAct.getDurasi());
        holder.ukuran.setText("Besar file: " + modelLastAct.getUkuran());
        holder.jenis_bitrate.setText("Bitrate & type file: " + modelLastAct.getJenis_bitrate());
    }

    // Menghitung jumlah data pada list
    @Override
    public int getItemCount() {
        return modelRekaman.size();
    }

    // Membuat view holder untuk list item
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView judul_rek, pembicara, durasi, ukuran, jenis_bitrate;
        public ViewHolder(View itemView) {
            super(itemView);
            judul_rek = itemView.findViewById(R.id.judulRekaman);
            pembicara = itemView.findViewById(R.id.pembicara);
            durasi = itemView.findViewById(R.id.durasi);
            ukuran = itemView.findViewById(R.id.ukuran);
            jenis_bitrate = itemView.findViewById(R.id.bitrate);
        }
    }

    /**
     * The id is just the row position, so it is not tied to a recording and changes whenever rows
     * shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the model behind a row; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    public ModelRekaman getItemAtPosition(int position) {
        return modelRekaman.get(position);
    }
}
