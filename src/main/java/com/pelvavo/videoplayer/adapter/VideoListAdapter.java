/*
 * Shows video files in a RecyclerView, one row per MediaFile with title, size, duration and
 * thumbnail. Holders are created once per recycled row and filled again in onBindViewHolder. The
 * thumbnail is either the stored bitmap or one Glide loads from the file path. The constructor
 * keeps a reference to the caller's list, so the caller must notify the adapter after changing
 * that list.
 */
package com.pelvavo.videoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.pelvavo.videoplayer.R;
import com.pelvavo.videoplayer.format.MediaUtils;
import com.pelvavo.videoplayer.model.MediaFile;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<MediaFile> items;
    private Context context;
    int mode;

    public VideoListAdapter(Activity activity, int mode, ArrayList<MediaFile> items) {
        this.items = items;
        this.context = activity;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.video_list_item, viewGroup, false);
        // The second argument is the view type, which is 0 for every row because getItemViewType
        // is not overridden. The holder's position field therefore holds that type, not a row
        // index.
        return new VideoViewHolder(view,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VideoViewHolder holder = (VideoViewHolder) viewHolder;
        MediaFile item = items.get(i);
        // With no stored bitmap, Glide loads an image from the file. Starting a new request into
        // the view replaces any earlier request for it, so a recycled row does not later show the
        // previous item's image.
        if (item.getThumbnail() == null) {
            // load a thumbnail from the video file itself
            Glide.with(context).load(item.getFilePath()).
                    transition(new DrawableTransitionOptions().crossFade()).apply(new RequestOptions().placeholder(R.drawable.mix).
                    error(R.drawable.mix).centerCrop()).into(holder.thumbnailView);
        } else {
            // A recycled row may still have a load pending for its previous item.
            Glide.with(context).clear(holder.thumbnailView);
            holder.thumbnailView.setImageBitmap(item.getThumbnail());
        }
        holder.titleView.setText(item.getTitle());
        // Selecting the title is what lets a marquee-ellipsized TextView scroll a long title.
        holder.titleView.setSelected(true);
        holder.sizeView.setText(" Size: " + MediaUtils.formatSize(item.getSize()));
        holder.durationView.setText(MediaUtils.formatDuration(item.getLength()));


    }


    /**
     * Finds the four row views once when the holder is created, so each later bind only sets their
     * contents.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView sizeView;
        TextView durationView;
        ImageView thumbnailView;
        int position;

        public VideoViewHolder(View v, int position) {
            super(v);
            titleView = v.findViewById(R.id.txtTitle);
            sizeView = v.findViewById(R.id.txtSize);
            durationView = v.findViewById(R.id.txtduration);
            thumbnailView = v.findViewById(R.id.imgIcon);
            this.position = position;

        }
    }
}
