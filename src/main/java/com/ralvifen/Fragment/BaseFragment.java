/*
 * Base of the app's screens: a subclass names its layout, which is inflated as the fragment's
 * view, and calls setupToolbarDisplay to put its title into the host's action bar.
 */
package com.ralvifen.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvifen.R;

/**
 * A screen of MainActivity: inflates its layout and shows its title in the action bar.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The layout resource inflated as this screen's view.
     */
    protected abstract int getFragmentLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager adds it itself.
        return inflater.inflate(getFragmentLayout(), container, false);
    }

    public void setupToolbarDisplay(String title) {
        // The host must be an AppCompatActivity with a support action bar; each call sets the
        // custom view again and then writes the title into it.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_action_br);
        ((TextView) actionBar.getCustomView().findViewById(R.id.tvTitle)).setText(title);
    }
}
