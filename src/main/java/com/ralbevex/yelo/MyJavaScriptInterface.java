package com.ralbevex.yelo;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ralbevex.yelo.Preferences.Prefs;

/**
 * Exposed to the web page; its methods run on a WebView background thread, not the UI thread.
 */
class MyJavaScriptInterface {

    Context mContext;

    /** Instantiate the interface and set the context */
    public MyJavaScriptInterface(Context c) {
        mContext = c;
    }

    /** Tracks the login state from the URL the web page reports */
    @JavascriptInterface
    public void onUrlChange(String msg) {
        Log.e("JAVASCRIPT URL CHANGES", msg);
        // "login" and "dashboard" are substring checks; a URL containing both ends up logged in
        // because the dashboard check runs last. A null msg throws.
        if (msg.contains("login"))
            Prefs.with(mContext).save("IS_LOGGED_IN", false);
        if (msg.contains("dashboard")) {
            Prefs.with(mContext).save("IS_LOGGED_IN", true);
        }

    }
}
