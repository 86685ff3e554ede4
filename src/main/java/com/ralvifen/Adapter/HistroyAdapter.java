/*
 * Shows a list of strings as rows with a round initial badge and a delete icon, inserting a
 * banner-ad row after every few entries. getItemCount adds the ad rows to the string count, and
 * getItemViewType marks every third adapter position from 3 on as an ad. getRealPosition turns a
 * content position back into an index into items. All three rest on LIST_AD_DELTA and must agree.
 * Row taps and delete taps reach the OnItemClickListener with the items index, not the adapter
 * position, and ad rows request a new banner on each bind and hide themselves if it fails.
 */
package com.ralvifen.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralvifen.R;

import java.util.ArrayList;
import java.util.List;

public class HistroyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CONTENT = 0;
    private static final int AD = 1;
    /**
     * Changing this moves the ad rows and changes the counts in getItemCount and getRealPosition
     * together.
     */
    private static final int LIST_AD_DELTA = 3;
    private List<String> items = new ArrayList<>();
    private Activity ctx;
    private ColorGenerator mColorGenerator;

    private OnItemClickListener mOnItemClickListener;


    public HistroyAdapter(Activity ctx, List<String> items) {
        mColorGenerator = ColorGenerator.MATERIAL;
        this.ctx = ctx;
        // The caller's list is held directly, not copied, so later edits to it are what
        // getItemCount and onBindViewHolder see.
        this.items = items;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_term, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ad_bannner, parent, false);
            return new ViewHolderAds(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == CONTENT) {
            final ViewHolder vItem = (ViewHolder) holder;
            // Position 4 reads items.get(3), because one ad row sits before it.
            String data = items.get(getRealPosition(position));
            vItem.txtSearchTerm.setText(data);

            // A random Material colour is picked on each bind, so a term's badge colour can change
            // when its row is bound again.
            int color = mColorGenerator.getRandomColor();
            // Each term needs at least one character, since charAt(0) on an empty string throws.
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(String.valueOf(data.charAt(0)), color);
            vItem.imgSearchFirstWork.setImageDrawable(drawable);

            vItem.lvSearchTermRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (mOnItemClickListener != null) {
                        // Operation 1 is a row tap, reported with the items index so the caller
                        // can use items.get directly.
                        mOnItemClickListener.onItemClick(getRealPosition(position), v, 1);
                    }
                }
            });
            vItem.imgDeleteHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (mOnItemClickListener != null) {
                        // Operation 2 is a delete tap; the adapter changes neither items nor its
                        // row count itself.
                        mOnItemClickListener.onItemClick(getRealPosition(position), v, 2);

                    }
                }
            });

        } else {

            final ViewHolderAds vItem = (ViewHolderAds) holder;
            // A recycled holder may have been hidden by an earlier failure
            vItem.relAdsRootLayout.setVisibility(View.VISIBLE);
            vItem.adViewHomeScreen.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            // A fresh banner is requested on every bind of an ad row.
            vItem.adViewHomeScreen.loadAd(adRequest);

            vItem.adViewHomeScreen.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // On failure the ad row collapses to nothing, though it still holds its
                    // adapter position.
                    vItem.relAdsRootLayout.setVisibility(View.GONE);
                    vItem.adViewHomeScreen.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    Log.e("Banner", "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.e("Banner", "onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    Log.e("Banner", "onAdClosed");
                }
            });
        }
    }

    // Maps an adapter position to an index in items, skipping the interleaved ad rows
    private int getRealPosition(int position) {
        // Integer division counts the ads before the position: 5 -> 5 - 1 = 4, 7 -> 7 - 2 = 5; the
        // result is only meaningful for content positions.
        return position - (position / LIST_AD_DELTA);
    }


    @Override
    public int getItemCount() {
        // An ad row follows the first LIST_AD_DELTA items, then every LIST_AD_DELTA - 1 items, and
        // only when an item comes after it; e.g. 7 items -> 7 + 2 = 9 rows, ads at 3 and 6;
        // 8 items -> 11 rows, ads at 3, 6 and 9; 3 items -> 3 rows, no ads.
        int number = 0;
        // With 4 items, (4 - 2) / 2 = 1 ad, which gives 5 rows and puts items[3] at position 4.
        if (items.size() > 0 && items.size() > LIST_AD_DELTA)
            number = (items.size() - 2) / (LIST_AD_DELTA - 1);
        return items.size() + number;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 is excluded so the list never opens with an ad; positions 3, 6 and 9 are ads.
        return position > 0 && position % LIST_AD_DELTA == 0 ? AD : CONTENT;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, android.view.View v, int Operation);
    }

    // for adViewHomeScreen
    private static class ViewHolderAds extends RecyclerView.ViewHolder {

        RelativeLayout relAdsRootLayout;
        private AdView adViewHomeScreen;

        ViewHolderAds(View view) {
            super(view);
            adViewHomeScreen = view.findViewById(R.id.adViewHomeScreen);
            relAdsRootLayout = view.findViewById(R.id.relAdsRootLayout);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtSearchTerm;
        ImageView imgSearchFirstWork, imgDeleteHistory;
        LinearLayout lvSearchTermRoot;

        public ViewHolder(View v) {
            super(v);
            txtSearchTerm = v.findViewById(R.id.txtSearchTerm);
            imgSearchFirstWork = v.findViewById(R.id.imgSearchFirstWork);
            imgDeleteHistory = v.findViewById(R.id.imgDeleteHistory);
            lvSearchTermRoot = v.findViewById(R.id.lvSearchTermRoot);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
