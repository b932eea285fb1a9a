/*
 * Checks that a MediaFile's stored thumbnail reaches the icon in both video adapters, the
 * RecyclerView one and the list one.
 */
package com.pelvavo.videoplayer.adapter;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelvavo.videoplayer.R;
import com.pelvavo.videoplayer.model.MediaFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoAdaptersTest {

    @Test
    public void aStoredThumbnailShowsInARecycledRowAndInAListRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the bitmap's identity is compared, so its size does not matter.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        MediaFile withThumbnail = new MediaFile();
        withThumbnail.setThumbnail(bitmap);
        ArrayList<MediaFile> items = new ArrayList<>();
        items.add(new MediaFile());
        items.add(withThumbnail);

        VideoListAdapter adapter = new VideoListAdapter(activity, 0, items);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // Binding row 0, which has no thumbnail, and then row 1 into one holder imitates
        // recycling: row 1's bitmap must replace whatever row 0 left.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // assertSame requires the very Bitmap set on the MediaFile, not an equal copy.
        assertSame(bitmap, thumbnailOf(holder.itemView));

        // A null convertView makes getView inflate a new row.
        View row = new VideoArrayAdapter(activity, 0, items).getView(1, null, new FrameLayout(activity));
        assertSame(bitmap, thumbnailOf(row));
    }

    private static Bitmap thumbnailOf(View row) {
        // Throws ClassCastException if the icon holds anything but a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imgIcon)).getDrawable()).getBitmap();
    }
}
