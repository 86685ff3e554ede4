/*
 * Checks that the app opens on Home and that each tab view shows its screen, using the action bar
 * title that each screen sets. Tabs are clicked in turn and the looper settled after each, so the
 * new fragment is in the content container before it is checked.
 */
package com.ralvifen;

import static com.ralvifen.AppTestSupport.actionBarTitle;
import static com.ralvifen.AppTestSupport.launch;
import static com.ralvifen.AppTestSupport.screen;
import static com.ralvifen.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvifen.Activity.MainActivity;
import com.ralvifen.Fragment.ContactFragment;
import com.ralvifen.Fragment.FavouritesFragment;
import com.ralvifen.Fragment.HistoryFragment;
import com.ralvifen.Fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeAndOpensEachTab() throws Exception {
        // launch builds and sets up MainActivity, so the first start has already added Home.
        MainActivity activity = launch();

        assertTrue(screen(activity) instanceof HomeFragment);
        // The search field and button must be visible, not only present in the layout.
        assertTrue(activity.findViewById(R.id.edtSearch).isShown());
        assertTrue(activity.findViewById(R.id.btn_search).isShown());
        assertEquals("Health Topics", actionBarTitle(activity));

        // Each click goes through MainActivity.openTab, so the fragment is in place at once;
        // settle lets it set its title.
        activity.findViewById(R.id.tabHistory).performClick();
        settle();
        assertTrue(screen(activity) instanceof HistoryFragment);
        assertEquals("History", actionBarTitle(activity));

        activity.findViewById(R.id.tabFavourites).performClick();
        settle();
        assertTrue(screen(activity) instanceof FavouritesFragment);
        // The Favourites tab's screen shows the title My Article.
        assertEquals("My Article", actionBarTitle(activity));

        activity.findViewById(R.id.tabContact).performClick();
        settle();
        assertTrue(screen(activity) instanceof ContactFragment);
        // Contact is checked by one of its own views rather than by the action bar title.
        assertTrue(activity.findViewById(R.id.txtEmailContact).isShown());

        // Coming back to Home from another tab makes a new Home screen, which must set its title
        // again.
        activity.findViewById(R.id.tabHome).performClick();
        settle();
        assertTrue(screen(activity) instanceof HomeFragment);
        assertEquals("Health Topics", actionBarTitle(activity));
    }
}
