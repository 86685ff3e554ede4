/*
 * Lists the saved favourites from HealthTopicDB in a RecyclerView with an ad row after every third
 * entry, and routes each open, remove or share action through the nine-step ad counter. setData
 * builds dataAdWithAdsList from headerList, and FavoritesAdapter reports clicks through its item
 * listener or the OnFavouriteRemoveListener methods. Each action stores its kind in strClickNumber
 * and its item in dataModel, then manageAdCounter decides whether nextScreen runs now or after a
 * rewarded video closes. nextScreen opens the item through ClickCallBack, deletes it and rebuilds
 * the list, or opens a share chooser.
 */
package com.ralvifen.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ralvifen.Adapter.FavoritesAdapter;
import com.ralvifen.HealthTopicLocallDatabase.HealthTopicDB;
import com.ralvifen.Interfaces.ClickCallBack;
import com.ralvifen.Interfaces.OnFavouriteRemoveListener;
import com.ralvifen.Model.DataModel;
import com.ralvifen.Model.PubHubModel;
import com.ralvifen.R;
import com.ralvifen.Utils.Constants;
import com.ralvifen.Utils.Global;

import java.util.ArrayList;
import java.util.List;

public class FavouritesFragment extends BaseFragment implements RewardedVideoAdListener, OnFavouriteRemoveListener {

    private Context context;
    /**
     * Item of the latest action; showRewardedVideo and onRewardedVideoAdClosed read it to finish
     * an action that waited for the video.
     */
    DataModel dataModel;

    public static FavouritesFragment newInstance() {
        Bundle args = new Bundle();
        FavouritesFragment favouritesFragment = new FavouritesFragment();
        favouritesFragment.setArguments(args);
        return favouritesFragment;
    }

    private ClickCallBack clickCallBack;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The superclass always receives true, whatever hint arrives; the argument is used only in
        // the check below.
        super.setUserVisibleHint(true);

