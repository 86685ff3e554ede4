/*
 * Small helpers around one context: toasts, hiding the soft keyboard, integers kept in one private
 * preferences file, the network state and a tablet check. Preferences are opened anew on every
 * read and write, so any Global instance over the same app sees the same values.
 */
package com.ralvifen.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * Helpers shared by the screens: toasts, the keyboard, stored integers and the network state.
 */
public class Global {

    /**
     * Name of the preferences file that holds every integer read or written here, such as the ads
     * counter and the purchase flag.
     */
    private static final String PREFERENCES = "health_topic_preferences";
    private Context context;

    public Global(Context context) {
        this.context = context;
    }

    public void hideKeyboard(Activity activity) {
        // With no focused view there is no window token to close the keyboard with, so the method
        // then does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showToastMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns 0 for a key that was never set.
     */
    public int getPrefInteger(String key) {
        return getPreferences().getInt(key, 0);
    }

    public void setPrefInteger(String key, int value) {
        // apply updates the values in memory at once and writes the file in the background, so a
        // following getPrefInteger already returns the new value.
        getPreferences().edit().putInt(key, value).apply();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as not
        // available.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isTablet(Context context) {
        // The mask keeps only the size class of the screen layout; large and extra large screens
        // both pass the comparison, small and normal ones do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
