/*
 * Hosts every screen of the app in one content container and switches between them. The four tab
 * views and first start go through openTab, which clears the back stack, hides the back bar and
 * swaps in the tab's fragment at once. Search lists and result pages go through openScreen, which
 * stacks them so back returns to the screen below. Other code reaches openScreen only through the
 * two callback methods, passing the search answer or the page address and title on to the new
 * fragment.
 */
package com.ralvifen.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.ralvifen.Fragment.ContactFragment;
import com.ralvifen.Fragment.FavouritesFragment;
import com.ralvifen.Fragment.HistoryFragment;
import com.ralvifen.Fragment.HomeFragment;
import com.ralvifen.Fragment.SearchDetailsFragment;
import com.ralvifen.Fragment.SearchListFragment;
import com.ralvifen.Interfaces.ClickCallBack;
import com.ralvifen.Interfaces.PubListInterface;
import com.ralvifen.Model.DataModel;
import com.ralvifen.R;

import java.util.ArrayList;

/**
 * Holds every screen in R.id.contentContainer. The tabs open Home, History, My Article and
 * Contact; a search result list and a result page go on the back stack above them.
 */
public class MainActivity extends AppCompatActivity implements ClickCallBack, PubListInterface, View.OnClickListener {

    /**
     * The custom title view of the activity's toolbar, looked up once in onCreate; the results
     * list test reads this view to check the title shown with a search.
     */
    public TextView txtToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The action bar's own title is turned off because each screen puts its title in a custom
        // view instead (see BaseFragment.setupToolbarDisplay).
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        findViewById(R.id.tabHome).setOnClickListener(this);
        findViewById(R.id.tabHistory).setOnClickListener(this);
        findViewById(R.id.tabFavourites).setOnClickListener(this);
        findViewById(R.id.tabContact).setOnClickListener(this);
        // After a restart the fragment manager brings back the last screen by itself, so Home is
        // added only on a first start; adding it here too would replace the restored screen.
        if (savedInstanceState == null) {
            openTab(HomeFragment.newInstance());
        }
    }

    @Override
    public void onClick(View view) {
        // The default branch covers tabHome as well as any other view given this listener, so an
        // unknown id falls back to Home.
        switch (view.getId()) {
            case R.id.tabHistory:
                openTab(HistoryFragment.newInstance());
                break;
            case R.id.tabFavourites:
                openTab(FavouritesFragment.newInstance());
                break;
            case R.id.tabContact:
                openTab(ContactFragment.newInstance());
                break;
            default:
                openTab(HomeFragment.newInstance());
        }
    }

    /**
     * Makes the given fragment the only screen: nothing of an earlier search or result page can be
     * reached with back after a tab is chosen.
     */
    private void openTab(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name with the inclusive flag pops every back stack entry, and the immediate form
        // finishes this before the replace below runs.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        findViewById(R.id.relBackFromScreen).setVisibility(View.GONE);
        // commitNow attaches the fragment right away, which the next line needs; such a commit
        // cannot be added to the back stack, so switching tabs is never undone by back.
        fragmentManager.beginTransaction().replace(R.id.contentContainer, fragment).commitNow();
        // The screens set their title when they are shown to the user
        fragment.setUserVisibleHint(true);
    }

    /**
     * Added to the back stack so back pops this screen and restores the one under it; commit runs
     * the change later on the main thread.
     */
    private void openScreen(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentContainer, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens a search result's page.
     */
    @Override
    public void clickPublistCallback(String url, String title) {
        openScreen(SearchDetailsFragment.newInstance(url, title));
    }

    /**
     * Shows the search service's answer for a term.
     */
    @Override
    public void healthTopicListInterface(String response, String searchTerm) {
        openScreen(SearchListFragment.newInstance(response, searchTerm));
    }

    @Override
    public void pubListCallBack(ArrayList<DataModel> items, String topicName) {
    }
}
