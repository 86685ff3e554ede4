/*
 * Lists search results parsed from an XML response string, puts an ad row after every four
 * results, and handles taps that open, bookmark or share a result. onCreateView runs its setup
 * once: it starts loading a rewarded video and then calls parseData, setAdsData and
 * updateSearchResultsList in turn. Each tap goes through manageAdCounter, which counts taps in
 * global's preference values and shows the video on the ninth unless the purchase flag is 1.
 * nextScreen then acts on the item, with strClickNumber and dataModel carrying the choice across
 * the ad's close callback.
 */
package com.ralvifen.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.gson.Gson;
import com.ralvifen.Adapter.SearchResultsListAdapter;
import com.ralvifen.HealthTopicLocallDatabase.HealthTopicDB;
import com.ralvifen.Interfaces.ClickCallBack;
import com.ralvifen.Model.DataModel;
import com.ralvifen.R;
import com.ralvifen.Utils.Constants;
import com.ralvifen.Utils.Global;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class SearchListFragment extends BaseFragment  implements RewardedVideoAdListener{

    private View mView;
    private Context context;
    RecyclerView rvSearchResultList;
    String strSelectedTerm = "";
    private String strSearchResponse;
    private ClickCallBack clickCallBack;
    Global global;
    /**
     * Parsed results in response order, without ad rows. parseData appends to this list without
     * clearing it, and the mView guard limits that to one call.
     */
    private ArrayList<DataModel> headerList = new ArrayList<>();
    SearchResultsListAdapter searchResultsAdapter;
    /**
     * The rows the adapter shows: results plus ad placeholders with view type 1. Adapter positions
     * index this list, not headerList.
     */
    List<DataModel> dataAdWithAdsList = new ArrayList<>();
    String searchKeyword = "";
    /**
     * Holds "1", "2" or "3" for the last tap's action (open, bookmark, share), or is empty before
     * any tap. nextScreen reads it, possibly later, when the ad closes.
     */
    String strClickNumber = "";

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * The item of the last tap, kept so that nextScreen can still run from onRewardedVideoAdClosed
     * after the video.
     */
    DataModel dataModel;
    /**
     * The response's "count" value, shown in brackets after the keyword in the toolbar title.
     */
    String totalValue = "";

    public SearchListFragment() {

    }

    /**
     * this method is used to send arguments in fragment from here
     */
    public static SearchListFragment newInstance(String response, String searchKeyword) {
        Bundle args = new Bundle();
        args.putString("strSearchResponse", response);
        args.putString("SearchKey", searchKeyword);
        SearchListFragment fragment = new SearchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * this method is called by fragment on create
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);// this set has option menu is used to set menu on fragment
    }

    /**
     * this method is called by fragment on create view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The setup runs only once, so returning to this fragment reuses the list and does not
        // parse the response or load an ad again.
        if (mView == null) {
            mView = inflater.inflate(getFragmentLayout(), container, false);
            global = new Global(getActivity());



            Bundle bundle = getArguments();
            strSearchResponse = bundle.getString("strSearchResponse");
            searchKeyword = bundle.getString("SearchKey");

            // Initializes the ads library with the app id from resources before the rewarded ad
            // instance is requested.
            MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            // Loading starts now so a video can be ready by the ninth counted tap;
            // showRewardedVideo still checks isLoaded.
            loadRewardedVideoAd();

            // here we initialize all the components
            initComponents(mView);
            Log.e("searchKeyword", searchKeyword + "_");
            parseData(strSearchResponse);

            TextView txtToolbarTitle = getActivity().findViewById(R.id.txtToolbarTitle);
            // totalValue is set by parseData just before this line, so the count in the title
            // stays empty if parsing failed before reading "count".
            txtToolbarTitle.setText(searchKeyword + " (" + totalValue + ")");
            RelativeLayout relBackFromScreen = getActivity().findViewById(R.id.relBackFromScreen);
            relBackFromScreen.setVisibility(View.VISIBLE);
            relBackFromScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before going back, the handler hides the control, clears the shared search
                    // text and drops the search record table. The null check skips the back press
                    // if the fragment is already detached.
                    relBackFromScreen.setVisibility(View.GONE);
                    Constants.searchText = "";
                    HealthTopicDB.getInstance().dropSearchRecordTable();
                    if (getActivity() != null)
                        getActivity().onBackPressed();
                }
            });


        }
        return mView;
    }

    /**
     * this method is used to initialize all the components
     */
    private void initComponents(View view) {
        rvSearchResultList = view.findViewById(R.id.rvSearchResultList);

        rvSearchResultList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvSearchResultList.setNestedScrollingEnabled(false);
    }

    /**
     * this method is used to get result in json format
     */
    private void parseData(String strSearchResponse) {
        JSONArray jsonArrayDocument = null;

        // The outer catch also covers runtime errors such as a NullPointerException when
        // "nlmSearchResult" or "list" is missing; any results parsed before the failure are then
        // not shown, because setAdsData runs only after the loop ends.
        try {
            try {
                JSONObject JO_Search = XML.toJSONObject(strSearchResponse);
                // The title shows "count", the number of documents the service found.
                totalValue = JO_Search.optJSONObject("nlmSearchResult").optString("count");
                JSONObject jsonObjectList = JO_Search.optJSONObject("nlmSearchResult").optJSONObject("list");
                // optJSONArray gives null when "document" holds a single object instead of a list.
                jsonArrayDocument = jsonObjectList.optJSONArray("document");
                if (jsonArrayDocument == null) {
                    // A single matching document comes back as an object rather than an array.
                    jsonArrayDocument = new JSONArray().put(jsonObjectList.getJSONObject("document"));
                }
                for (int i = 0; i < jsonArrayDocument.length(); i++) {
                    DataModel objDataModel = new DataModel();
                    JSONObject jsonObjectdocument = jsonArrayDocument.getJSONObject(i);
                    // optString yields an empty string when "url" is absent, so such a result
                    // keeps an empty URL.
                    String url = jsonObjectdocument.optString("url");
                    JSONArray jsonArrayContent = jsonObjectdocument.optJSONArray("content");
                    if (jsonArrayContent == null) {
                        // A single content comes back as an object rather than an array, and none
                        // at all leaves the result without a title or summary.
                        JSONObject jsonObjectSingleContent = jsonObjectdocument.optJSONObject("content");
                        jsonArrayContent = jsonObjectSingleContent == null ? new JSONArray() : new JSONArray().put(jsonObjectSingleContent);
                    }
                    objDataModel.setUrl(url);
                    for (int j = 0; j < jsonArrayContent.length(); j++) {
                        JSONObject jsonObjectcontent = jsonArrayContent.getJSONObject(j);
                        String name = jsonObjectcontent.optString("name");
                        // Each content entry is named, compared ignoring case: "FullSummary" fills
                        // the summary, "title" fills both title and source, and other names are
                        // skipped.
                        if (name.equalsIgnoreCase("FullSummary")) {
                            String strFullSummary = jsonObjectcontent.optString("content");
                            objDataModel.setFullSummary(strFullSummary);
                        }
                        if (name.equalsIgnoreCase("title")) {
                            String strTitle = jsonObjectcontent.optString("content");
                            objDataModel.setTitle(strTitle);
                            objDataModel.setSource(strTitle);
                        }
                    }
                    headerList.add(objDataModel);
                }
                // The list is shown only after every document has been parsed without error.
                setAdsData(headerList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * this method is used to set ads data while list parsed
     */
    private void setAdsData(List<DataModel> dataWithAdsList) {
        // Clearing first makes the adapter list a fresh build from the given results.
        dataAdWithAdsList.clear();
        for (int i = 0; i < dataWithAdsList.size(); i++) {
            DataModel dataModelObject = dataWithAdsList.get(i);
            // Serial numbers count results only, starting at 1, so ad rows take no number.
            dataModelObject.setSerialNumber(i + 1);
            dataAdWithAdsList.add(dataModelObject);
            // Example: after results 1 to 4 the size is 4, and 4 + 1 is divisible by 5, so an ad
            // becomes the fifth row. After results 5 to 8 the size is 9, so the second ad becomes
            // the tenth row.
            if ((dataAdWithAdsList.size() + 1) % 5 == 0) {

                DataModel ads = new DataModel();
                ads.setView_type(1);
                dataAdWithAdsList.add(ads);
            }

        }
        updateSearchResultsList(dataAdWithAdsList);
    }

    /**
     * this method is used to show the search results list
     */
    private void updateSearchResultsList(final List<DataModel> projectListResponse) {
        // A new adapter is built over the given list, which the adapter and the click listener
        // share.
        searchResultsAdapter = new SearchResultsListAdapter(getActivity(), projectListResponse);
        LinearLayoutManager recylerViewLayoutManager = new LinearLayoutManager(getActivity());
        // This replaces the layout manager set in initComponents with a default vertical one.
        rvSearchResultList.setLayoutManager(recylerViewLayoutManager);
        rvSearchResultList.setItemAnimator(new DefaultItemAnimator());
        rvSearchResultList.setAdapter(searchResultsAdapter);

        searchResultsAdapter.setOnItemClickListener(new SearchResultsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int clickType) {
                // The position indexes the list that includes ad rows, so the item is taken from
                // projectListResponse and not from headerList.
                dataModel = projectListResponse.get(position);
                // Only click types 1 to 3 go on to manageAdCounter; any other value is ignored.
                if (clickType == 1) {
                    strClickNumber = "1";
                    manageAdCounter(dataModel);
                } else if (clickType == 2) {
                    strClickNumber = "2";
                    manageAdCounter(dataModel);
                } else if (clickType == 3) {
                    strClickNumber = "3";
                    manageAdCounter(dataModel);
                }


            }
        });

    }

    /**
     * this method is used to prepare options menu
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        getActivity().invalidateOptionsMenu();
    }

    /**
     * this method  is used to create options menu
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing the menu hides the activity's option items while this fragment is shown.
        menu.clear();
    }

    /**
     * this method is override by fragment to select any options item from options menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The home item pops the back stack at once, and the event still goes on to the
                // superclass afterwards.
                getActivity().getSupportFragmentManager().popBackStackImmediate();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * override by fragment to get context and the click callback
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast throws ClassCastException unless the host activity implements ClickCallBack,
        // which nextScreen uses to open a result.
        clickCallBack = (ClickCallBack) context;
    }

    /**
     * this method is use to set toolbar display
     */
    @Override
    public void setupToolbarDisplay(String title) {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // Without an action bar nothing changes. Otherwise a custom view holding the title,
        // filling the bar and centred, replaces the bar's display.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View viewActionBar = inflater.inflate(R.layout.custom_action_br, null);

            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
            );

            TextView tvTitle = viewActionBar.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
            actionBar.setCustomView(viewActionBar, params);
        }
    }

    /**
     * this method is overrided by fragment to set fragment layout
     */
    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_search_list;
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.admob_reward_id),
                new AdRequest.Builder().build());
    }

    private void showRewardedVideo() {
        // Showing the video defers nextScreen to onRewardedVideoAdClosed, which uses the dataModel
        // field.
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        } else {
            // No video to show, so go straight on
            nextScreen(dataModel);
        }
    }

    public void manageAdCounter(DataModel objDataModel) {

        // Example: from 0, the first tap sets 1 and goes on. Taps two to nine raise the counter to
        // 9; the ninth shows the video (or goes straight on if the purchase flag is 1) and resets
        // the counter to 0.
        if (global.getPrefInteger(Constants.ADS_COUNTER) == 0) {
            global.setPrefInteger(Constants.ADS_COUNTER, 1);
            nextScreen(objDataModel);
        } else {
            int counter = global.getPrefInteger(Constants.ADS_COUNTER);
            counter = counter + 1;
            global.setPrefInteger(Constants.ADS_COUNTER, counter);
            // The value is read back after writing, so the check uses what global stored.
            if (global.getPrefInteger(Constants.ADS_COUNTER) == 9) {
                if (global.getPrefInteger(Constants.IN_APP_PURCHASE) == 1) {
                    nextScreen(objDataModel);
                } else {
                    showRewardedVideo();
                }
                // The reset happens as soon as showRewardedVideo returns, before any video closes.
                global.setPrefInteger(Constants.ADS_COUNTER, 0);
            } else {
                nextScreen(objDataModel);
            }

        }
    }

    @Override
    public void onResume() {
        // The ad instance is resumed, paused and destroyed together with the fragment's lifecycle,
        // each time with the activity passed in.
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
        // The tapped action runs whether or not onRewarded was called, so closing the video early
        // still continues.
        nextScreen(dataModel);
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.e("5", "onRewarded! currency: " + reward.getType() + "  amount: " + reward.getAmount());
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("6", "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Failures are only logged; a later ninth tap then finds no loaded video and goes straight
        // on.
        Log.e("7", "onRewardedVideoAdFailedToLoad :" + errorCode);
    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e("8", "onRewardedVideoCompleted");
    }

    private void nextScreen(DataModel objDataModel) {

        // The tap type comes from strClickNumber, and an empty value does nothing.
        if (strClickNumber.equalsIgnoreCase("1")) {
            Log.e("11",objDataModel.getUrl()+"_");
            Log.e("22",objDataModel.getSource()+"_");
            Log.e("33",objDataModel.getTitle()+"_");
            Log.e("44",objDataModel.getView_type()+"_");
            clickCallBack.clickPublistCallback(objDataModel.getUrl(),objDataModel.getTitle());

        } else if (strClickNumber.equalsIgnoreCase("2")) {
            // Bookmarks are keyed by URL, so the same tap toggles: an existing entry is removed,
            // and otherwise the item is stored as Gson JSON.
            if (HealthTopicDB.getInstance().ifExistsFavorite(objDataModel.getUrl())) {
                global.showToastMessage("Removed from My Article");
                HealthTopicDB.getInstance().deleteFavoriteSingle(objDataModel.getUrl());
                // Redraws all rows after the removal.
                searchResultsAdapter.notifyDataSetChanged();

            } else {
                global.showToastMessage("Added to My Article");
                Gson gson = new Gson();
                String customTextJson = gson.toJson(objDataModel); // convert object to json

                HealthTopicDB.getInstance().insertFavourite(objDataModel.getUrl(), customTextJson);

            }
        } else if (strClickNumber.equalsIgnoreCase("3")) {
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, objDataModel.getTitle());
            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, objDataModel.getUrl());
            // The chooser lets the user pick an app for a plain-text share, with the title as
            // subject and the URL as text.
            startActivity(Intent.createChooser(sendIntent, "Share using"));

        }
    }
}
