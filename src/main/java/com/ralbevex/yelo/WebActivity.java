package com.ralbevex.yelo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.ralbevex.yelo.Preferences.Prefs;

/**
 * Dashboard screen: shows the chosen country's dashboard in a WebView, or opens the country list
 * while no country has been chosen.
 */
public class WebActivity extends AppCompatActivity implements Constants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Prefs prefs = Prefs.with(this);
        // On first launch the flag is unset and reads false. finish() keeps this screen off the
        // back stack, and return skips the WebView setup below.
        if (!prefs.getBoolean("isCountryChosen")) {
            startActivity(new Intent(this, SelectCountryActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the dashboard's own links inside the WebView.
        webView.setWebViewClient(new WebViewClient());
        // The page reaches this object as window.Android. It only works while JavaScript is on.
        // Its onUrlChange keeps IS_LOGGED_IN in step with the page.
        webView.addJavascriptInterface(new MyJavaScriptInterface(this), "Android");

        Uri.Builder url = Uri.parse(prefs.getString("baseUrl")).buildUpon();
        // A notification opens this screen without the token extra.
        String token = getIntent().getStringExtra(DEVICE_TOKEN);
        // Parameter order is fixed: device_token first when present, then access_token and
        // languageCode, e.g.
        // ".../in/?device_token=device-1&access_token=in-merchant-token&languageCode=hi".
        if (token != null)
            url.appendQueryParameter("device_token", token);
        url.appendQueryParameter("access_token", prefs.getString("access_token"))
                .appendQueryParameter("languageCode", prefs.getString("languageCode"));
        webView.loadUrl(url.build().toString());
    }
}
