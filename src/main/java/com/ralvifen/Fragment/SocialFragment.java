/*
 * Shows the social contact screen, with links to a contact page, the home screen and three social
 * sites. It shows banner and rewarded video ads unless the in-app purchase flag is 1. A tap on
 * home or on a social link first records its target in strSelectedClickName. Then manageAdCounter
 * raises a counter read and written through global, and either navigates at once through
 * nextScreen or, on every ninth counted tap, shows a rewarded video. When a video is shown,
 * navigation waits for onRewardedVideoAdClosed, which reads the same field. The rewarded ad is
 * created in onViewCreated and follows the fragment's resume, pause and destroy calls.
 */
package com.ralvifen.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ralvifen.Activity.MainActivity;
import com.ralvifen.Interfaces.ClickCallBack;
import com.ralvifen.R;
import com.ralvifen.Utils.Constants;
import com.ralvifen.Utils.Global;

public class SocialFragment extends BaseFragment implements RewardedVideoAdListener {

    private Context context;
    private ClickCallBack clickCallBack;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    RelativeLayout relBackFromEmail, relSocialFacebook, relSocialTwitter, relSocialLinkedin;
    TextView txtBackToHome;

    private AdView mAdView;

    /**
     * Created in onViewCreated with this fragment as its listener, so the ad's callbacks arrive on
     * the listener methods below.
     */
    private RewardedVideoAd mRewardedVideoAd;

    Global global;

