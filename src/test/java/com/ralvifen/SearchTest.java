package com.ralvifen;

import static com.ralvifen.AppTestSupport.launch;
import static com.ralvifen.AppTestSupport.row;
import static com.ralvifen.AppTestSupport.screen;
import static com.ralvifen.AppTestSupport.search;
import static com.ralvifen.AppTestSupport.settle;
import static com.ralvifen.AppTestSupport.text;
import static com.ralvifen.AppTestSupport.waitForResults;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralvifen.Activity.MainActivity;
import com.ralvifen.Fragment.HomeFragment;
import com.ralvifen.Fragment.SearchDetailsFragment;
import com.ralvifen.HealthTopicLocallDatabase.HealthTopicDB;
import com.ralvifen.Utils.Constants;
import com.ralvifen.Utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static final String DIABETES_URL = "https://medlineplus.gov/diabetes.html";

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.txtToolbarTitle)).getText().toString();
    }

    @Test
    public void homeSearchesATermAndKeepsItInTheHistoryOnce() throws Exception {
        MainActivity activity = launch();

        activity.findViewById(R.id.btn_search).performClick();
        settle();
        assertEquals("Please enter some value", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(activity) instanceof HomeFragment);
        assertTrue(HealthTopicDB.getInstance().getSearchHistroy().isEmpty());

        RecyclerView results = search(activity, "diabetes");
        assertEquals(6, results.getAdapter().getItemCount());
        activity.findViewById(R.id.relBackFromScreen).performClick();
        settle();
        search(activity, "diabetes");
        assertEquals(Collections.singletonList("diabetes"), HealthTopicDB.getInstance().getSearchHistroy());
    }

    @Test
    public void resultsAreNumberedWithAnAdAfterEveryFourAndRowsExpand() throws Exception {
        MainActivity activity = launch();
        RecyclerView results = search(activity, "diabetes");

        assertEquals("diabetes (5)", title(activity));
        assertTrue(activity.findViewById(R.id.relBackFromScreen).isShown());
        for (int i = 0; i < 4; i++) {
            assertEquals((i + 1) + ".", text(row(results, i), R.id.seriolNumberHeader));
        }
        assertEquals("Diabetes", text(row(results, 0), R.id.title));
        assertTrue(text(row(results, 0), R.id.fullSummary).startsWith("Diabetes is a disease"));
        assertNotNull(row(results, 4).findViewById(R.id.adViewHomeScreen));
        assertEquals("5.", text(row(results, 5), R.id.seriolNumberHeader));
        assertEquals("Kidney Diseases", text(row(results, 5), R.id.title));

        View first = row(results, 0);
        first.findViewById(R.id.headerMainLayout).performClick();
        assertEquals(View.VISIBLE, first.findViewById(R.id.childManinLayout).getVisibility());
        first.findViewById(R.id.headerMainLayout).performClick();
        assertEquals(View.GONE, first.findViewById(R.id.childManinLayout).getVisibility());

        activity.findViewById(R.id.relBackFromScreen).performClick();
        settle();
        assertTrue(screen(activity) instanceof HomeFragment);
        assertEquals("", Constants.searchText);
        assertFalse(activity.findViewById(R.id.relBackFromScreen).isShown());
    }

    @Test
    public void scrolledRowsShowTheirOwnExpandedState() throws Exception {
        MainActivity activity = launch();
        RecyclerView results = search(activity, "e");
        row(results, 0).findViewById(R.id.headerMainLayout).performClick();
        for (int i = 1; i < results.getAdapter().getItemCount(); i++) {
            // Every fifth row is an ad
            if (i % 5 != 4) {
                assertEquals("row " + i, View.GONE, row(results, i).findViewById(R.id.childManinLayout).getVisibility());
            }
        }
        assertEquals(View.VISIBLE, row(results, 0).findViewById(R.id.childManinLayout).getVisibility());
    }

    @Test
    public void aResultLinkOpensItsPage() throws Exception {
        MainActivity activity = launch();
        RecyclerView results = search(activity, "diabetes");

        row(results, 0).findViewById(R.id.sourceName).performClick();
        settle();

        assertTrue(screen(activity) instanceof SearchDetailsFragment);
        WebView page = activity.findViewById(R.id.wvSearchResultsDetails);
        assertEquals(DIABETES_URL, shadowOf(page).getLastLoadedUrl());
        assertEquals("Diabetes", title(activity));
    }

    @Test
    public void theHeartAddsAResultToMyArticleAndRemovesIt() throws Exception {
        MainActivity activity = launch();
        RecyclerView results = search(activity, "diabetes");
        Global global = new Global(activity);

        global.setPrefInteger(Constants.ADS_COUNTER, 8);
        row(results, 0).findViewById(R.id.imgSearchfavourite).performClick();
        assertEquals("Added to My Article", ShadowToast.getTextOfLatestToast());
        assertTrue(HealthTopicDB.getInstance().ifExistsFavorite(DIABETES_URL));
        assertEquals("Diabetes", HealthTopicDB.getInstance().getFavourites().get(0).getTitle());

        // Each ninth action shows a video, a new one after the first is used up
        global.setPrefInteger(Constants.ADS_COUNTER, 8);
        row(results, 0).findViewById(R.id.imgSearchfavourite).performClick();
        assertEquals("Removed from My Article", ShadowToast.getTextOfLatestToast());
        assertFalse(HealthTopicDB.getInstance().ifExistsFavorite(DIABETES_URL));
        assertEquals(2, ShadowLog.getLogsForTag("4").size());
    }

    @Test
    public void aResultWithASingleContentIsListed() throws Exception {
        MainActivity activity = launch();
        activity.healthTopicListInterface("<nlmSearchResult><count>2</count><list>"
                + "<document url=\"https://a.example/one\"><content name=\"title\">One</content></document>"
                + "<document url=\"https://a.example/two\"><content name=\"title\">Two</content>"
                + "<content name=\"FullSummary\">Second</content></document></list></nlmSearchResult>", "one");
        RecyclerView results = waitForResults(activity);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("One", text(row(results, 0), R.id.title));
        assertEquals("Two", text(row(results, 1), R.id.title));
    }

    @Test
    public void shareSendsTheTitleAndUrlThroughAChooser() throws Exception {
        MainActivity activity = launch();
        RecyclerView results = search(activity, "diabetes");

        row(results, 0).findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Diabetes", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(DIABETES_URL, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aLoneDocumentIsListedAndNoDocumentListsNothing() throws Exception {
        MainActivity activity = launch();

        RecyclerView results = search(activity, "asthma");
        assertEquals("asthma (1)", title(activity));
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Asthma", text(row(results, 0), R.id.title));

        activity.findViewById(R.id.relBackFromScreen).performClick();
        settle();
        results = search(activity, "unheardof");
        assertEquals("unheardof (0)", title(activity));
        assertNull(results.getAdapter());
    }
}
