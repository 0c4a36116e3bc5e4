/*
 * Builds the Pernik page. When the view is built, it sends its title to the host activity through
 * the judulFragmen callback it took in onAttach, and the bukaAgen button starts agenPernik.
 * onDetach drops the callback, so the fragment keeps no reference to an activity it has left.
 */
package dev.fenrovan.radioislamindonesia.pages.infoPernik;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import dev.fenrovan.radioislamindonesia.R;
import dev.fenrovan.radioislamindonesia.pages.infoPernik.dataAgen.agenPernik;
import dev.fenrovan.radioislamindonesia.pages.infoRadio.frInfoRadio;

/**
 * The Pernik page: its title through the host, and a button that opens the agent list.
 */
public class frInfoPernik extends Fragment {

    private frInfoRadio.judulFragmen mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onAttach runs before onCreateView, so the listener is normally set at this point; the
        // check keeps a callback cleared by onDetach from being called.
        if (mListener != null) {
            mListener.interaksiJudul("Pernik RII");
        }
        View view = inflater.inflate(R.layout.fr_info_pernik, container, false);
        view.findViewById(R.id.bukaAgen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), agenPernik.class));
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement frInfoRadio.judulFragmen, or this cast throws
        // ClassCastException; MainPages implements it.
        mListener = (frInfoRadio.judulFragmen) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
