/*
 * Checks the fixed content of the Settings tab: five device-info rows, each a label string
 * followed by a value, a dialog that opens and closes, a store link opened as a VIEW intent, and
 * the banner slot holding an AdView. It reaches the tab through FpsOverlayTest.showTab.
 */
package com.seltelin.gamebooster.fps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.seltelin.gamebooster.R;
import com.seltelin.gamebooster.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Device info, the info dialog, the GFX tool link and the banner on the Settings tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    @Test
    public void deviceInfoDialogAndGfxLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View settings = FpsOverlayTest.showTab(main, R.id.menu_setting).getView();

        // The three arrays run in parallel: row i must show prefixes[i] followed directly by
        // values[i], with no separator.
        int[] labels = {R.id.android_surum, R.id.android_producer, R.id.android_Model, R.id.android_deneme, R.id.phone_cpu};
        int[] prefixes = {R.string.android_version_label, R.string.producer_label, R.string.model_label,
                R.string.product_label, R.string.cpu_label};
        // The CPU count comes from availableProcessors on the machine running the test, so that
        // expected row changes from host to host.
        String[] values = {"-1", Build.MANUFACTURER, Build.MODEL, Build.PRODUCT,
                String.valueOf(Runtime.getRuntime().availableProcessors())};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(main.getString(prefixes[i]) + values[i],
                    ((TextView) settings.findViewById(labels[i])).getText().toString());
        }

        settings.findViewById(R.id.popup_dialog).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel must dismiss the dialog, not merely hide a view inside it.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());

        settings.findViewById(R.id.gfx_market).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.gfxtool", link.getDataString());

        // Only the view type is checked; the AdView in use here never loads anything.
        assertTrue(settings.findViewById(R.id.adView) instanceof AdView);
    }
}
