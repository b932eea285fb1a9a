/*
 * Holds the title, size, duration and thumbnail views of one video_list_item row, plus the
 * position given at creation, for VideoArrayAdapter to fill.
 */
package com.pelvavo.videoplayer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavo.videoplayer.R;

public class VideoItemViewHolder {

    TextView titleView;
    TextView sizeView;
    TextView durationView;
    ImageView thumbnailView;
    int position;

    VideoItemViewHolder(View v, int position) {
        titleView = v.findViewById(R.id.txtTitle);
        sizeView = v.findViewById(R.id.txtSize);
        durationView = v.findViewById(R.id.txtduration);
        thumbnailView = v.findViewById(R.id.imgIcon);
        this.position = position;
    }
}
