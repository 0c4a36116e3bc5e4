package dev.fenrovan.radioislamindonesia.radio.util;

import android.view.View;

public interface ClickListener {

    /**
     * Sangat berguna untuk ditekan klik event pada recyclerview
     * @param v view elemen
     * @param position posisi dalam List
     */
    void onClick(View v, int position);

    /**
     * Called on a long press of the item at the given position.
     */
    void onLongClick(View v, int position);
}
