/*
 * Takes a search term from a text field and, after a rewarded-ad check, saves it to the
 * HealthTopicDB history and fetches results with Volley. The search button trims the input,
 * rejects an empty term, and calls manageAdCounter. manageAdCounter shares the ADS_COUNTER
 * preference with HistoryFragment and on every ninth search may show a rewarded video. nextScreen,
 * called directly or from onRewardedVideoAdClosed, records the term if it is new and then runs
 * getSearchData. getSearchData hands the raw response to the host activity through
 * PubListInterface.
 */
package com.ralvifen.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ralvifen.HealthTopicLocallDatabase.HealthTopicDB;
import com.ralvifen.Interfaces.ClickCallBack;
import com.ralvifen.Interfaces.PubListInterface;
import com.ralvifen.R;
import com.ralvifen.Utils.AppController;
import com.ralvifen.Utils.Constants;
import com.ralvifen.Utils.Global;
import com.leo.simplearcloader.ArcConfiguration;
import com.leo.simplearcloader.SimpleArcDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The fragment itself receives the rewarded-video callbacks, after onViewCreated registers it as
 * the listener.
 */
public class HomeFragment extends BaseFragment implements RewardedVideoAdListener {

    SimpleArcDialog mDialog;
    private ClickCallBack clickCallBack;
    EditText edtSearch;
    Button btn_search;
    /**
     * The current search term is kept in a field because nextScreen takes no arguments and also
     * runs later from the ad-closed callback.
     */
    String strSearchTerm = "";
    String ErrorDescription = "";
    int ErrorId, RetStart, RetMax, TotalRecords;
    int articleSerialNumber = 1;

    Global global;
    private PubListInterface pubListInterface;
    private Context context;

    private RewardedVideoAd mRewardedVideoAd;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            setupToolbarDisplay(getString(R.string.app_name));

        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host activity has to implement both ClickCallBack and PubListInterface, or these
        // casts throw ClassCastException on attach.
        clickCallBack = (ClickCallBack) context;
        pubListInterface = (PubListInterface) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These flags apply to the whole activity window, not only this fragment. The keyboard
        // starts hidden and, when it opens, the window pans instead of resizing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        global = new Global(getActivity());
        // Needs global to exist first, so this line has to stay after the Global construction.
        global.hideKeyboard(getActivity());

        setupToolbarDisplay(getString(R.string.app_name));

        MobileAds.initialize(this.context, getString(R.string.admob_app_id));

        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        // The listener is registered before the first load, so the load result callbacks come
        // here.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        edtSearch = view.findViewById(R.id.edtSearch);
        btn_search = view.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Called on every tap, before the input is read or checked.
                HealthTopicDB.getInstance().createSearchRecordtable();

                strSearchTerm = edtSearch.getText().toString().trim();
                // The shared static is set before validation, so it can end up holding an empty
                // string.
                Constants.searchText = strSearchTerm;

