/*
 * Shows DataModel entries as expandable text rows mixed with banner-ad rows, and links each
 * content row to the favourites table in HealthTopicDB. On bind, the favourite icon is tinted by
 * whether the row's URL is already stored, the title and summary are parsed as HTML, and the
 * header toggles the summary panel using the expanded flag kept on the model. Ticking or unticking
 * the checkbox writes to or deletes from the database directly. Taps on the source name, the
 * favourite icon and the share icon go to the OnItemClickListener with codes 1, 2 and 3. Ad rows
 * load their banner once per holder.
 */
package com.ralvifen.Adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.ralvifen.HealthTopicLocallDatabase.HealthTopicDB;
import com.ralvifen.Model.DataModel;
import com.ralvifen.R;
import com.ralvifen.Utils.Global;
import com.ralvifen.Utils.SmallBang;

import java.util.List;

public class SearchResultsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int CONTENT = 0;
    private static final int AD = 1;
    private List<DataModel> projectListResponse;
    private Activity ctx;
    private OnItemClickListener mOnItemClickListener;
    Global global;

    public SearchResultsListAdapter(Activity ctx, List<DataModel> hTResponseArrayList) {
        this.ctx = ctx;
        this.projectListResponse = hTResponseArrayList;
        global = new Global(ctx);
        // Logs the list size, so the list must be non-null here even though getItemCount tolerates
        // null.
        Log.e("items", projectListResponse.size() + "_");
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ad_bannner, parent, false);
            return new ViewHolderAds(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ht_search_results, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Reads the entry at the holder's layout position; ad rows also fetch an entry, so every
        // row needs one in the list.
        final int pos = holder.getLayoutPosition();
        final DataModel itemData = projectListResponse.get(pos);
        if (holder instanceof ViewHolder) {

            final ViewHolder viewHolder = (ViewHolder) holder;
            // A serial number of 7 shows as "7.".
            viewHolder.serialNumber.setText(itemData.getSerialNumber() + ".");
            // A SmallBang is attached to the activity window on every bind and kept on the holder
            // for the favourite-icon tap.
            viewHolder.mSmallBang = SmallBang.attach2Window(ctx);

            // A database lookup by URL runs on each bind: stored URLs get the droverbackground
            // tint, and all others get colorPrimary.
            if (HealthTopicDB.getInstance().ifExistsFavorite(itemData.getUrl())) {
                viewHolder.imgSearchfavourite.setColorFilter(ContextCompat.getColor(ctx, R.color.droverbackground));
            } else {
                viewHolder.imgSearchfavourite.setColorFilter(ContextCompat.getColor(ctx, R.color.colorPrimary));
            }

            if (!TextUtils.isEmpty(itemData.getTitle())) {
                viewHolder.title.setText(Html.fromHtml(itemData.getTitle()));
                viewHolder.sourceName.setText(Html.fromHtml(itemData.getTitle()));
            } else {
                viewHolder.title.setText("N/A");
                // Both labels fall back to "N/A", so neither keeps earlier text when the title is
                // null or empty.
                viewHolder.sourceName.setText("N/A");
            }
            // The summary falls back to "N/A" when null or empty; any HTML tags in it are
            // rendered, not shown as text.
            if (!TextUtils.isEmpty(itemData.getFullSummary())) {
                viewHolder.fullSummary.setText(Html.fromHtml(itemData.getFullSummary()));
            } else {
                viewHolder.fullSummary.setText("N/A");
            }

            viewHolder.favourites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When checked, the whole item is serialized with Gson and stored under its
                    // URL; when unchecked, the row for that URL is deleted. The model's favourite
                    // flag is updated after each database call.
                    if (viewHolder.favourites.isChecked() == true) {
                        Gson gson = new Gson();
                        HealthTopicDB.getInstance().insertFavourite(itemData.getUrl(), gson.toJson(itemData));
                        itemData.setFavouirte(true);
                    } else {
                        HealthTopicDB.getInstance().deleteFavoriteSingle(itemData.getUrl());
                        itemData.setFavouirte(false);
                    }
                }
            });

            // A recycled holder shows this item's own expanded or collapsed state
            viewHolder.childManinLayout.setVisibility(itemData.isExpend() ? View.VISIBLE : View.GONE);
            viewHolder.headerMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemData.isExpend()) {
                        itemData.setExpend(false);
                        viewHolder.childManinLayout.setVisibility(View.GONE);
                    } else {
                        viewHolder.childManinLayout.setVisibility(View.VISIBLE);
                        itemData.setExpend(true);
                    }
                }
            });
            // setChecked only mirrors the model; it does not trigger the OnClickListener above, so
            // binding never writes to the database.
            if (itemData.isFavouirte()) {
                viewHolder.favourites.setChecked(true);
            } else {
                viewHolder.favourites.setChecked(false);
            }
            viewHolder.sourceName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, v, 1);
                    }
                }
            });

            viewHolder.imgSearchfavourite.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (mOnItemClickListener != null) {
                        // The burst plays and the icon takes the stored tint before the listener
                        // is called with operation 2. With no listener the tap does nothing, and
                        // the adapter itself writes nothing to the database on this path.
                        viewHolder.mSmallBang.bang(v);
                        viewHolder.imgSearchfavourite.setColorFilter(ContextCompat.getColor(ctx, R.color.droverbackground));
                        mOnItemClickListener.onItemClick(position, v, 2);
                    }
                }
            });

            viewHolder.share.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (mOnItemClickListener != null) {
                        // Operation 3 is a share tap.
                        mOnItemClickListener.onItemClick(position, v, 3);

                    }
                }
            });

        } else {

            // Load the banner only once per banner holder, so each holder shown gets its ad
            final ViewHolderAds vItem = (ViewHolderAds) holder;
            if (!vItem.adLoaded) {
                vItem.adLoaded = true;
                AdRequest adRequest = new AdRequest.Builder().build();
                vItem.adViewHomeScreen.loadAd(adRequest);
            }
        }


    }


    @Override
    public int getItemCount() {

        // A null or empty list gives 0 rows, so getItemViewType and onBindViewHolder are never
        // called for it.
        return projectListResponse != null && projectListResponse.size() > 0 ? projectListResponse.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only view type 1 is an ad; every other value, including unknown ones, is treated as
        // content.
        if (projectListResponse.get(position).getView_type() == 1) {
            return AD;
        }
        return CONTENT;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, android.view.View v, int Operation);
    }

    // for adViewHomeScreen
    private static class ViewHolderAds extends RecyclerView.ViewHolder {

        RelativeLayout relAdsRootLayout;
        private AdView adViewHomeScreen;
        /**
         * False on a new holder and set true right before its first loadAd; it is never reset
         * afterwards.
         */
        boolean adLoaded;

        ViewHolderAds(View view) {
            super(view);
            adViewHomeScreen = view.findViewById(R.id.adViewHomeScreen);
            relAdsRootLayout = view.findViewById(R.id.relAdsRootLayout);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView title, sourceName, serialNumber;
        private TextView fullSummary;
        private ImageView share, imgSearchfavourite;
        private RelativeLayout headerMainLayout;
        private LinearLayout childManinLayout;
        private CheckBox favourites;
        /**
         * Replaced on every bind by onBindViewHolder.
         */
        SmallBang mSmallBang;

        ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            serialNumber = v.findViewById(R.id.seriolNumberHeader);
            fullSummary = v.findViewById(R.id.fullSummary);
            sourceName = v.findViewById(R.id.sourceName);
            // The underline is added to whatever paint flags the view already has.
            sourceName.setPaintFlags(sourceName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            serialNumber.setTypeface(null, Typeface.BOLD);
            title.setTypeface(null, Typeface.BOLD);
            share = v.findViewById(R.id.share);
            imgSearchfavourite = v.findViewById(R.id.imgSearchfavourite);
            headerMainLayout = v.findViewById(R.id.headerMainLayout);
            childManinLayout = v.findViewById(R.id.childManinLayout);
            favourites = v.findViewById(R.id.favourites);
            // The checkbox stays hidden in this layout, and the favourite icon is the visible
            // control.
            favourites.setVisibility(View.GONE);
        }
    }

}
