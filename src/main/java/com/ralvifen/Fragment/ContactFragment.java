/*
 * Shows a contact screen whose email, social and developer entries open the matching child
 * fragment in the activity's content container, with a stored tap counter deciding when a rewarded
 * video plays first. It also sets up the Mobile Ads SDK, a banner and a rewarded video, and uses
 * the Checkout billing library to query and buy the ad-removal product. Purchase state is kept as
 * an integer preference, where 1 skips the rewarded video and the banner load. Click handlers
 * store the chosen target in strSelectedClickName before calling manageAdCounter, and nextScreen
 * reads it later, possibly only after the video closes.
 */
package com.ralvifen.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ralvifen.Activity.MyApplication;
import com.ralvifen.Interfaces.ClickCallBack;
import com.ralvifen.R;
import com.ralvifen.Utils.Constants;
import com.ralvifen.Utils.Global;

import java.util.Calendar;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Purchases;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.ResponseCodes;

public class ContactFragment extends BaseFragment implements RewardedVideoAdListener {

    ImageView imgCompanyLogo;
    TextView txtEmailContact, txtSocialContact, txtRemoveAds, txtDeveloperPage,txtContactLineThree;
    FragmentManager mFragmentManager;
    FragmentTransaction mFragmentTransaction;
    /**
     * Target of the last tap, set by each click handler before manageAdCounter. nextScreen matches
     * it case-insensitively and does nothing if it matches none of the three names, as with its
     * initial empty value.
     */
    String strSelectedClickName = "", strSelectedAppURL = "";
    Global global;
    private Context context;
    private ClickCallBack clickCallBack;

