/*
 * Tests the History and My Article tabs with searches made through Home and favourites saved from
 * a results list. Each test starts on an empty database, since launch clears HealthTopicDB's
 * shared helper, and reads rows through AppTestSupport.row, which scrolls each one into view
 * first. Both lists put advert rows between the stored items, so a position in the list is not the
 * same as an item's place among the items. The checks cover order, the counts in titles, delete,
 * share and reopening a stored item.
 */
package com.ralvifen;

import static com.ralvifen.AppTestSupport.launch;
import static com.ralvifen.AppTestSupport.actionBarTitle;
import static com.ralvifen.AppTestSupport.row;
import static com.ralvifen.AppTestSupport.screen;
import static com.ralvifen.AppTestSupport.search;
import static com.ralvifen.AppTestSupport.settle;
import static com.ralvifen.AppTestSupport.text;
import static com.ralvifen.AppTestSupport.waitForResults;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.ralvifen.Activity.MainActivity;
import com.ralvifen.Fragment.SearchDetailsFragment;
import com.ralvifen.HealthTopicLocallDatabase.HealthTopicDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HistoryFavouritesTest {

    /**
     * Uses the back bar shown above a search list and then settles, so the screen below is in
     * place.
     */
    private static void back(MainActivity activity) {
        activity.findViewById(R.id.relBackFromScreen).performClick();
        settle();
    }

    @Test
    public void historyListsTermsNewestFirstSearchesAgainAndRemoves() throws Exception {
        MainActivity activity = launch();
        // Each search is saved to history and then left with back before the next one starts.
        for (String term : new String[]{"asthma", "stroke", "migraine", "anemia"}) {
            search(activity, term);
            back(activity);
        }

        // The history is kept in an on-disk database under this name in the app's database folder.
        assertTrue(activity.getDatabasePath("1001healthtopic.db").exists());

        activity.findViewById(R.id.tabHistory).performClick();
        settle();
        // The History title carries the number of stored terms.
        assertEquals("History (4)", actionBarTitle(activity));
        RecyclerView history = activity.findViewById(R.id.rvHistory);
        // Four terms and one advert row make five rows: the three newest terms, the advert at
        // position 3, then the oldest term.
        assertEquals(5, history.getAdapter().getItemCount());
        assertEquals("anemia", text(row(history, 0), R.id.txtSearchTerm));
        assertEquals("migraine", text(row(history, 1), R.id.txtSearchTerm));
        assertEquals("stroke", text(row(history, 2), R.id.txtSearchTerm));
        assertNotNull(row(history, 3).findViewById(R.id.adViewHomeScreen));
        assertEquals("asthma", text(row(history, 4), R.id.txtSearchTerm));
        // The round icon before each term is a TextDrawable.
        assertTrue(((ImageView) row(history, 0).findViewById(R.id.imgSearchFirstWork)).getDrawable() instanceof TextDrawable);

        // Deleting the oldest term shows a toast, removes it from the database, whose order stays
        // newest first, and drops the list to three rows; with three terms no advert row remains.
        row(history, 4).findViewById(R.id.imgDeleteHistory).performClick();
        assertEquals("Removed from History", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("anemia", "migraine", "stroke"), HealthTopicDB.getInstance().getSearchHistroy());
        assertEquals(3, history.getAdapter().getItemCount());

        // Tapping a stored term searches it again and opens the results list, whose toolbar title
        // shows the term with a count.
        row(history, 1).performClick();
        waitForResults(activity);
        assertEquals("migraine (1)", ((TextView) activity.findViewById(R.id.txtToolbarTitle)).getText().toString());
    }

    @Test
    public void eightTermsAllShowBetweenThreeAdRows() throws Exception {
        MainActivity activity = launch();
        for (int i = 1; i <= 8; i++) {
            // Terms are written straight into the database, skipping the search screen.
            HealthTopicDB.getInstance().InsertSearchHistroy("term " + i);
        }
        activity.findViewById(R.id.tabHistory).performClick();
        settle();
        RecyclerView history = activity.findViewById(R.id.rvHistory);
        // Eight terms and three advert rows give 11 rows; the last advert is at position 9 and the
        // oldest term at 10.
        assertEquals(11, history.getAdapter().getItemCount());
        assertNotNull(row(history, 9).findViewById(R.id.adViewHomeScreen));
        assertEquals("term 1", text(row(history, 10), R.id.txtSearchTerm));
    }

    @Test
    public void favouritesListNewestFirstAndActOnTheRowTapped() throws Exception {
        MainActivity activity = launch();
        RecyclerView results = search(activity, "diabetes");
        // Results 0, 1, 2, 3 and 5 are saved, so the newest favourite comes from position 5 and
        // the oldest from position 0.
        for (int position : new int[]{0, 1, 2, 3, 5}) {
            row(results, position).findViewById(R.id.imgSearchfavourite).performClick();
            // Favourites are ordered by the second they were saved in
            Thread.sleep(1100);
        }

        activity.findViewById(R.id.tabFavourites).performClick();
        settle();
        RecyclerView favourites = activity.findViewById(R.id.rvfavourite);
        // Five favourites and one advert row at position 3 give six rows.
        assertEquals(6, favourites.getAdapter().getItemCount());
        assertEquals("Kidney Diseases", text(row(favourites, 0), R.id.title));
        // The numbers in the rows skip the advert row, so the sixth row shows the fifth number.
        assertEquals("1. ", text(row(favourites, 0), R.id.seriolNumberHeader));
        assertNotNull(row(favourites, 3).findViewById(R.id.adViewHomeScreen));
        assertEquals("5. ", text(row(favourites, 5), R.id.seriolNumberHeader));
        assertEquals("Diabetes", text(row(favourites, 5), R.id.title));

        row(favourites, 5).findViewById(R.id.share).performClick();
        // Share starts a chooser; the send intent it wraps is read from the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Diabetes", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://medlineplus.gov/diabetes.html", send.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping the source name opens the result page with the item's address loaded in its web
        // view.
        row(favourites, 5).findViewById(R.id.sourceName).performClick();
        settle();
        assertTrue(screen(activity) instanceof SearchDetailsFragment);
        assertEquals("https://medlineplus.gov/diabetes.html",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.wvSearchResultsDetails)).getLastLoadedUrl());

        back(activity);
        // After back the list is a newly created view, so it is looked up again before use.
        favourites = activity.findViewById(R.id.rvfavourite);
        row(favourites, 5).findViewById(R.id.deleteFavourites).performClick();
        settle();
        // The list is looked up once more after the delete; the deleted item is gone from the
        // database, and the one saved after it is now in the last row.
        favourites = activity.findViewById(R.id.rvfavourite);
        assertFalse(HealthTopicDB.getInstance().ifExistsFavorite("https://medlineplus.gov/diabetes.html"));
        assertEquals(5, favourites.getAdapter().getItemCount());
        assertEquals("Diabetes Type 1", text(row(favourites, 4), R.id.title));
    }
}
