package com.ralvifen.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.ralvifen.Adapter.MoreAppsAdapter;
import com.ralvifen.Interfaces.ClickCallBack;
import com.ralvifen.Model.MoreAppsModel;
import com.ralvifen.R;
import com.ralvifen.Utils.Constants;
import com.ralvifen.Utils.Global;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Registers itself as the rewarded video listener, so the close callback below can finish
 * navigation that manageAdCounter left waiting.
 */
public class DevelopersFragment extends BaseFragment implements RewardedVideoAdListener {


    private Context context;
    /**
     * Set in onAttach by casting the host, so any host activity must implement ClickCallBack or
     * attaching throws ClassCastException.
     */
    private ClickCallBack clickCallBack;

    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;

    RelativeLayout relBackFromEmail;
    Global global;
    TextView txtContactLineOne, txtContactLineThree;
    TextView txtBackToHome;


    MoreAppsAdapter moreAppsAdapter;
    RecyclerView relDeveloperApps;


    /**
     * Shared between the click handlers and nextScreen: the name picks the destination, and both
     * strings start empty, so nextScreen does nothing until a handler sets a known name.
     */
    String strSelectedClickName = "", strSelectedAppURL = "";

    LinearLayout lvMoreAppsOne, lvMoreAppsTwo, lvMoreAppsThree, lvMoreAppsFour, lvMoreAppsFive, lvMoreAppsSix, lvMoreAppsSeven, lvMoreAppsEight, lvMoreAppsNine, lvMoreAppsTen;
    ImageView imgMoreAppsOne, imgMoreAppsTwo, imgMoreAppsThree, imgMoreAppsFour, imgMoreAppsFive, imgMoreAppsSix, imgMoreAppsSeven, imgMoreAppsEight, imgMoreAppsNine, imgMoreAppsTen;
    TextView txtMoreAppsOne, txtMoreAppsTwo, txtMoreAppsThree, txtMoreAppsFour, txtMoreAppsFive, txtMoreAppsSix, txtMoreAppsSeven, txtMoreAppsEight, txtMoreAppsNine, txtMoreAppsTen;

    /**
     * The same list instance is passed to MoreAppsAdapter, and item clicks index into it by
     * adapter position, so both must stay in step.
     */
    ArrayList<MoreAppsModel> moreAppsModelArrayList = new ArrayList<>();

    // for ads work
    private AdView mAdView;

    /**
     * Created in onViewCreated, so every lifecycle method below that touches it assumes the view
     * has already been created.
     */
    private RewardedVideoAd mRewardedVideoAd;

