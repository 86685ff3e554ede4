/*
 * Binds a list of MoreAppsModel entries into a single-type RecyclerView row, each row showing an
 * app name and an icon taken from a drawable resource id. A tap on a row goes to the
 * OnItemClickListener with operation code 1 and the row's current adapter position; with no
 * listener set, taps are ignored.
 */
package com.ralvifen.Adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvifen.Model.MoreAppsModel;
import com.ralvifen.R;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {

    private ArrayList<MoreAppsModel> items = new ArrayList<>();
    private Activity ctx;
    private OnItemClickListener mOnItemClickListener;


    public MoreAppsAdapter(Activity ctx, ArrayList<MoreAppsModel> items) {
        this.ctx = ctx;
        this.items = items;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_more_apps, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder vItem, final int position) {

        MoreAppsModel data = items.get(position);
        try {
            vItem.txtAppName.setText(data.getAppsName());
            // getAppIcon must return a valid drawable resource id; a bad id throws and is caught
            // below, leaving the row with its name but without its icon.
            vItem.imgAppIcons.setImageDrawable(ctx.getResources().getDrawable(data.getAppIcon()));
            vItem.lvMoreAppsRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at click time, so it follows any moves since
                        // binding; it can be RecyclerView.NO_POSITION (-1) when no position can be
                        // resolved.
                        mOnItemClickListener.onItemClick(vItem.getAdapterPosition(), v, 1);
                    }
                }
            });
        } catch (Exception e) {
            // A failure is only printed, and any text set before it stays.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, android.view.View v, int Operation);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtAppName;
        ImageView imgAppIcons;
        LinearLayout lvMoreAppsRoot;

        public ViewHolder(View v) {
            super(v);
            imgAppIcons = v.findViewById(R.id.imgAppIcons);
            txtAppName = v.findViewById(R.id.txtAppName);
            lvMoreAppsRoot=v.findViewById(R.id.lvMoreAppsRoot);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
