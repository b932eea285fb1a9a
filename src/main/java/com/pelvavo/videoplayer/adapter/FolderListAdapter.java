/*
 * Shows folders in a RecyclerView, one row per FolderInfo, with the folder name and a count line
 * such as "3 videos" built from the folder's file count and the item name given to the
 * constructor. Click and long-click listeners are stored on the adapter and handed to each row
 * holder when the holder is created. The holder then reports the row's current adapter position to
 * those listeners.
 */
package com.pelvavo.videoplayer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavo.videoplayer.R;
import com.pelvavo.videoplayer.model.FolderInfo;
import com.pelvavo.videoplayer.model.MediaFile;

import java.util.ArrayList;
import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FolderInfo> folders;
    private Activity activity;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private ArrayList<ArrayList<MediaFile>> folderVideos;
    int mode;
    private String itemName;

    public FolderListAdapter(Activity activity, int mode,
                             ArrayList<FolderInfo> folders, String name, ArrayList<ArrayList<MediaFile>> folderVideos) {
        this.itemName = name;
        this.activity = activity;
        this.folderVideos = folderVideos;
        this.folders = folders;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.folder_list_item, viewGroup, false);
        // The second argument is the view type, not a row index, and the holder ignores it. The
        // listeners are captured here, so they must be set before rows are created: holders
        // already built keep the listeners they were given.
        return new FolderViewHolder(view, i, clickListener, longClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FolderViewHolder holder = (FolderViewHolder) viewHolder;
        FolderInfo f = folders.get(i);
        holder.folderNameView.setText(f.getName());
        // The item name gets a leading space and an "s" for any count other than 1. With name
        // "video", a count of 1 gives "1 video", 0 gives "0 videos" and 4 gives "4 videos".
        String text = " " + itemName;
        text += (f.getFileCount() != 1) ? "s" : "";
        int noOfVideos = f.getFileCount();
        holder.videoCountView.setText(noOfVideos + text);

    }

    public void setOnItemClickListener(FolderListAdapter.OnItemClickListener o) {
        this.clickListener = o;
    }

    public void setOnItemLongClickListener(FolderListAdapter.OnItemLongClickListener o) {
        this.longClickListener = o;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it changes when rows are inserted or removed above it.
        return position;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView folderNameView;
        TextView videoCountView;

        public FolderViewHolder(final View v, int position, final FolderListAdapter.OnItemClickListener clickListener, final FolderListAdapter.OnItemLongClickListener longClickListener) {
            super(v);
            folderNameView = v.findViewById(R.id.folder_name);
            videoCountView = v.findViewById(R.id.no_of_videos);


            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is read at click time so it matches the row's current place
                        // after inserts or removals. NO_POSITION means the row is being removed or
                        // its layout is pending, and in that case the click is dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            clickListener.onItemClick(v, position);
                        }
                    }
                }
            });
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            longClickListener.onItemLongClick(v, position);
                        }
                    }
                    // Returning true consumes the long press even when no listener is set, so no
                    // ordinary click follows it.
                    return true;
                }
            });


        }

    }
}
