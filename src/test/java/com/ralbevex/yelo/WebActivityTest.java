/*
 * Covers both paths through WebActivity. With a country saved in Prefs, it loads the dashboard URL
 * built from those values plus the intent's device token and exposes the JavaScript bridge that
 * records login state. Without a saved country, it opens the country list and finishes.
 */
package com.ralbevex.yelo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ralbevex.yelo.Preferences.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * Prefs commits each write synchronously, so values saved here are visible to the activity
     * built afterwards. Robolectric gives each test a fresh application, which is why the second
     * test starts with no country chosen.
     */
    private final Prefs prefs = Prefs.with(RuntimeEnvironment.getApplication());

    @Test
    public void chosenCountryDashboardLoadsWithTokenAndPageKeepsLoginState() {
        prefs.save("isCountryChosen", true);
        prefs.save("baseUrl", "https://admin.merchant-platform.example/in/");
        prefs.save("access_token", "in-merchant-token");
        prefs.save("languageCode", "hi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(Constants.DEVICE_TOKEN, "device-1");

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView shadowWebView = shadowOf(webView);
        // Parameters appear in the order they were appended. device_token comes first, and only
        // because the extra was set, followed by access_token and languageCode.
        assertEquals("https://admin.merchant-platform.example/in/?device_token=device-1"
                + "&access_token=in-merchant-token&languageCode=hi", shadowWebView.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // The bridge object is looked up by the name "Android", the same name WebActivity
        // registers it under.
        MyJavaScriptInterface page = (MyJavaScriptInterface) shadowWebView.getJavascriptInterface("Android");
        // A dashboard URL sets IS_LOGGED_IN to true and a login URL clears it. The chat-push test
        // gates on this flag.
        page.onUrlChange("https://admin.merchant-platform.example/in/dashboard");
        assertTrue(prefs.getBoolean("IS_LOGGED_IN"));
        page.onUrlChange("https://admin.merchant-platform.example/in/login");
        assertFalse(prefs.getBoolean("IS_LOGGED_IN"));
    }

    @Test
    public void withoutChosenCountryOpensCountryList() {
        // No country flag was saved and getBoolean defaults to false, so onCreate redirects and
        // finishes before setting any layout.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCountryActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
