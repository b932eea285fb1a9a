/*
 * Reuses MainActivityTest.start for the launch. It then reads the rows through the lists' adapters
 * rather than their laid-out child views, and clicks the first folder row to fill the video list
 * before printing it.
 */
package com.pelvavo.videoplayer;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. It starts the app under Robolectric as Android would, on
 * the folder of video files named by the system property mediastore.folder, and prints what the
 * start screen lists, then the titles in the first folder.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void printTheStartScreen() {
        // With the property unset, System.setProperty inside start throws a NullPointerException.
        MainActivity activity = MainActivityTest.start(System.getProperty("mediastore.folder"));
        RecyclerView folders = activity.findViewById(R.id.folder_list);
        System.out.println("Folders:");
        print(folders, R.id.folder_name, R.id.no_of_videos);
        // With no folders there is no row to click.
        if (folders.getChildCount() > 0) {
            folders.getChildAt(0).performClick();
            System.out.println("Videos in the first folder:");
            print((RecyclerView) activity.findViewById(R.id.video_list), R.id.txtTitle);
        }
    }

    /** Prints each row of the list as its adapter binds it, the given views' texts on one line. */
    private static void print(RecyclerView list, int... ids) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each row gets its own newly created and bound holder, so rows beyond the visible
            // area print too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // The leading space plus the space before each text indent every row by two, for
            // example "  Movies 2 Videos".
            StringBuilder line = new StringBuilder(" ");
            for (int id : ids) {
                line.append(' ').append(((TextView) holder.itemView.findViewById(id)).getText());
            }
            System.out.println(line);
        }
    }
}
