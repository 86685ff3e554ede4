/*
 * Renders a list of DataModel entries as RecyclerView rows, mixing expandable text rows with
 * banner-ad rows according to each entry's view type. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in. A content row
 * gets a numbered title, an HTML title and summary, and a header whose tap expands or collapses
 * the summary, while an ad row requests a fresh banner. Taps on the source name, the delete icon
 * and the share icon are not acted on here but passed to the OnItemClickListener with an operation
 * code. Without a call to setOnItemClickListener those taps are ignored.
 */
package com.ralvifen.Adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
import com.ralvifen.HealthTopicLocallDatabase.HealthTopicDB;
import com.ralvifen.Interfaces.OnFavouriteRemoveListener;
import com.ralvifen.Model.DataModel;
import com.ralvifen.R;

import java.util.List;

public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns one of these two values; onCreateViewHolder tests only for AD, so
     * any other value gets the result layout.
     */
    private static final int CONTENT = 0;
    private static final int AD = 1;
    private List<DataModel> projectListResponse;
    private Activity ctx;
    HealthTopicDB healthTopicDB;
    private OnItemClickListener mOnItemClickListener;
    private OnFavouriteRemoveListener listener;

    public FavoritesAdapter(Activity ctx, List<DataModel> projectListResponse, OnFavouriteRemoveListener
            listener) {
        this.ctx = ctx;
        this.projectListResponse = projectListResponse;
        this.listener = listener;
        // Item ids are the positions themselves (see getItemId), so after a row is removed every
        // later row takes a new id.
        setHasStableIds(true);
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
        // The item is read before the type check, so ad rows also need a DataModel entry in the
        // list; an index outside the list throws here, outside the try block.
        final DataModel itemData = projectListResponse.get(position);
        try {
            if (holder instanceof ViewHolder) {

                final ViewHolder viewHolder = (ViewHolder) holder;
                // Keeps RecyclerView from putting this holder in its recycled view pool while the
                // flag stays false.
                viewHolder.setIsRecyclable(false);
                // A serial number of 3 shows as "3. " with a trailing space.
                viewHolder.serialNumber.setText(itemData.getSerialNumber() + ". ");

                // TextUtils.isEmpty covers both null and "" titles; a present title is parsed as
                // HTML and also shown, underlined, as the source-name link.
                if (!TextUtils.isEmpty(itemData.getTitle())) {
                    viewHolder.title.setText(Html.fromHtml(itemData.getTitle()));
                    viewHolder.sourceName.setText(Html.fromHtml(itemData.getTitle()));
                } else {
                    viewHolder.title.setText("N/A");
                }
                if (!TextUtils.isEmpty(itemData.getFullSummary())) {
                    viewHolder.fullSummary.setText(Html.fromHtml(itemData.getFullSummary()));
                } else {
                    viewHolder.fullSummary.setText("N/A");
                }

                viewHolder.headerMainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The expanded flag lives on the model, so two taps restore both the flag
                        // and the GONE visibility.
                        if (itemData.isExpend()) {
                            itemData.setExpend(false);
                            viewHolder.childManinLayout.setVisibility(View.GONE);
                        } else {
                            viewHolder.childManinLayout.setVisibility(View.VISIBLE);
                            itemData.setExpend(true);
                        }
                    }
                });

                // The holder constructor hides this checkbox; here only its checked state is made
                // to mirror the model.
                if (itemData.isFavouirte()) {
                    viewHolder.favourites.setChecked(true);
                } else {
                    viewHolder.favourites.setChecked(false);
                }

                viewHolder.sourceName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            // Operation 1 is a source-name tap; the position is the one captured
                            // at bind time, not re-read at click time.
                            mOnItemClickListener.onItemClick(position, view, 1);
                        }
                    }
                });

                viewHolder.deleteFavourites.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            // Operation 2 is a delete-icon tap; the adapter itself changes neither
                            // the list nor the database.
                            mOnItemClickListener.onItemClick(position, view, 2);

                        }
                    }
                });

                viewHolder.share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            // Operation 3 is a share tap.
                            mOnItemClickListener.onItemClick(position, view, 3);
                        }
                    }
                });

            } else {

                ViewHolderAds vItem = (ViewHolderAds) holder;
                vItem.setIsRecyclable(false);
                // A new AdRequest is built and loaded on every bind of an ad row.
                AdRequest adRequest = new AdRequest.Builder().build();
                vItem.adViewHomeScreen.loadAd(adRequest);
            }

        } catch (Exception e) {
            // Any exception while binding is only printed, leaving the row partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return projectListResponse.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 0 means content; every other value is shown as an ad row.
        if (projectListResponse.get(position).getView_type() == 0) {
            return CONTENT;
        } else {
            return AD;
        }
    }

    public interface OnItemClickListener {
        /**
         * In this adapter, Operation is 1 for the source name, 2 for delete and 3 for share.
         */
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
        private TextView title, sourceName, serialNumber;
        private TextView fullSummary;
        private ImageView share, imgSearchfavourite, deleteFavourites;
        private RelativeLayout headerMainLayout;
        private LinearLayout childManinLayout;
        private CheckBox favourites;


        public ViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.title);
            serialNumber = v.findViewById(R.id.seriolNumberHeader);
            fullSummary = v.findViewById(R.id.fullSummary);
            sourceName = v.findViewById(R.id.sourceName);
            // Adds UNDERLINE_TEXT_FLAG to the existing paint flags, keeping any that are already
            // set.
            sourceName.setPaintFlags(sourceName.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            share = v.findViewById(R.id.share);
            headerMainLayout = v.findViewById(R.id.headerMainLayout);
            childManinLayout = v.findViewById(R.id.childManinLayout);
            favourites = v.findViewById(R.id.favourites);
            deleteFavourites = v.findViewById(R.id.deleteFavourites);
            imgSearchfavourite = v.findViewById(R.id.imgSearchfavourite);
            // The shared search-result layout is reused here: the favourite icon and the checkbox
            // are hidden, and the delete icon is shown instead.
            imgSearchfavourite.setVisibility(View.GONE);
            favourites.setVisibility(View.GONE);
            deleteFavourites.setVisibility(View.VISIBLE);

            serialNumber.setTypeface(null, Typeface.BOLD);
            title.setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
