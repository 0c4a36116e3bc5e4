/*
 * Shows a RecyclerView list that mixes province header rows with agent rows. getItemViewType asks
 * each ListAgen item for its type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts both the item and the holder by that same type, so a TYPE_HEADER item
 * must be an ItemHeader and a TYPE_LIST item an ItemAgen. A tap on an agent row opens the dialer
 * with that agent's number, and a long press opens a share chooser with a prepared contact
 * message. Both activities are started through the Context given to the constructor.
 */
package dev.fenrovan.radioislamindonesia.pages.infoPernik.dataAgen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import dev.fenrovan.radioislamindonesia.R;

import java.util.Collections;
import java.util.List;

public class AdapterAgen extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty default with the caller's own list, not a copy, so the
     * adapter reads whatever that list holds when rows are bound.
     */
    private List<ListAgen> listAgen = Collections.emptyList();
    /**
     * Both intents started through this context set FLAG_ACTIVITY_NEW_TASK, which lets a
     * non-Activity context, such as the application context agenPernik passes, start them.
     */
    private Context mContext;

    public AdapterAgen(List<ListAgen> listAgen, Context mContext) {
        this.listAgen = listAgen;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        switch (i) {
            case ListAgen.TYPE_HEADER:
                View view = layoutInflater.inflate(R.layout.apernik_header, viewGroup, false);
                return new HeaderViewHolder(view);
            case ListAgen.TYPE_LIST:
                View view1 = layoutInflater.inflate(R.layout.apernik_agen, viewGroup, false);
                return new AgenViewHolder(view1);
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int posisi) {
        // This type comes from the same list item that chose the holder in onCreateViewHolder, so
        // the casts below match the holder class.
        int type = getItemViewType(posisi);
        switch (type) {
            case ListAgen.TYPE_HEADER:
                ItemHeader header = (ItemHeader) listAgen.get(posisi);
                HeaderViewHolder viewHolder1 = (HeaderViewHolder) viewHolder;
                // A null province name would throw a NullPointerException at toUpperCase.
                viewHolder1.theader.setText(header.getPropAgen().toUpperCase());
                break;
            case ListAgen.TYPE_LIST:
                ItemAgen itemAgen = (ItemAgen) listAgen.get(posisi);
                AgenViewHolder viewHolder2 = (AgenViewHolder) viewHolder;
                viewHolder2.namaAgen.setText(itemAgen.getAgen().getNameAgen());
                // The stored number carries no plus sign, so one is prefixed here; for example,
                // "12345" is shown as "+12345".
                viewHolder2.mobileAgen.setText("+" + itemAgen.getAgen().getMobileAgen());
                // alamat
                final String alamat = "<b>" + itemAgen.getAgen().getKabAgen() + "</b>";
                final String alamat_prop = alamat + " - " + itemAgen.getAgen().getPropAgen();
                final String alamat_neg = alamat_prop + " - " + itemAgen.getAgen().getNegAgen();
                viewHolder2.asalAgen.setText(Html.fromHtml(alamat_neg));

                viewHolder2.itemlist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ItemAgen itemAgen = (ItemAgen) listAgen.get(posisi);
                        String panggil = "+" + itemAgen.getAgen().getMobileAgen();
                        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in
                        // but does not place the call.
                        Uri phoneN = Uri.parse("tel:" + panggil);
                        Intent phone = new Intent(Intent.ACTION_DIAL, phoneN);
                        phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Without a dialer app the tap has no visible effect, like the long click.
                        try {
                            mContext.startActivity(phone);
                        } catch (ActivityNotFoundException ex) {
                        }
                    }



                });

                // The long press builds a share message from the agent's name, number, regency and
                // province.
                viewHolder2.itemlist.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ItemAgen itemAgen = (ItemAgen) listAgen.get(posisi);
                        String panggil = "+" + itemAgen.getAgen().getMobileAgen();
                        String waAgen = itemAgen.getAgen().getNameAgen();
                        // The location in the message has the regency and province but leaves out
                        // the country.
                        String gabunganLokasi = "" + itemAgen.getAgen().getKabAgen() + " - " + itemAgen.getAgen().getPropAgen();
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        // Asterisks wrap the location, name and number as emphasis markers inside
                        // the plain text.
                        share.putExtra(Intent.EXTRA_TEXT, "\uD83D\uDCE3 \uD83D\uDCE3\nUntuk pemesanan *Pernik RII* di " +
                                "daerah:\n*" + gabunganLokasi + "*" +
                                "\nSilakan hubungi Saudara: *" + waAgen + "*" +
                                ",\nvia WhatsApp di nomor:" +
                                "\n*" + panggil + "*");
                        try {
                            // The chooser lets the user pick a target app each time, and if none
                            // can be started the long press has no visible effect.
                            mContext.startActivity(Intent.createChooser(share,
                                    "Bagi kontak Pernik RII ke sahabat...").
                                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        } catch (ActivityNotFoundException ex) {
                        }
                        // Returning true consumes the long press, so the tap listener does not
                        // fire as well.
                        return true;
                    }
                });

                break;
            default:
                throw new IllegalStateException("unsupported item type");
        }

    }

    @Override
    public int getItemCount() {
        // The count includes header rows as well as agent rows.
        return listAgen.size();
    }

    @Override
    public int getItemViewType(int position) {
        return listAgen.get(position).getType();
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView theader;

        HeaderViewHolder(View view) {
            super(view);
            theader = view.findViewById(R.id.theader);
        }
    }

    /**
     * Holds the views of one agent row, and the CardView itemlist is what receives the tap and
     * long-press listeners.
     */
    private static class AgenViewHolder extends RecyclerView.ViewHolder {
        TextView namaAgen, mobileAgen, asalAgen;
        TextView simWa, simProp;
        Button tombol;
        CardView itemlist;

        AgenViewHolder(View v) {
            super(v);
            namaAgen = v.findViewById(R.id.namaAgen);
            simWa = v.findViewById(R.id.simHP);
            simProp = v.findViewById(R.id.sim_prop);
            // simHP and sim_prop show icon glyphs from this asset font, which is loaded again each
            // time a holder is created.
            final Typeface simbol = Typeface.createFromAsset(v.getContext().getAssets(), "fontawesome-webfont.ttf");
            simWa.setTypeface(simbol);
            simProp.setTypeface(simbol);
            mobileAgen = v.findViewById(R.id.HPnya);
            asalAgen = v.findViewById(R.id.kabpropAgen);
            itemlist = v.findViewById(R.id.klikList);
        }
    }

}
