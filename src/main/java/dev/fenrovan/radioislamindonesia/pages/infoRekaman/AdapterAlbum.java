/*
 * RecyclerView adapter that binds ModelAlbum items into single_card_rek_vert album cards. Each
 * bind loads the thumbnail through the shared Volley ImageLoader and formats the speaker names as
 * HTML. It also fills the text fields and wires the expand button, which slides a detail block in
 * or out using two animations shared by all cards. Tapping a card reads the model at the holder's
 * current layout position and opens DetilRekaman with that album's uid and title. The caller's
 * list is kept by reference, so later changes to it show up in binding and counts.
 */
package dev.fenrovan.radioislamindonesia.pages.infoRekaman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
public class AdapterAlbum extends RecyclerView.Adapter<AdapterAlbum.ViewHolder> {

    /**
     * The caller's list itself, not a copy; getItemCount and every bind read it directly.
     */
    private List<ModelAlbum> modelAlbum;
    private Activity activity;
    private LayoutInflater inflater;
    private int layout;

    /**
     * Loaded once in the constructor and reused for every card's expand and collapse.
     */
    private Animation AnimUp, AnimDown;
    /**
     * Milliseconds the collapse waits after starting AnimUp before it hides the detail views.
     */
    private static int CRT = 500;

    // Imageloader using Volley
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    /**
     * konstruktor adapter
     *
     * @param modelAlbum : data dari modelAlbum
     * @param activity   :aktivitas yang memanggil fungsi ini
     */
    public AdapterAlbum(List<ModelAlbum> modelAlbum, Activity activity) {
        this.activity = activity;
        this.modelAlbum = modelAlbum;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        AnimUp = AnimationUtils.loadAnimation(activity, R.anim.up);
        AnimDown = AnimationUtils.loadAnimation(activity, R.anim.down);
    }

    @Override
    public AdapterAlbum.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the card gets the parent's
        // layout params but RecyclerView adds it to the hierarchy itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_card_rek_vert, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Fetches the shared loader again if the field is null, before any image is requested.
        if (imageLoader == null) {
            imageLoader = AppController.getInstance().getImageLoader();
        }

        final ModelAlbum model = this.modelAlbum.get(position);
        holder.url_img.setImageUrl(model.getUrl_img(), imageLoader);

