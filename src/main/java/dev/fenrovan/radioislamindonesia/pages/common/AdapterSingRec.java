/*
 * Shows a list of ModelSingKat in a RecyclerView, one text label each. onCreateViewHolder inflates
 * a single_kat row, the ViewHolder looks up that row's labKat TextView once, and onBindViewHolder
 * puts the item's category text into it; the album value is not shown.
 */
package dev.fenrovan.radioislamindonesia.pages.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.fenrovan.radioislamindonesia.R;

import java.util.List;

/**
 * Shows each ModelSingKat as one label.
 */
public class AdapterSingRec extends RecyclerView.Adapter<AdapterSingRec.ViewHolder> {

    /**
     * Stored as given and not copied, so the RecyclerView shows changes to this list only after
     * the adapter is notified.
     */
    private List<ModelSingKat> modelKat;
    private Activity activity;

    public AdapterSingRec(List<ModelSingKat> modelKat, Activity activity) {
        this.modelKat = modelKat;
        this.activity = activity;
    }

    @Override
    public AdapterSingRec.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_kat, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterSingRec.ViewHolder holder, int position) {
        // The RecyclerView passes only positions below getItemCount, so get stays in range as long
        // as the list never changes without a notify.
        holder.teksKat.setText(modelKat.get(position).getTeksKat());
    }

    @Override
    public int getItemCount() {
        return modelKat.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView teksKat;

        public ViewHolder(View v) {
            super(v);
            teksKat = v.findViewById(R.id.labKat);
        }
    }
}
