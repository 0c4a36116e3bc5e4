/*
 * Fragment that inflates fr_info_radio and, each time its view is created, sends a title string to
 * its host activity through the judulFragmen callback. onAttach casts the host context to that
 * interface and throws ClassCastException if the host does not implement it. onDetach clears the
 * reference so the fragment keeps no pointer to a host it has left.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRadio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import dev.fenrovan.radioislamindonesia.R;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement
 * {@link judulFragmen} to handle interaction events.
 */
public class frInfoRadio extends Fragment {

    private judulFragmen mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        if (mListener != null) {
            // Runs on every view creation, including after returning from the back stack, so the
            // host's title is set again each time.
            mListener.interaksiJudul("Jadwal Radio");
        }
        return inflater.inflate(R.layout.fr_info_radio, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (judulFragmen) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement judulFragmen");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback the host implements. interaksiJudul receives the title string sent from
     * onCreateView.
     */
    public interface judulFragmen{
        void interaksiJudul(String judul);
    }
}