                // The trim means input made only of spaces counts as empty and is rejected with a
                // toast.
                if (strSearchTerm.isEmpty()) {
                    global.showToastMessage("Please enter some value");
                    return;
                } else {
                    manageAdCounter();
                }
            }
        });
    }

    /**
     * Each call shows a new non-cancelable dialog that only the response or error listener
     * dismisses. The term is form-encoded in UTF-8, for example "blood pressure" becomes
     * "blood+pressure", and results are capped at 50 with retmax.
     */
    protected void getSearchData(final String searchValue) {

        mDialog = new SimpleArcDialog(getActivity());
        ArcConfiguration configuration = new ArcConfiguration(getActivity());
        configuration.setColors(new int[]{getResources().getColor(R.color.colorPrimary)});
        mDialog.setConfiguration(configuration);
        mDialog.setCancelable(false);
        mDialog.show();

        String encodedValue;
        try {
            encodedValue = URLEncoder.encode(searchValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encodedValue = searchValue;
        }
        String url = Constants.SEARCH_TERM_API + encodedValue + "&retmax=50";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mDialog.dismiss();
                        Log.e("LOG_VOLLEY", "urlll  " + response);

                        // The raw response and the term go to the host activity, which handles
                        // what is shown next.
                        pubListInterface.healthTopicListInterface(response, searchValue);

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("LOG_VOLLEY", error.toString());
                mDialog.dismiss();
                global.showToastMessage("Something went wrong, Please try again ");
            }
        }
        );

        RequestQueue requestQueue = AppController.getInstance(getActivity()).getRequestQueue();
        requestQueue.add(stringRequest);
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.admob_reward_id),
                new AdRequest.Builder().build());
    }

    private void showRewardedVideo() {
        // Without a loaded video the search goes on at once, and manageAdCounter still resets the
        // counter.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            // No video to show, so go straight on
            nextScreen();
        }
    }

    // Every ninth search shows a rewarded video unless the in-app purchase was made
    public void manageAdCounter() {
        // Uses the same ADS_COUNTER key as HistoryFragment, so searches here and history taps
        // count toward the same nine.
        if (global.getPrefInteger(Constants.ADS_COUNTER) == 0) {
            global.setPrefInteger(Constants.ADS_COUNTER, 1);
            nextScreen();
            Log.e("Count", global.getPrefInteger(Constants.ADS_COUNTER) + "_" + 1);
        } else {
            int counter = global.getPrefInteger(Constants.ADS_COUNTER);
            // For example, a stored 8 becomes 9 and reaches the ad branch; stored values 1 to 7
            // become 2 to 8 and the search runs directly.
            global.setPrefInteger(Constants.ADS_COUNTER, counter + 1);
            Log.e("Count_1", global.getPrefInteger(Constants.ADS_COUNTER) + "_" + 1);
            if (global.getPrefInteger(Constants.ADS_COUNTER) == 9) {
                if (global.getPrefInteger(Constants.IN_APP_PURCHASE) == 1) {
                    nextScreen();
                } else {
                    showRewardedVideo();
                }
                // The reset runs right after show() returns, before the video ends. The search
                // then runs from onRewardedVideoAdClosed.
                global.setPrefInteger(Constants.ADS_COUNTER, 0);
            } else {
                nextScreen();
                Log.e("Its less than 5", "Its less than 5");
            }

        }
    }

    @Override
    public void setupToolbarDisplay(String title) {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        ActionBar actionbar = appCompatActivity.getSupportActionBar();

        if (actionbar != null) {
            actionbar.setDisplayShowCustomEnabled(true);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // Inflates a new title view on every call and replaces the old custom view. If the
            // activity has no support action bar, nothing changes.
            View inflatedView = inflater.inflate(R.layout.custom_action_br, null);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView textView = inflatedView.findViewById(R.id.tvTitle);
            textView.setText(title);
            actionbar.setCustomView(inflatedView, params);
        }

    }

    @Override
    public void onResume() {
        // The ad follows the fragment's lifecycle. It is created in onViewCreated, before the
        // first resume.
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
        // Runs the search with strSearchTerm as it was when the button was pressed.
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
        Log.e("7", "onRewardedVideoAdFailedToLoad :" + errorCode);
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e("8", "onRewardedVideoCompleted");
    }

    private void nextScreen() {

        // Each term is stored once in the history, and the check runs before the network test, so
        // the term is saved even when the device is offline.
        if (!HealthTopicDB.getInstance().ifExistsSearchTerm(strSearchTerm)) {

            HealthTopicDB.getInstance().InsertSearchHistroy(strSearchTerm);
        }

        if (global.isNetworkAvailable()) {
            // getSearchData is given the same trimmed term that was saved to the history.
            getSearchData(strSearchTerm);
        } else {
            global.showToastMessage("No internet connection");
        }
    }

    private void openFragment(String title, String objectJson) {
    }

}