    public static DevelopersFragment newInstance() {

        return new DevelopersFragment();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both references are taken here, before onCreate and onViewCreated, so they are available
        // by the time any click handler runs.
        this.context = context;
        this.clickCallBack = (ClickCallBack) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The title is set only when the fragment becomes visible, which keeps a hidden page from
        // overwriting the current toolbar title.
        if (isVisibleToUser) {
            setupToolbarDisplay(getString(R.string.title_contact));

        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        global = new Global(getActivity());

        // Kept for loadContactFragment, which uses the activity's fragment manager to swap this
        // screen out.
        mFragmentManager = getActivity().getSupportFragmentManager();

        // View lookups must come first, because every step below dereferences the fields that
        // initComponents fills.
        initComponents(view);

        // for ads work
        // for reward video ads work
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
// Use an activity context to get the rewarded video instance.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        // The ad is loaded right after the listener is set, so it has time to be ready before the
        // ninth home press asks for it.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();


        AdView bannerView = new AdView(getActivity());
        bannerView.setAdSize(AdSize.LARGE_BANNER);
        bannerView.setAdUnitId(getResources().getString(R.string.admob_banner_id));
        mAdView = view.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // A stored IN_APP_PURCHASE value of 1 means no banner request is sent; any other value
        // loads the request into the layout's adView.
        if (global.getPrefInteger(Constants.IN_APP_PURCHASE) == 1) {
            bannerView.setVisibility(View.GONE);
        } else {
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                }

            });
        }


        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        txtContactLineThree.setText("Copyright © 2014-" + year + " Samplesoft Inc. USA. All rights reserved. ");


        // Tiles one to ten get their icons and labels here in a fixed order that must match the
        // store links set in the click handlers below.
        imgMoreAppsOne.setImageDrawable(getResources().getDrawable(R.drawable.ic_genesandiseases));
        imgMoreAppsTwo.setImageDrawable(getResources().getDrawable(R.drawable.ic_pubmed));
        imgMoreAppsThree.setImageDrawable(getResources().getDrawable(R.drawable.ic_journals_db));
        imgMoreAppsFour.setImageDrawable(getResources().getDrawable(R.drawable.ic_journal_if));
        imgMoreAppsFive.setImageDrawable(getResources().getDrawable(R.drawable.ic_nih_report_hub));
        imgMoreAppsSix.setImageDrawable(getResources().getDrawable(R.drawable.ic_crossref_hub));
        imgMoreAppsSeven.setImageDrawable(getResources().getDrawable(R.drawable.ic_vri_press));
        imgMoreAppsEight.setImageDrawable(getResources().getDrawable(R.drawable.ic_med_wiki));
        imgMoreAppsNine.setImageDrawable(getResources().getDrawable(R.drawable.ic_gene_wiki_icon));
        imgMoreAppsTen.setImageDrawable(getResources().getDrawable(R.drawable.ic_gene_networks));


        txtMoreAppsOne.setText("Genes & Diseases");
        txtMoreAppsTwo.setText("PubMed HUB");
        txtMoreAppsThree.setText("Journals DB");
        txtMoreAppsFour.setText("Journal IF");
        txtMoreAppsFive.setText("NIH RePORT Hub");
        txtMoreAppsSix.setText("CrossRef Hub");
        txtMoreAppsSeven.setText("VRI Press");
        txtMoreAppsEight.setText("Med Wiki" );
        txtMoreAppsNine.setText("Gene Wiki");
        txtMoreAppsTen.setText("Gene Networks");



        // Each tile sends an ACTION_VIEW intent for a store page. startActivity throws
        // ActivityNotFoundException if no installed app can handle the URI.
        lvMoreAppsOne.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.GnD"));
                startActivity(i);


            }
        });


        lvMoreAppsTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.pubmedhub"));
                startActivity(i);
            }
        });
        lvMoreAppsThree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.journalsdb"));
                startActivity(i);


            }
        });
        lvMoreAppsFour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.journalif"));
                startActivity(i);


            }
        });
        lvMoreAppsFive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.nihreporthub"));
                startActivity(i);


            }
        });
        lvMoreAppsSix.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.crossrefhub"));
                startActivity(i);


            }
        });
        lvMoreAppsSeven.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.samplesoft.vripress"));
                startActivity(i);


            }
        });
        lvMoreAppsEight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.medwiki"));
                startActivity(i);

            }
        });
        lvMoreAppsNine.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.genewiki"));
                startActivity(i);


            }
        });
        lvMoreAppsTen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.genenetworks"));
                startActivity(i);


            }
        });



        // Going back from this screen opens ContactFragment in the shared container rather than
        // popping the back stack.
        relBackFromEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadContactFragment();

            }
        });

        txtBackToHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The URL is cleared because nextScreen picks its target only from the click name,
                // and "Home" needs no URL.
                strSelectedClickName = "Home";
                strSelectedAppURL = "";

                // Navigation is not called directly here; manageAdCounter decides whether a video
                // plays first.
                manageAdCounter();


            }
        });


        moreAppsAdapter.setOnItemClickListener(new MoreAppsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, int type) {


                // Only type 1 opens a store page. The position indexes moreAppsModelArrayList, so
                // it must be a valid index into that list.
                if (type == 1) {

                    MoreAppsModel moreAppsModel = moreAppsModelArrayList.get(position);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppsModel.getAppPlayStoreUrl()));
                    startActivity(i);


                }


            }
        });



    }

    private void loadContactFragment() {

        // A new fragment is created on each call and replaces whatever sits in contentContainer.
        // addToBackStack(null) lets Back return to this screen.
        ContactFragment mContactFragment = new ContactFragment();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(R.id.contentContainer, mContactFragment);
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.commit();

    }


    // Counts runs of non-whitespace characters in the line.
    public static long wordcount(String line) {
        // Scans once from left to right, counting a word each time a non-whitespace character
        // follows whitespace or the start of the line. For example, "  ab c" gives 2, and an empty
        // or all-whitespace line gives 0. A null line throws NullPointerException.
        int length = line.length();

        long counter = 0;
        // Starting at true makes the first character count as a word start when it is not
        // whitespace.
        boolean wasLastWhiteSpace = true;
        for (int i = 0; i < length; ) {
            char c = line.charAt(i++);
            boolean isWhiteSpace = Character.isWhitespace(c);
            if (wasLastWhiteSpace) {
                if (!isWhiteSpace) counter++;
            }
            wasLastWhiteSpace = isWhiteSpace;
        }
        return counter;
    }

    private void initComponents(View view) {


        txtContactLineOne = view.findViewById(R.id.txtContactLineOne);
        txtContactLineThree = view.findViewById(R.id.txtContactLineThree);
        relBackFromEmail = view.findViewById(R.id.relBackFromEmail);
        txtBackToHome = view.findViewById(R.id.txtBackToHome);
        relDeveloperApps = view.findViewById(R.id.relDeveloperApps);

        // The app list is laid out in a grid three columns wide.
        GridLayoutManager gridlayoutManager = new GridLayoutManager(getActivity(), 3);

        relDeveloperApps.setLayoutManager(gridlayoutManager);
        moreAppsAdapter = new MoreAppsAdapter(getActivity(), moreAppsModelArrayList);
        relDeveloperApps.setAdapter(moreAppsAdapter);




        lvMoreAppsOne = view.findViewById(R.id.lvMoreAppsOne);
        lvMoreAppsTwo = view.findViewById(R.id.lvMoreAppsTwo);
        lvMoreAppsThree = view.findViewById(R.id.lvMoreAppsThree);
        lvMoreAppsFour = view.findViewById(R.id.lvMoreAppsFour);
        lvMoreAppsFive = view.findViewById(R.id.lvMoreAppsFive);
        lvMoreAppsSix = view.findViewById(R.id.lvMoreAppsSix);
        lvMoreAppsSeven = view.findViewById(R.id.lvMoreAppsSeven);
        lvMoreAppsEight = view.findViewById(R.id.lvMoreAppsEight);

        imgMoreAppsOne = view.findViewById(R.id.imgMoreAppsOne);
        imgMoreAppsTwo = view.findViewById(R.id.imgMoreAppsTwo);
        imgMoreAppsThree = view.findViewById(R.id.imgMoreAppsThree);
        imgMoreAppsFour = view.findViewById(R.id.imgMoreAppsFour);
        imgMoreAppsFive = view.findViewById(R.id.imgMoreAppsFive);
        imgMoreAppsSix = view.findViewById(R.id.imgMoreAppsSix);
        imgMoreAppsSeven = view.findViewById(R.id.imgMoreAppsSeven);
        imgMoreAppsEight = view.findViewById(R.id.imgMoreAppsEight);

        txtMoreAppsOne = view.findViewById(R.id.txtMoreAppsOne);
        txtMoreAppsTwo = view.findViewById(R.id.txtMoreAppsTwo);
        txtMoreAppsThree = view.findViewById(R.id.txtMoreAppsThree);
        txtMoreAppsFour = view.findViewById(R.id.txtMoreAppsFour);
        txtMoreAppsFive = view.findViewById(R.id.txtMoreAppsFive);
        txtMoreAppsSix = view.findViewById(R.id.txtMoreAppsSix);
        txtMoreAppsSeven = view.findViewById(R.id.txtMoreAppsSeven);
        txtMoreAppsEight = view.findViewById(R.id.txtMoreAppsEight);

        lvMoreAppsNine = view.findViewById(R.id.lvMoreAppsNine);
        imgMoreAppsNine = view.findViewById(R.id.imgMoreAppsNine);
        txtMoreAppsNine = view.findViewById(R.id.txtMoreAppsNine);

        lvMoreAppsTen = view.findViewById(R.id.lvMoreAppsTen);
        imgMoreAppsTen = view.findViewById(R.id.imgMoreAppsTen);
        txtMoreAppsTen = view.findViewById(R.id.txtMoreAppsTen);

    }


    @Override
    protected int getFragmentLayout() {
        // The layout returned here is what BaseFragment inflates, so every view ID looked up in
        // initComponents must exist in it.
        return R.layout.activity_developer_email;
    }

    public void nextScreen() {
        // Names are matched without regard to case. A name that matches none of the four branches
        // does nothing.
        if (strSelectedClickName.equalsIgnoreCase("Home")) {

            Intent intent = new Intent(getActivity(), MainActivity.class);
            // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task and removes
            // the current task's activities, so Back cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // The slide animation is applied to the hosting activity right after startActivity,
            // which is when the transition override takes effect.
            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


        }  else if (strSelectedClickName.equalsIgnoreCase("Facebook")) {
            // The three social branches open a public page in whatever app handles ACTION_VIEW.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/n/?samplesoft"));
            startActivity(i);


        } else if (strSelectedClickName.equalsIgnoreCase("Twitter")) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/samplesoftapps"));
            startActivity(i);

        } else if (strSelectedClickName.equalsIgnoreCase("Linkedin")) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.linkedin.com/company/samplesoft-inc/"));
            startActivity(i);

        }
    }

    /**
     * Loads a rewarded video ad.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.admob_reward_id),
                new AdRequest.Builder().build());
    }

    /**
     * Shows the rewarded video if it has loaded, and otherwise goes straight on.
     */
    private void showRewardedVideo() {
        // When the video shows, navigation is left to onRewardedVideoAdClosed. When no ad is
        // ready, for example after a failed load, the user goes on at once.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            // No video to show, so go straight on
            nextScreen();
        }
    }

    public void manageAdCounter() {


        // The counter runs in cycles of nine presses. Trace from 0: the first press stores 1 and
        // navigates, presses two to eight store 2 to 8 and navigate, and the ninth stores 9, plays
        // the video and resets to 0.
        if (global.getPrefInteger(Constants.ADS_COUNTER) == 0) {
            global.setPrefInteger(Constants.ADS_COUNTER, 1);
            nextScreen();
        } else {


            // The counter is read back from storage after each write, so every check below sees
            // the newly stored value.
            global.setPrefInteger(Constants.ADS_COUNTER, global.getPrefInteger(Constants.ADS_COUNTER) + 1);
            Log.e("Count_1", global.getPrefInteger(Constants.ADS_COUNTER) + "_1");
            // Only an exact match with 9 triggers the video. A stored value above 9 would keep
            // going up and always take the plain-navigation branch.
            if (global.getPrefInteger(Constants.ADS_COUNTER) == 9) {

                // Users with IN_APP_PURCHASE set to 1 still move through the counter cycle, but
                // they navigate straight away with no video.
                if (global.getPrefInteger(Constants.IN_APP_PURCHASE) == 1) {
                    nextScreen();
                } else {
                    // When the video is shown, navigation happens in onRewardedVideoAdClosed,
                    // which reads strSelectedClickName.
                    showRewardedVideo();
                }

                // This reset runs right after show is called, before the video closes, so the next
                // press starts a new cycle from 0.
                global.setPrefInteger(Constants.ADS_COUNTER, 0);
            } else {
                nextScreen();
                Log.e("Its less than 5", "Its less than 5");
            }
        }
    }

    // RewardedVideoAdListener methods.
    @Override
    public void onRewardedVideoAdLoaded() {
        // Loading and showing use separate callbacks; this one only logs, since showRewardedVideo
        // checks isLoaded itself when it is needed.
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
        nextScreen();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward type and amount are only logged; closing the video is what moves the user on,
        // whether or not a reward was earned.
        Log.e("5", "onRewarded! currency: " + rewardItem.getType() + "  amount: " +
                rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("6", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {



        // A failed load is only logged and no retry is made, so on the next ninth press isLoaded
        // is false and the user navigates straight on.
        Log.e("7", "onRewardedVideoAdFailedToLoad :" + errorCode);
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e("8", "onRewardedVideoCompleted");
    }

    @Override
    public void onResume() {
        // The rewarded ad follows the fragment's resume and pause. Pausing when the fragment
        // pauses stops it from running while hidden.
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
        // The ad instance is released before the fragment is destroyed, and it is not used again
        // after this call.
        mRewardedVideoAd.destroy(getActivity());
        super.onDestroy();
    }
}
