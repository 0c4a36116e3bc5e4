/*
 * RecyclerView adapter that binds ModelSingKat categories into single_kat rows, each showing the
 * category label and its album count in parentheses. A count of 12 shows as "(12 album)".
 * getItemAtPosition returns the model behind a position, and item ids are one-based positions
 * rather than values from the data.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRekaman;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.pages.common.ModelSingKat;

import java.util.List;

public class AdapterKat extends RecyclerView.Adapter<AdapterKat.ViewHolder> {

    private List<ModelSingKat> modelKat;
    private Activity activity;

    public AdapterKat(List<ModelSingKat> modelKat, Activity activity){
        this.modelKat = modelKat;
        this.activity = activity;
    }

    @Override
    public AdapterKat.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_kat, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterKat.ViewHolder holder, int position) {
        final ModelSingKat model = this.modelKat.get(position);

        holder.teksKat.setText(model.getTeksKat());
        // Concatenates the album count as is; a null count would appear as the text "null".
        holder.album.setText("(" + model.getAlbum() + " album)");
    }

    @Override
    public int getItemCount() {
        return modelKat.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is position + 1, so the first row has id 1; it follows the slot, not the
        // category.
        return position + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView teksKat, album;

        public ViewHolder(View v) {
            super(v);
            teksKat = v.findViewById(R.id.labKat);
            album = v.findViewById(R.id.album);
        }
    }

    public ModelSingKat getItemAtPosition(int position) {
        // Plain List.get, so an index outside the list throws IndexOutOfBoundsException.
        return modelKat.get(position);
    }
}