    public static SocialFragment newInstance() {
        return new SocialFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement ClickCallBack, otherwise this cast throws
        // ClassCastException during attach.
        clickCallBack = (ClickCallBack) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The toolbar title is set only when this page becomes visible, and hiding it leaves the
        // title as it is.
        if (isVisibleToUser) {
            setupToolbarDisplay(getString(R.string.title_contact));
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.activity_contact_social;
    }

    /**
     * Target of the last tap, read by nextScreen. It stays "" until a tap, and nextScreen does
     * nothing for a value it does not recognise.
     */
    String strSelectedClickName = "";
    String strSelectedAppURL = "";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needed before the purchase flag and the ad counter can be read.
        global = new Global(getActivity());

        mFragmentManager = getActivity().getSupportFragmentManager();

        // Views are looked up before listeners are attached below; otherwise those calls would hit
        // null fields.
        initComponents(view);

        // Initialise the Mobile Ads SDK with the app id.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));

        // Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        // The video is requested now so it has time to load before the ninth tap. If it is not
        // ready by then, showRewardedVideo navigates without it.
        loadRewardedVideoAd();

        //  AD view for Banner ads
        AdView adView = new AdView(getActivity());
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));

        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // When the purchase flag is 1, no banner request is made.
        if (global.getPrefInteger(Constants.IN_APP_PURCHASE) == 1) {
            adView.setVisibility(View.GONE);
        } else {
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdClicked() {

                }
            });
        }
        // Going back to the contact page does not touch the ad counter.
        relBackFromEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContactFragment();
            }
        });

        txtBackToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name must be set before manageAdCounter, because nextScreen branches on it
                // whether it runs now or after the video closes.
                strSelectedClickName = "Home";
                manageAdCounter();
            }
        });

        relSocialFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strSelectedClickName = "Facebook";
                manageAdCounter();
            }
        });

        relSocialTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strSelectedClickName = "Twitter";
                manageAdCounter();
            }
        });

        relSocialLinkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strSelectedClickName = "Linkedin";
                manageAdCounter();
            }
        });
    }

    private void loadContactFragment() {
        // Replaces whatever fills contentContainer and adds the step to the back stack, so Back
        // returns to this screen.
        ContactFragment mFragment = new ContactFragment();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.contentContainer, mFragment);
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commit();
    }

    /**
     * Counts runs of non-whitespace: a word starts wherever a non-whitespace char follows
     * whitespace or the start. For "  a bc d" the starts are a, b and d, giving 3. An empty or
     * all-whitespace string gives 0, and null throws NullPointerException.
     */
    public static long wordcount(String input) {
        boolean wasWhitespaceBefore = true;
        long wordCount = 0;
        for (int i = 0; i < input.length(); i++) {
            boolean isWhitespaceNow = Character.isWhitespace(input.charAt(i));
            if (wasWhitespaceBefore && !isWhitespaceNow) {
                wordCount++;
            }
            wasWhitespaceBefore = isWhitespaceNow;
        }
        return wordCount;
    }

    private void initComponents(View view) {
        relBackFromEmail = view.findViewById(R.id.relBackFromEmail);
        txtBackToHome = view.findViewById(R.id.txtBackToHome);
        relSocialFacebook = view.findViewById(R.id.relSocialFacebook);
        relSocialTwitter = view.findViewById(R.id.relSocialTwitter);
        relSocialLinkedin = view.findViewById(R.id.relSocialLinkedin);
    }

    /**
     * Matches strSelectedClickName ignoring case. Any other value, including the initial empty
     * string, does nothing.
     */
    public void nextScreen() {
        if (strSelectedClickName.equalsIgnoreCase("Home")) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // NEW_TASK with CLEAR_TASK discards the current task's activities, so MainActivity
            // starts afresh and Back will not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else if (strSelectedClickName.equalsIgnoreCase("Facebook")) {
            // ACTION_VIEW hands the link to whatever app handles it, such as a browser.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.example/samplecompany")));
        } else if (strSelectedClickName.equalsIgnoreCase("Twitter")) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://twitter.example/samplecompany")));
        } else if (strSelectedClickName.equalsIgnoreCase("Linkedin")) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.linkedin.example/company/samplecompany/")));
        }
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.admob_reward_id),
                new AdRequest.Builder().build());
    }

    private void showRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            // No video to show, so go straight on
            nextScreen();
        }
    }

    /**
     * Traced from a counter of 0: tap one sets it to 1 and navigates, and taps two to eight raise
     * it to 2..8 and navigate. Tap nine raises it to 9, shows the video (or navigates if
     * purchased) and resets it to 0, so tap ten starts the cycle again.
     */
    public void manageAdCounter() {
        if (global.getPrefInteger(Constants.ADS_COUNTER) == 0) {
            //First_ADS
            global.setPrefInteger(Constants.ADS_COUNTER, 1);
            nextScreen();
        } else {
            global.setPrefInteger(Constants.ADS_COUNTER,
                    global.getPrefInteger(Constants.ADS_COUNTER) + 1);
            Log.e("Count_1", global.getPrefInteger(Constants.ADS_COUNTER) + "_1");

            if (global.getPrefInteger(Constants.ADS_COUNTER) == 9) {
                if (global.getPrefInteger(Constants.IN_APP_PURCHASE) == 1) {
                    nextScreen();
                } else {
                    // With a video, navigation waits for onRewardedVideoAdClosed; without one,
                    // showRewardedVideo goes straight on.
                    showRewardedVideo();
                }
                // The reset happens right after the video is requested, not when it closes, so the
                // count restarts even if no video was loaded.
                global.setPrefInteger(Constants.ADS_COUNTER, 0);
            } else {
                nextScreen();
                Log.e("Its less than 5", "Its less than 5");
            }
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("1", "onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("2", "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("3", "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("4", "onRewardedVideoAdClosed");
        // The shown video is used up, so the next ninth action needs a new one
        loadRewardedVideoAd();
        // Navigation happens on close whether or not onRewarded was called, so leaving the video
        // early still reaches the chosen target.
        nextScreen();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("5", "onRewarded! currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("6", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // A failed load only logs, and showRewardedVideo then finds no loaded video and navigates
        // directly.
        Log.e("7", "onRewardedVideoAdFailedToLoad :" + errorCode);
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e("8", "onRewardedVideoCompleted");
    }

    @Override
    public void onResume() {
        // Resume, pause and destroy are forwarded to the rewarded ad so it follows the fragment's
        // lifecycle.
        mRewardedVideoAd.resume(getActivity());
        super.onResume();
    }


    @Override
    public void onPause() {
        mRewardedVideoAd.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(getActivity());
        super.onDestroy();
    }

}