        holder.judul_album.setText(model.getJudul_album());
        // merubah garis bawah menjadi ", al-Ustadz"
        String titel;
        // Speaker names are joined by underscores. Two or more parts select the plural honorific:
        // "A_B" splits into 2 and gets hafizahumullaah, while "A" gets hafizahullaah. split drops
        // trailing empty parts, so "A_" counts as one.
        if (model.getUst_rek().split("_").length > 1) {
            titel = "<i> hafizahumullaah</i>";
        } else {
            titel = "<i> hafizahullaah</i>";
        }
        // Each underscore becomes a separator plus prefix, so "A_B" renders as "al-Ustadz A,
        // al-Ustadz B" followed by the italic honorific.
        String asli = model.getUst_rek().replace("_", ", al-Ustadz ");
        // The fromHtml overload with a flags argument exists from API 24; older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.ust_rek.setText(Html.fromHtml("al-Ustadz " + asli + titel, Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.ust_rek.setText(Html.fromHtml("al-Ustadz " + asli + titel));
        }

        holder.waktu.setText(model.getWaktu());
        holder.tempat.setText(model.getTempat());
        // Joins the three region parts with " - ", so "A", "B", "C" shows as "A - B - C".
        holder.kabprop.setText(model.getKab() + " - " + model.getProp() + " - " + model.getNeg());
        holder.jml_rek.setText(model.getJml_rek() + " file");
        holder.ukuran_total.setText(model.getUkuran_total());

        // Set again on every bind and captures this holder. The toggle acts only on the views of
        // the card currently shown in it.
        holder.more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // memutar animasi untuk melihat detil album secara lengkap
                // memutar animasi saat melihat detil
                if (!holder.detWkt.isShown()) {
                    holder.detWkt.setVisibility(View.VISIBLE);
                    holder.waktu.setVisibility(View.VISIBLE);
                    holder.tempat.setVisibility(View.VISIBLE);
                    holder.kabprop.setVisibility(View.VISIBLE);

                    holder.detWkt.startAnimation(AnimDown);
                    holder.more.setBackgroundResource(R.drawable.ic_expand_less);
                } else {
                    // kembali ke keadaan awal, sembunyikan detil album
                    holder.detWkt.startAnimation(AnimUp);
                    // Hiding is delayed CRT ms so AnimUp plays on views that are still visible.
                    // The 16 ms tick does nothing because onTick is empty.
                    CountDownTimer countDownTimer = new CountDownTimer(CRT, 16) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            holder.detWkt.setVisibility(View.GONE);
                            holder.waktu.setVisibility(View.GONE);
                            holder.tempat.setVisibility(View.GONE);
                            holder.kabprop.setVisibility(View.GONE);
                        }
                    };
                    countDownTimer.start();

                    // The icon switches at once, before the timer hides the views.
                    holder.more.setBackgroundResource(R.drawable.ic_expand_more);
                }
            }
        });
    }

    /**
     * get data dari modelAlbum sesuai layoutPosition tertentu
     *
     * @param i : layoutPosition
     * @return : list atau data dari modelAlbum
     */
    public ModelAlbum getItemAtPosition(int i) {
        // Plain List.get, so an index outside the list throws IndexOutOfBoundsException.
        return modelAlbum.get(i);
    }

    /**
     * mendapatkan banyaknya data album
     *
     * @return : banyaknya album
     */
    @Override
    public int getItemCount() {
        return modelAlbum.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows a slot in the list, not a particular
        // album.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public NetworkImageView url_img;
        public TextView judul_album, ust_rek, waktu, tempat, kabprop, jml_rek, ukuran_total, simUst, simWaktu, simTempat, simUkuran, labelFile;

        public LinearLayout detWkt;
        public Button more;
        public RelativeLayout klik;

        /**
         *
         * @param v : view yang terpakai
         */
        public ViewHolder(View v) {
            super(v);

            judul_album = v.findViewById(R.id.jRek);
            ust_rek = v.findViewById(R.id.nmUst);
            waktu = v.findViewById(R.id.jWkt);
            tempat = v.findViewById(R.id.jTmpt);
            kabprop = v.findViewById(R.id.jSimprop);
            jml_rek = v.findViewById(R.id.jFile);
            ukuran_total = v.findViewById(R.id.jmlFile);
            simUst = v.findViewById(R.id.lgUst);
            simWaktu = v.findViewById(R.id.lWkt);
            simTempat = v.findViewById(R.id.lTmpt);
            simUkuran = v.findViewById(R.id.lFile);
            labelFile = v.findViewById(R.id.labelFile);
            url_img = v.findViewById(R.id.thumb);
            detWkt = v.findViewById(R.id.detWkt);

            more = v.findViewById(R.id.jlengkap);
            klik = v.findViewById(R.id.klik);

            // The FontAwesome font is read from assets each time a holder is created, not on each
            // bind, and applied to the five icon labels.
            Typeface FA = Typeface.createFromAsset(v.getContext().getAssets(), "fontawesome-webfont.ttf");
            simUst.setTypeface(FA);
            simWaktu.setTypeface(FA);
            simTempat.setTypeface(FA);
            simUkuran.setTypeface(FA);
            labelFile.setTypeface(FA);

            // event ketika kartu pada card view di klik, maka akan berpindah activity ke DetilRekaman
            klik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so the model matches what the
                    // card shows now even after the holder has been rebound.
                    final ModelAlbum model = modelAlbum.get(getLayoutPosition());
                    // buat variabel penampungan data terpilih
                    String uid_alb = model.getUid_alb();
                    String judul_album = model.getJudul_album();

                    // buat pindah aktivity
                    Intent det_album = new Intent(activity.getApplicationContext(), DetilRekaman.class);
                    det_album.putExtra("uid_alb", uid_alb);
                    det_album.putExtra("judul_album", judul_album);

                    // activity yang menaungi
                    activity.startActivity(det_album);
                }
            });
        }
    }
}