        // Nothing happens until the fragment is visible; the first visible call only sets the
        // flag, and every later one, including a hidden hint, refreshes the adapter.
        if (this.isVisible()) {

            if (isVisibleToUser && !_hasLoadedOnce) {
                _hasLoadedOnce = true;
            }else{
                favoritesAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title is set once the view exists rather than on the visibility hint.
        setupToolbarDisplay(getString(R.string.title_favorites));
        global = new Global(getActivity());

        initComponents(view);
        MobileAds.initialize(getActivity(), getResources().getString(R.string.admob_app_id));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        Log.e("favouriteList", headerList.size() + "_");

        updateFavouritesList();


        // The back button is looked up in the activity's layout, not this fragment's view, so the
        // host must contain relBackFromScreen; tapping it acts like the back key while attached.
        RelativeLayout relBack = getActivity().findViewById(R.id.relBackFromScreen);
        relBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast means the host activity must implement ClickCallBack, or attaching throws
        // ClassCastException.
        clickCallBack = (ClickCallBack) context;
    }

    private void initComponents(View view) {
        rvfavourite = view.findViewById(R.id.rvfavourite);
        rvfavourite.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvfavourite.setNestedScrollingEnabled(false);
    }

    private void updateFavouritesList() {
        // Reads the favourites again and builds a new adapter on every call, so after a delete the
        // rows, serial numbers and ad positions all come from the database.
        headerList = HealthTopicDB.getInstance().getFavourites();
        setData();
        favoritesAdapter = new FavoritesAdapter(getActivity(), dataAdWithAdsList, this);
        rvfavourite.setItemAnimator(null);
        rvfavourite.setAdapter(favoritesAdapter);
        rvfavourite.setNestedScrollingEnabled(false);
        favoritesAdapter.setOnItemClickListener(new FavoritesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, int type) {
                // position indexes dataAdWithAdsList, which includes ad rows, matching the list
                // the adapter was built from.
                dataModel = dataAdWithAdsList.get(position);
                // Types 1, 2 and 3 map to the open, remove and share branches of nextScreen; any
                // other type does nothing.
                if (type == 1) {
                    strClickNumber = "1";
                    manageAdCounter(dataModel);
                } else if (type == 2) {
                    strClickNumber = "2";
                    manageAdCounter(dataModel);
                } else if (type == 3) {
                    strClickNumber = "3";
                    manageAdCounter(dataModel);
                }
            }
        });
    }

    // view type 0 is a favourite row, view type 1 an ad row placed after every three favourites
    private void setData() {
        // Cleared first because each call rebuilds the whole list from headerList.
        dataAdWithAdsList.clear();
        for (int i = 0; i < headerList.size(); i++) {
            DataModel dataModelAds = headerList.get(i);
            dataModelAds.setView_type(0);
            // Serial numbers count favourites only, from 1; ad rows get none.
            dataModelAds.setSerialNumber(i + 1);
            dataAdWithAdsList.add(dataModelAds);

            // One is added to the size to test the index the next row would take; with favourites
            // at 0, 1 and 2 the value is 4, so an ad goes at index 3, and the next ones land at 7
            // and 11.
            int adCount = dataAdWithAdsList.size() + 1;
            if (adCount % 4 == 0) {
                DataModel dataAds = new DataModel();
                dataAds.setView_type(1);
                dataAdWithAdsList.add(dataAds);
            }
        }

    }

    //AdMob
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getString(R.string.admob_reward_id),new AdRequest.Builder().build());
    }

    private void showRewardedVideo() {
        if(mRewardedVideoAd.isLoaded()){
            mRewardedVideoAd.show();
        } else {
            // No video to show, so go straight on
            nextScreen(dataModel);
        }
    }

    //logic for counter: every ninth action shows a rewarded video unless ads were purchased away
    public void manageAdCounter(DataModel dataModel) {
        // kept for the action that follows the rewarded video
        this.dataModel = dataModel;
        // Same counter key as EmailFragment: at 0 it is set to 1 and the action runs at once.
        if (global.getPrefInteger(Constants.ADS_COUNTER) == 0) {

            global.setPrefInteger(Constants.ADS_COUNTER, 1);
            nextScreen(dataModel);
            Log.e("Count", global.getPrefInteger(Constants.ADS_COUNTER) + "_1");
        } else {
            global.setPrefInteger(Constants.ADS_COUNTER, global.getPrefInteger(Constants.ADS_COUNTER) + 1);
            Log.e("Count_1", global.getPrefInteger(Constants.ADS_COUNTER) + "_1");
            // Counts after a reset run 1 to 9; the ninth action shows the video, or runs directly
            // when the purchase flag is 1.
            if (global.getPrefInteger(Constants.ADS_COUNTER) == 9) {
                Log.e("Its 5", "Its 5");
                if (global.getPrefInteger(Constants.IN_APP_PURCHASE) == 1) {
                    nextScreen(dataModel);
                } else {
                    showRewardedVideo();
                }
                // Resetting to 0 makes the next action take the first branch and set 1 again.
                global.setPrefInteger(Constants.ADS_COUNTER, 0);
            } else {
                nextScreen(dataModel);
                Log.e("Its less than 5", "Its less than 5");
            }
        }
    }

    @Override
    public void onResume() {
        // The rewarded ad is told of resume, pause and destroy so it follows this fragment's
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

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("1","onRewardedVideoAdLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("2","onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("3","onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("4","onRewardedVideoAdClosed");
        // The shown video is used up, so the next ninth action needs a new one
        loadRewardedVideoAd();
        // Finishes the stored action with the same dataModel and strClickNumber that
        // manageAdCounter saw.
        nextScreen(dataModel);
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.e("5", "onRewarded! currency: " + rewardItem.getType() + "  amount: " + rewardItem.getAmount());

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Log.e("6","onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.e("7","onRewardedVideoAdFailedToLoad :" + errorCode);

    }

    @Override
    public void onRewardedVideoCompleted() {
        Log.e("8","onRewardedVideoCompleted");
    }

    @Override
    public void itemClick(DataModel dataModel) {
        // These listener methods set the same codes as the click types: itemClick opens,
        // onFavouriteRemoved removes, and both addToFavorite and onShareClicked use 3, which
        // shares.
        strClickNumber = "1";
        manageAdCounter(dataModel);
    }

    @Override
    public void onFavouriteRemoved(DataModel dataModel) {
        strClickNumber = "2";
        manageAdCounter(dataModel);
    }

    @Override
    public void addToFavorite(DataModel dataModel) {
        strClickNumber = "3";
        manageAdCounter(dataModel);
    }

    @Override
    public void onShareClicked(DataModel dataModel) {
        strClickNumber = "3";
        manageAdCounter(dataModel);
    }

    //Moving to next screen
    public void nextScreen(DataModel objDataModel) {
        // Code 1 passes the item's URL and title to the host through ClickCallBack.
        if (strClickNumber.equalsIgnoreCase("1")) {
            clickCallBack.clickPublistCallback(objDataModel.getUrl(), objDataModel.getTitle());
        } else if (strClickNumber.equalsIgnoreCase("2")) {
            // Deletes by URL, then rebuilds the list so the removed row and its ad spacing
            // disappear.
            HealthTopicDB.getInstance().deleteFavoriteSingle(objDataModel.getUrl());
            updateFavouritesList();
        } else if (strClickNumber.equalsIgnoreCase("3")) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, objDataModel.getTitle());
            shareIntent.putExtra(Intent.EXTRA_TEXT, objDataModel.getUrl());
            // The subject carries the title and the text carries the URL, and the chooser lets the
            // user pick the app.
            startActivity(Intent.createChooser(shareIntent, "Share using"));

        }

    }


    RecyclerView rvfavourite;
    /**
     * Replaced on each updateFavouritesList with the database result; setData sets view type and
     * serial number on these same objects.
     */
    private List<DataModel> headerList = new ArrayList<>();
    PubHubModel pubHubModel;
    FavoritesAdapter favoritesAdapter;
    Global global;
    /**
     * False until the first visible hint arrives while the fragment is visible.
     */
    private boolean _hasLoadedOnce = false;
    List<DataModel> dataAdWithAdsList = new ArrayList<>();
    /**
     * Empty until an action runs; nextScreen acts only on 1, 2 or 3.
     */
    String strClickNumber = "";
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected int getFragmentLayout() {
        // BaseFragment uses this layout id for the view that onViewCreated receives.
        return R.layout.fragment_favourite;
    }


}
