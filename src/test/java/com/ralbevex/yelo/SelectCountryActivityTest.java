/*
 * Opens the country list and checks the two rows' labels. It then taps the second row and verifies
 * the values saved to Prefs and the restart at MainActivity in a fresh task.
 */
package com.ralbevex.yelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbevex.yelo.Preferences.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectCountryActivityTest {

    @Test
    public void listsCountriesAndTapSavesChoiceAndRestartsAtSplash() {
        // As on a device, the host creates Picasso's provider at app start.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.fatafatmerchant.lite.com.squareup.picasso").close();
        SelectCountryActivity activity = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
        // Idling runs the posted layout pass, so the RecyclerView has attached both rows before
        // getChildCount is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_countries);

        assertEquals(2, list.getChildCount());
        // A non-empty native name appears in parentheses after the English name. The United
        // Kingdom's empty native name leaves the English name alone.
        assertEquals("India ( भारत )", nameAt(list, 0));
        assertEquals("United Kingdom", nameAt(list, 1));

        // The click goes to the card view inside the row, which is where the tap handler sits.
        list.getChildAt(1).findViewById(R.id.cardview_country).performClick();
        Prefs prefs = Prefs.with(activity);
        assertTrue(prefs.getBoolean("isCountryChosen"));
        // These values all come from the United Kingdom entry of COUNTRIES. They are the same keys
        // WebActivity reads to build the dashboard URL.
        assertEquals("United Kingdom", prefs.getString("countryName"));
        assertEquals("https://admin.merchant-platform.example/gb/", prefs.getString("baseUrl"));
        assertEquals("gb-merchant-token", prefs.getString("access_token"));
        assertEquals("en", prefs.getString("languageCode"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Exact equality means no other flag may be set. NEW_TASK together with CLEAR_TASK
        // discards the current back stack, country list included.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
    }

    private static String nameAt(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_countryname)).getText().toString();
    }
}
