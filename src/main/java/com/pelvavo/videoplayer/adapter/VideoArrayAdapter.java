/*
 * Fills an ArrayAdapter-backed list with video rows from a list of MediaFile, showing title, size,
 * duration and a thumbnail for each. Every getView call inflates a new row and reaches its views
 * through a VideoItemViewHolder. A stored thumbnail bitmap is shown directly; otherwise Glide
 * draws one from the video file.
 */
package com.pelvavo.videoplayer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.pelvavo.videoplayer.R;
import com.pelvavo.videoplayer.format.MediaUtils;
import com.pelvavo.videoplayer.model.MediaFile;

import app.util.strings.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class VideoArrayAdapter extends ArrayAdapter {
    List<MediaFile> items;
    Context context;

    public VideoArrayAdapter(Activity activity, int mode, ArrayList<MediaFile> items) {
        super(activity, mode, items);
        this.items = items;
        this.context = activity;

    }


    public int getCount() {
        return items.size();
    }


    public Object getItem(int position) {
        return items.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is never reused, so each call builds a fresh row; this is the ViewHolder
        // lint warning that the annotation suppresses.
        View view = LayoutInflater.from(context).inflate(R.layout.video_list_item, parent, false);
        VideoItemViewHolder holder = new VideoItemViewHolder(view, position);

        MediaFile item = ((MediaFile) getItem(position));
        // With no stored bitmap, Glide loads an image from the file path into the icon,
        // centre-cropped. It shows the mix drawable while loading and again if the load fails.
        if (item.getThumbnail() == null) {
            // load a thumbnail from the video file itself
            Glide.with(context).load(item.getFilePath()).
                    transition(new DrawableTransitionOptions().crossFade()).apply(new RequestOptions().placeholder(R.drawable.mix).
                    error(R.drawable.mix).centerCrop()).into(holder.thumbnailView);
        } else {
            holder.thumbnailView.setImageBitmap(item.getThumbnail());
        }
        holder.titleView.setText(item.getTitle());
        // Selecting the title is what lets a marquee-ellipsized TextView scroll a long title.
        holder.titleView.setSelected(true);
        // The size text is a prefix returned by StringDecoder.decode, followed by the size as
        // formatted by MediaUtils.
        holder.sizeView.setText(StringDecoder.decode(251) + MediaUtils.formatSize(item.getSize()));
        holder.durationView.setText(MediaUtils.formatDuration(item.getLength()));

        return view;
    }
}
