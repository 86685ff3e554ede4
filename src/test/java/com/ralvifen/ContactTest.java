package com.ralvifen;

import static com.ralvifen.AppTestSupport.CONTACT_LOG;
import static com.ralvifen.AppTestSupport.launch;
import static com.ralvifen.AppTestSupport.screen;
import static com.ralvifen.AppTestSupport.search;
import static com.ralvifen.AppTestSupport.settle;
import static com.ralvifen.AppTestSupport.text;
import static com.ralvifen.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.ads.MobileAds;
import com.ralvifen.Activity.MainActivity;
import com.ralvifen.Fragment.ContactFragment;
import com.ralvifen.Fragment.DevelopersFragment;
import com.ralvifen.Fragment.EmailFragment;
import com.ralvifen.Fragment.SocialFragment;
import com.ralvifen.Utils.Constants;
import com.ralvifen.Utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /**
     * Launches the app and opens the Contact tab, leaving it shown.
     */
    private static MainActivity openContact() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.tabContact).performClick();
        settle();
        return activity;
    }

    /**
     * Clicks the view and lets the looper run, so a screen change or toast it causes is done
     * before the caller checks.
     */
    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private static void assertViewStarted(MainActivity activity, String url) {
        // Takes the next started intent off the shadow's queue, so successive calls check
        // successive starts; with none started the intent is null and the test fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * On a screen reached from Contact: Home restarts the main activity, back returns to Contact.
     */
    private static void assertHomeAndBackToContact(MainActivity activity) {
        // The flags must be exactly new task plus clear task; any other flag set makes the
        // equality fail.
        tap(activity, R.id.txtBackToHome);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        // The same back view id is used by the Email, Social and Developers screens.
        tap(activity, R.id.relBackFromEmail);
        assertTrue(screen(activity) instanceof ContactFragment);
    }

    /**
     * Fills all three fields and taps send; the settle in tap lets the toast of the check show
     * before the caller reads it.
     */
    private static void fill(MainActivity activity, String name, String email, String message) {
        ((EditText) activity.findViewById(R.id.edtContactName)).setText(name);
        ((EditText) activity.findViewById(R.id.edtContactEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.edtContactMessage)).setText(message);
        tap(activity, R.id.txtContactSend);
    }

    @Test
    public void contactShowsTheYearOpensItsScreensAndStaysUnpaid() throws Exception {
        MainActivity activity = openContact();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        assertTrue(text(activity.findViewById(R.id.contentContainer), R.id.txtContactLineThree)
                .startsWith("Copyright © 2014-" + year + " "));

        // The two arrays pair up by index: both the developer page entry and the logo lead to
        // DevelopersFragment.
        int[] entries = {R.id.txtEmailContact, R.id.txtSocialContact, R.id.txtDeveloperPage, R.id.imgCompanyLogo};
        Class<?>[] screens = {EmailFragment.class, SocialFragment.class, DevelopersFragment.class, DevelopersFragment.class};
        for (int i = 0; i < entries.length; i++) {
            tap(activity, entries[i]);
            assertEquals(screens[i], screen(activity).getClass());
            // Back pops the screen's back stack entry, so Contact must show again before the next
            // entry is tapped.
            activity.onBackPressed();
            settle();
            assertTrue(screen(activity) instanceof ContactFragment);
        }

        tap(activity, R.id.txtRemoveAds);
        // Buying is answered asynchronously, so the test waits for the toast, which carries the
        // billing library's error text; the purchase flag stays at its unset value of 0.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("SERVICE_NOT_CONNECTED", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new Global(activity).getPrefInteger(Constants.IN_APP_PURCHASE));
    }

    /**
     * Each call fills one more field correctly than the last, so each toast shows the next check
     * in order: a single space counts as no email, and nine words are one short of the ten-word
     * minimum.
     */
    @Test
    public void emailFormChecksEachFieldInOrder() throws Exception {
        MainActivity activity = openContact();
        tap(activity, R.id.txtEmailContact);

        fill(activity, "", "", "");
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        fill(activity, "Jane", " ", "");
        assertEquals("Please enter email address", ShadowToast.getTextOfLatestToast());
        fill(activity, "Jane", "jane.example.com", "");
        assertEquals("Please enter valid email address", ShadowToast.getTextOfLatestToast());
        fill(activity, "Jane", "jane@example.com", "   ");
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
        fill(activity, "Jane", "jane@example.com", "one two three four five six seven eight nine");
        assertEquals("message should atleast have 10 words.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(activity) instanceof EmailFragment);
    }

    @Test
    public void aValidMessageIsSentAndRecorded() throws Exception {
        MainActivity activity = openContact();
        tap(activity, R.id.txtEmailContact);
        // The nanosecond time makes the message unique, so finding it in the contact log cannot
        // match an entry left by an earlier run.
        String message = "Please add more topics about sleep, sent at " + System.nanoTime() + " from the test";

        // An address with capitals, a hyphen and a digit in its domain must pass the check.
        fill(activity, "Jane", "Jane.Doe@mail.Example-1.org", message);
        // A successful send returns to Contact on its own, after the answer comes back from the
        // server.
        waitUntil(() -> screen(activity) instanceof ContactFragment);
        assertEquals("Submitted successfully", ShadowToast.getTextOfLatestToast());
        String recorded = new String(Files.readAllBytes(CONTACT_LOG), "UTF-8");
        // The log holds the JSON body of the request, so each field is matched as its quoted name
        // and value.
        assertTrue(recorded.contains("\"Comments\":\"" + message + "\""));
        assertTrue(recorded.contains("\"CompanyId\":\"0\""));
        assertTrue(recorded.contains("\"AppName\":\"Health Topics\""));
        assertTrue(recorded.contains("\"PhoneType\":\"Android\""));

        tap(activity, R.id.txtEmailContact);
        // With the server stopped the send fails; the form must show the network error toast and
        // stay open. The finally block restarts the server for the tests that follow.
        AppTestSupport.stopServer();
        try {
            fill(activity, "Jane", "jane@example.com", message);
            waitUntil(() -> "No internet connection".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(screen(activity) instanceof EmailFragment);
        } finally {
            AppTestSupport.startServer();
        }
        assertHomeAndBackToContact(activity);
    }

    @Test
    public void anAnswerThatComesInTheBackgroundReturnsToContactOnResume() throws Exception {
        MainActivity activity = openContact();
        tap(activity, R.id.txtEmailContact);
        // Not through fill, whose settle could take the answer in before the app is stopped
        ((EditText) activity.findViewById(R.id.edtContactName)).setText("Jane");
        ((EditText) activity.findViewById(R.id.edtContactEmail)).setText("jane@example.com");
        ((EditText) activity.findViewById(R.id.edtContactMessage)).setText("one two three four five six seven eight nine ten");
        activity.findViewById(R.id.txtContactSend).performClick();
        // The click sends the request, and the activity is paused, saved and stopped before the
        // looper runs, so the answer arrives while the app is in the background.
        AppTestSupport.controller.pause().saveInstanceState(new Bundle()).stop();

        // waitUntil keeps running the looper while the activity is stopped, so the answer and its
        // toast are handled then.
        waitUntil(() -> "Submitted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Only after resuming must the form's pending return to Contact take place.
        AppTestSupport.controller.start().resume();
        settle();
        assertTrue(screen(activity) instanceof ContactFragment);
    }

    @Test
    public void socialEntriesOpenTheirPages() throws Exception {
        MainActivity activity = openContact();
        tap(activity, R.id.txtSocialContact);

        tap(activity, R.id.relSocialFacebook);
        // Each social row starts a view intent for its page address, checked in the order the rows
        // are tapped.
        assertViewStarted(activity, "https://www.facebook.example/samplecompany");
        tap(activity, R.id.relSocialTwitter);
        assertViewStarted(activity, "https://twitter.example/samplecompany");
        tap(activity, R.id.relSocialLinkedin);
        assertViewStarted(activity, "https://www.linkedin.example/company/samplecompany/");
        assertHomeAndBackToContact(activity);
    }

    @Test
    public void developerTilesOpenTheirStorePages() throws Exception {
        MainActivity activity = openContact();
        tap(activity, R.id.txtDeveloperPage);

        // The tiles and package names pair up by index; each tile opens the store's details page
        // for its package.
        int[] tiles = {R.id.lvMoreAppsOne, R.id.lvMoreAppsTwo, R.id.lvMoreAppsThree, R.id.lvMoreAppsFour,
                R.id.lvMoreAppsFive, R.id.lvMoreAppsSix, R.id.lvMoreAppsSeven, R.id.lvMoreAppsEight,
                R.id.lvMoreAppsNine, R.id.lvMoreAppsTen};
        String[] apps = {"com.GnD", "com.pubmedhub", "com.journalsdb", "com.journalif", "com.nihreporthub",
                "com.crossrefhub", "com.samplesoft.vripress", "com.medwiki", "com.genewiki", "com.genenetworks"};
        for (int i = 0; i < tiles.length; i++) {
            tap(activity, tiles[i]);
            assertViewStarted(activity, "https://play.google.com/store/apps/details?id=" + apps[i]);
        }
        assertHomeAndBackToContact(activity);
    }

    @Test
    public void theNinthActionShowsTheVideoThenRuns() throws Exception {
        MainActivity activity = openContact();
        Global global = new Global(activity);
        // A banner is added into adView as its first child when no purchase is stored.
        assertNotNull(((ViewGroup) activity.findViewById(R.id.adView)).getChildAt(0));

        // With the counter at 8 the next action is the ninth, which shows the rewarded video
        // first.
        global.setPrefInteger(Constants.ADS_COUNTER, 8);
        tap(activity, R.id.txtEmailContact);
        // Only the first log entry under this tag is checked; the email screen must still open
        // after the video closes, and the counter is back at 0.
        assertEquals("onRewardedVideoAdClosed", ShadowLog.getLogsForTag("4").get(0).msg);
        assertTrue(screen(activity) instanceof EmailFragment);
        assertEquals(0, global.getPrefInteger(Constants.ADS_COUNTER));
    }

    @Test
    public void aPaidAppSkipsTheVideoAndTheBanners() throws Exception {
        MainActivity activity = launch();
        Global global = new Global(activity);
        // The purchase flag is set before Contact opens, so no banner child is added to adView.
        global.setPrefInteger(Constants.IN_APP_PURCHASE, 1);
        tap(activity, R.id.tabContact);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.adView)).getChildCount());

        global.setPrefInteger(Constants.ADS_COUNTER, 8);
        tap(activity, R.id.txtSocialContact);
        // No log under the video tag means no video was shown, yet the counter was still reset and
        // the Social screen opened.
        assertTrue(ShadowLog.getLogsForTag("4").isEmpty());
        assertTrue(screen(activity) instanceof SocialFragment);
        assertEquals(0, global.getPrefInteger(Constants.ADS_COUNTER));
    }

    @Test
    public void withNoVideoLoadedTheNinthActionStillRuns() throws Exception {
        MainActivity activity = launch();
        Global global = new Global(activity);
        // Destroying the rewarded video leaves none loaded, so the ninth action, here a search,
        // must go ahead without it.
        MobileAds.getRewardedVideoAdInstance(activity).destroy(activity);
        global.setPrefInteger(Constants.ADS_COUNTER, 8);
        search(activity, "asthma");

        tap(activity, R.id.tabContact);
        tap(activity, R.id.txtSocialContact);
        // The video is destroyed and the counter set to 8 again, so the Twitter tap is also a
        // ninth action with no video and must still open its page.
        MobileAds.getRewardedVideoAdInstance(activity).destroy(activity);
        global.setPrefInteger(Constants.ADS_COUNTER, 8);
        tap(activity, R.id.relSocialTwitter);
        assertViewStarted(activity, "https://twitter.example/samplecompany");
    }
}
