package dev.fenrovan.radioislamindonesia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        Perangkat.prosesBaru();
    }

    @Test
    public void grantedPhoneStateRunsInit() {
        new Perangkat().izinkanTelepon().ikatLayanan();
        MainActivity main = Perangkat.buka(MainActivity.class, Perangkat.peluncur()).get();

        NavigationView nav = main.findViewById(R.id.nav_view);
        TextView versine = nav.getHeaderView(0).findViewById(R.id.versine);
        assertEquals("Versi App : 3.2", versine.getText().toString());
    }

    @Test
    public void deniedPhoneStateWarnsAndSkipsInit() {
        new Perangkat().ikatLayanan();
        shadowOf(Perangkat.app().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        MainActivity main = Perangkat.buka(MainActivity.class, Perangkat.peluncur()).get();

        AlertDialog alasan = (AlertDialog) ShadowDialog.getLatestDialog();
        alasan.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Perangkat.idle();

        assertEquals("Akses status Telepon tidak diijinkan", ShadowToast.getTextOfLatestToast());
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("", ((TextView) nav.getHeaderView(0).findViewById(R.id.versine)).getText().toString());
    }
}