    private AdView mAdView;
    RelativeLayout relRedirecttoDeveloper;
    private RewardedVideoAd mRewardedVideoAd;
    Billing billing;
    private ActivityCheckout mCheckout;
    static final String SHARED_PREF_ID = "forpremiumdata";
    static final String SHARED_KEY = "ispurchased";
    /**
     * Product id of the ad-removal item, used both to start the purchase flow and to look the item
     * up among owned purchases.
     */
    static final String PURCHASE_TOKEN = "premium_purchase1";

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_contact;
    }

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity must implement ClickCallBack, otherwise this cast throws
        // ClassCastException during attach.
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
        // The toolbar title is set through the base class only when the fragment becomes visible,
        // such as when it is paged into view.
        if (isVisibleToUser) {
            setupToolbarDisplay(getString(R.string.title_contact));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        global = new Global(getActivity());
        mFragmentManager = getActivity().getSupportFragmentManager();
        initComponents(view);
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
        // The rewarded video starts loading right away so one may be ready by the time the counter
        // reaches its ninth tap; this fragment receives its callbacks.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        AdView bottomBannerAd = new AdView(getActivity());
        bottomBannerAd.setAdSize(AdSize.LARGE_BANNER);
        bottomBannerAd.setAdUnitId(getResources().getString(R.string.admob_banner_id));


        billing = MyApplication.getInstance().getBilling();

        mCheckout = Checkout.forActivity(getActivity(), billing);
        mCheckout.start();

        // Once the billing service is ready, owned in-app purchases are queried, and
        // PurchaseListener records ownership of PURCHASE_TOKEN in the preference.
        mCheckout.whenReady(new Checkout.EmptyListener() {
            @Override
            public void onReady(@Nonnull BillingRequests requests) {
                requests.getAllPurchases(ProductTypes.IN_APP, new PurchaseListener());
            }
        });

        imgCompanyLogo = view.findViewById(R.id.imgCompanyLogo);

        mAdView = view.findViewById(R.id.adView);
        relRedirecttoDeveloper = view.findViewById(R.id.relRedirecttoDeveloper);
        txtContactLineThree=view.findViewById(R.id.txtContactLineThree);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        txtContactLineThree.setText("Copyright © 2014-" + year + " Acme Inc. USA. All rights reserved. ");
        AdRequest adRequest = new AdRequest.Builder().build();
        // Reads the stored purchase flag. The purchase query above reports through a callback,
        // which may run after this check, so its result may only affect later checks.
        if (global.getPrefInteger(Constants.IN_APP_PURCHASE) == 1) {
            bottomBannerAd.setVisibility(View.GONE);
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

        // Each contact entry stores its target and goes through manageAdCounter rather than
        // navigating directly, so every tap counts toward the rewarded video.
        txtEmailContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strSelectedClickName = "Email";
                strSelectedAppURL = "";
                manageAdCounter();
            }
        });
        txtSocialContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strSelectedClickName = "Social";
                strSelectedAppURL = "";
                manageAdCounter();
            }
        });
        txtDeveloperPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strSelectedClickName = "Developer";
                strSelectedAppURL = "";
                manageAdCounter();
            }
        });
        txtRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing ads goes straight to the purchase flow and does not count toward the ad
                // counter.
                removeAds();
            }
        });

        // The logo and the developer row lead to the same developer screen as the developer text
        // link.
        imgCompanyLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strSelectedClickName = "Developer";
                strSelectedAppURL = "";
                manageAdCounter();
            }
        });

        relRedirecttoDeveloper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strSelectedClickName = "Developer";
                strSelectedAppURL = "";
                manageAdCounter();
            }
        });

    }

    private void initComponents(View view) {
        txtEmailContact = view.findViewById(R.id.txtEmailContact);
        txtSocialContact = view.findViewById(R.id.txtSocialContact);
        txtRemoveAds = view.findViewById(R.id.txtRemoveAds);
        txtDeveloperPage = view.findViewById(R.id.txtDeveloperPage);

        txtEmailContact.setTypeface(null, Typeface.BOLD);
        txtSocialContact.setTypeface(null, Typeface.BOLD);
        txtDeveloperPage.setTypeface(null, Typeface.BOLD);
    }

    private void loadRewardedVideoAd() {
        // The outcome arrives through onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad.
        mRewardedVideoAd.loadAd(getString(R.string.admob_reward_id),
                new AdRequest.Builder().build());
    }

    private void showRewardedVideo() {
        // When a video is loaded, navigation waits for onRewardedVideoAdClosed, which calls
        // nextScreen. If none is ready, for example after a failed load, the user moves on at
        // once.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            // No video to show, so go straight on
            nextScreen();
        }
    }

    /*This method is used to check Ads counter*/
    public void manageAdCounter() {
        // The counter is a persisted preference. Trace: at 0 a tap sets it to 1 and navigates;
        // taps raising it to 2 through 8 navigate directly; the tap raising it to 9 shows the
        // rewarded video unless the purchase flag is 1, then resets it to 0, so the next tap sets
        // 1 again. The video therefore comes on every ninth counted tap.
        if (global.getPrefInteger(Constants.ADS_COUNTER) == 0) {
            global.setPrefInteger(Constants.ADS_COUNTER, 1);
            nextScreen();
        } else {
            global.setPrefInteger(Constants.ADS_COUNTER, global.getPrefInteger(Constants.ADS_COUNTER) + 1);
            Log.e("Count_1", global.getPrefInteger(Constants.ADS_COUNTER) + "_1");
            if (global.getPrefInteger(Constants.ADS_COUNTER) == 9) {
                if (global.getPrefInteger(Constants.IN_APP_PURCHASE) == 1) {
                    nextScreen();
                } else {
                    showRewardedVideo();
                }

                // The reset happens right after show() returns, before the video closes, so the
                // later navigation from onRewardedVideoAdClosed leaves the counter alone.
                global.setPrefInteger(Constants.ADS_COUNTER, 0);
            } else {
                nextScreen();
                Log.e("Its less than 5", "Its less than 5");
            }
        }
    }

    /*This method opens the fragment for the selected item*/
    public void nextScreen() {
        // Each branch replaces the content container and adds the change to the back stack, so
        // Back returns to this contact screen.
        if (strSelectedClickName.equalsIgnoreCase("Email")) {
            EmailFragment emailFragment = new EmailFragment();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.contentContainer, emailFragment);
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commit();
        } else if (strSelectedClickName.equalsIgnoreCase("Social")) {
            SocialFragment socialFragment = new SocialFragment();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.contentContainer, socialFragment);
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commit();

        } else if (strSelectedClickName.equalsIgnoreCase("Developer")) {
            DevelopersFragment developersFragment = new DevelopersFragment();
            mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.replace(R.id.contentContainer, developersFragment);
            mFragmentTransaction.addToBackStack(null);
            mFragmentTransaction.commit();

        }
    }

    public void removeAds() {
        // Launches the billing purchase flow for the ad-removal product. The result only arrives
        // because onActivityResult forwards to mCheckout.
        mCheckout.startPurchaseFlow(ProductTypes.IN_APP,PURCHASE_TOKEN,null, new RequestListener<Purchase>() {

            @Override
            public void onSuccess(@Nonnull Purchase result) {
                Toast.makeText(getActivity(),"Re-start app and Enjoy Ad-free", Toast.LENGTH_LONG).show();
                // The flag is saved for later checks, but a banner already loaded on this screen
                // stays, hence the prompt to restart.
                global.setPrefInteger(Constants.IN_APP_PURCHASE, 1);
            }


            @Override
            public void onError(int response, @Nonnull Exception e) {
                // Error
                Toast.makeText(getActivity(), ResponseCodes.toString(response),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Handles the startup query of owned purchases. It only ever sets the flag to 1 and never
     * clears it, and query errors are ignored, so the stored value stands.
     */
    class PurchaseListener extends EmptyRequestListener<Purchases> {

        @Override
        public void onSuccess(@Nonnull Purchases purchases) {
            if (purchases.hasPurchase(PURCHASE_TOKEN)) {
                global.setPrefInteger(Constants.IN_APP_PURCHASE, 1);
            }
        }

        @Override
        public void onError(int response, @Nonnull Exception e) {
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the Checkout purchase flow never receives its result, and the
        // listener in removeAds would not be called.
        mCheckout.onActivityResult(requestCode, resultCode, data);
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
        // Navigation continues here for a shown video whether or not the reward was earned;
        // onRewarded only logs.
        nextScreen();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.e("5", "onRewarded! currency: " + reward.getType() + "  amount: " +
                reward.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("6", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // A failed load leaves isLoaded false, so showRewardedVideo falls through to nextScreen;
        // no retry is made here.
        Log.e("7", "onRewardedVideoAdFailedToLoad :" + errorCode);
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e("8", "onRewardedVideoCompleted");
    }


    @Override
    public void onResume() {
        // Passes the resume on to the rewarded ad so it follows the activity lifecycle.
        mRewardedVideoAd.resume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses the rewarded ad along with the fragment.
        mRewardedVideoAd.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(getActivity());
        // Stops the Checkout started in onViewCreated, after the rewarded ad is released.
        mCheckout.stop();
        super.onDestroy();
    }
}
