/*
 * Binds a single folder row through FolderListAdapter directly and reads its count text, once for
 * one file and once for three.
 */
package com.pelvavo.videoplayer.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvavo.videoplayer.R;
import com.pelvavo.videoplayer.model.FolderInfo;
import com.pelvavo.videoplayer.model.MediaFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FolderListAdapterTest {

    @Test
    public void rowSaysVideoForOneFileAndVideosForMore() {
        assertEquals("1 Video", countText(1));
        assertEquals("3 Videos", countText(3));
    }

    private static String countText(int fileCount) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the file count is set; every other field keeps a new FolderInfo's default.
        FolderInfo folder = new FolderInfo();
        folder.setFileCount(fileCount);
        ArrayList<FolderInfo> folders = new ArrayList<>();
        folders.add(folder);
        // "Video" is the word the adapter is given, as MainActivity passes its video string; the
        // expected texts show it pluralised for three.
        FolderListAdapter adapter = new FolderListAdapter(activity, 0, folders, "Video",
                new ArrayList<ArrayList<MediaFile>>());
        // A plain FrameLayout serves as the row's parent; view type 0 is the only type requested.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.no_of_videos)).getText().toString();
    }
}
