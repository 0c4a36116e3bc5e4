/*
 * Shows a fixed title and the build's version name, which BuildConfig sets when the app is built.
 * A back button finishes the activity and returns to the screen that opened it.
 */
package dev.fenrovan.radioislamindonesia.pages.infoApp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dev.fenrovan.radioislamindonesia.BuildConfig;
import dev.fenrovan.radioislamindonesia.R;

/**
 * Shows the app's name and version.
 */
public class InfoApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_app);

        TextView tLabel = findViewById(R.id.tLabel);
        tLabel.setText("Info Aplikasi");
        TextView versi = findViewById(R.id.versiApp);
        // For example, a VERSION_NAME of "3.2" is shown as "Versi 3.2".
        versi.setText("Versi " + BuildConfig.VERSION_NAME);

        ImageButton balik = findViewById(R.id.balik);
        balik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen and starts no new one, so the screen below it comes
                // back.
                finish();
            }
        });
    }
}
