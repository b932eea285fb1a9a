/*
 * Inflates each screen and dialog layout without its activity and checks that chosen views have
 * the classes the assertions name, so a layout edit that changes one of those types fails here.
 */
package com.pelvavo.videoplayer;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyScreenAndDialogInflatesWithTheViewsItsCodeCasts() {
        // A bare Activity only supplies a themed context for the inflater.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);

        // A null root inflates the tree without attaching it anywhere.
        View player = inflater.inflate(R.layout.activity_video_view, null);
        // The VideoView's parent, not the VideoView itself, must be a RelativeLayout.
        assertTrue(player.findViewById(R.id.videoView).getParent() instanceof RelativeLayout);
        // Inflation builds AdView through its (Context, AttributeSet) constructor.
        assertTrue(player.findViewById(R.id.adView) instanceof AdView);
        assertTrue(inflater.inflate(R.layout.audiotracks_dialog, null).findViewById(R.id.radio_group) instanceof RadioGroup);
        assertTrue(inflater.inflate(R.layout.media_menu_item, null).findViewById(R.id.item_text) instanceof TextView);
        assertTrue(inflater.inflate(R.layout.media_file_properties_dialog, null).findViewById(R.id.file_resolution) instanceof TextView);
        assertTrue(inflater.inflate(R.layout.media_folder_properties_dialog, null).findViewById(R.id.ok_button) instanceof Button);
        assertTrue(inflater.inflate(R.layout.folder_list_item, null).findViewById(R.id.no_of_videos) instanceof TextView);
        assertTrue(inflater.inflate(R.layout.video_list_item, null).findViewById(R.id.imgIcon) instanceof ImageView);
    }
}
