/*
 * Runs MainActivity once under Robolectric with native graphics, to look at rather than to check.
 * It sets up Perangkat with izinkanTelepon, dekoderMp3 and ikatLayanan, and opens the activity
 * from its launcher intent. Once the list has rows, it prints the toolbar title and one line per
 * visible row, then draws the whole window into a PNG file.
 */
package dev.fenrovan.radioislamindonesia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches MainActivity from its launcher intent with what the device and the user
 * supply, on the stand-in server, then prints what the screen shows and writes target/layar.png.
 * Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Mulai {

    @Test
    public void mulai() throws Exception {
        Perangkat.prosesBaru();
        new Perangkat().izinkanTelepon().dekoderMp3().ikatLayanan();
        MainActivity main = Perangkat.buka(MainActivity.class, Perangkat.peluncur()).get();
        RecyclerView list = main.findViewById(R.id.list);
        // Requires both an adapter count and laid-out children, since the rows below are read from
        // views, not from the adapter.
        Perangkat.tunggu(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        // This condition sleeps 200 ms and then returns true, so at least that much time passes
        // before the rows are read and drawn.
        Perangkat.tunggu(() -> { Thread.sleep(200); return true; });

        System.out.println("== " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle() + " ==");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Prints name, city and province, programme, the status text (or "-" when the bstat
            // badge is hidden), and the listener count.
            System.out.println(teks(row, R.id.nama) + " | " + teks(row, R.id.kabprop) + " | " + teks(row, R.id.judul)
                    + " | " + (row.findViewById(R.id.bstat).getVisibility() == View.VISIBLE ? teks(row, R.id.stat) : "-")
                    + " | " + teks(row, R.id.pendengar) + " pendengar");
        }

        View layar = main.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size at 4 bytes per pixel, so a 1080 by
        // 1920 window takes about 8.3 MB.
        Bitmap gambar = Bitmap.createBitmap(layar.getWidth(), layar.getHeight(), Bitmap.Config.ARGB_8888);
        layar.draw(new Canvas(gambar));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if target does not exist.
        File berkas = new File("target/layar.png");
        try (FileOutputStream out = new FileOutputStream(berkas)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            gambar.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + berkas.getAbsolutePath());
    }

    private static String teks(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
