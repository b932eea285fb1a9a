/*
 * Drives MainActivity end to end under Robolectric. Each test writes zero-filled files into a
 * temporary folder, points FolderMediaStore at that folder, starts the activity with storage
 * already granted, and then acts through real touches, clicks, popup rows and dialogs. Helpers
 * idle the main looper after acting, so posted work has run before the asserts. The fixture yields
 * two folders: Clips with one video and Movies with two.
 */
package com.pelvavo.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.strings.StringDecoder;

import com.bumptech.glide.request.Request;
import com.pelvavo.videoplayer.dialog.MediaFilePropertiesDialog;
import com.pelvavo.videoplayer.dialog.MediaFolderPropertiesDialog;
import com.pelvavo.videoplayer.format.MediaUtils;
import com.pelvavo.videoplayer.model.MediaFile;

import mediastore.FolderMediaStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private RecyclerView folderList, videoList;

    /** Starts the app as Android would, the media-store stand-in serving the given folder. */
    static MainActivity start(String videoFolder) {
        // FolderMediaStore reads this property on every query, so it must be set before the
        // activity starts.
        System.setProperty("mediastore.folder", videoFolder);
        // Registered under the media store's authority, so the activity's query on the external
        // video uri reaches FolderMediaStore.
        Robolectric.setupContentProvider(FolderMediaStore.class, MediaStore.AUTHORITY);
        // Granting both permissions up front lets onCreate's check pass, so the folders load
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() runs create, start and resume and makes the activity visible, so list rows are
        // laid out for getChildAt.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Before
    public void startOnTwoFolders() throws Exception {
        // Paths sort Clips before Movies and one before two, which fixes the row order; the sizes
        // are the byte counts the assertions expect.
        video("Clips/three.avi", 10);
        video("Movies/one.mp4", 1536000);
        video("Movies/two.mp4", 2048);
        // Its extension is not a video one, so it is left out and Movies counts two videos.
        video("Movies/notes.txt", 5);
        activity = start(folder.getRoot().getPath());
        folderList = activity.findViewById(R.id.folder_list);
        videoList = activity.findViewById(R.id.video_list);
    }

    @Test
    public void listsEachFolderWithItsVideoCount() {
        assertEquals(2, folderList.getAdapter().getItemCount());
        assertEquals("Clips", text(folderList.getChildAt(0), R.id.folder_name));
        assertEquals("1 Video", text(folderList.getChildAt(0), R.id.no_of_videos));
        assertEquals("Movies", text(folderList.getChildAt(1), R.id.folder_name));
        assertEquals("2 Videos", text(folderList.getChildAt(1), R.id.no_of_videos));
    }

    @Test
    public void openingAFolderShowsItsVideosWithTheMixThumbnailWhenNoFrameLoads() throws Exception {
        // Like a device's decoder, refuse the test's files, which hold no image or video.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        openMovies();
        View row = videoList.getChildAt(0);
        assertEquals("one", text(row, R.id.txtTitle));
        assertEquals(" Size: " + MediaUtils.formatSize(1536000), text(row, R.id.txtSize));

        ImageView thumbnail = row.findViewById(R.id.imgIcon);
        // Glide keeps its request in the view's tag, which lets the test watch the thumbnail load.
        Request request = (Request) thumbnail.getTag();
        // Polls at most 500 rounds of 10 ms, about five seconds, idling the main looper so Glide's
        // result callbacks run.
        for (int i = 0; i < 500 && !request.isFailed() && !request.isComplete(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(request.isFailed());
        // A failed frame load must leave the mix drawable in the icon.
        assertEquals(R.drawable.mix, shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingTheSecondVideoPlaysTheFolderFromIt() {
        openMovies();
        // A down and then an up on the row's centre make a tap for the list's touch listener, at
        // position 1.
        touch(videoList.getChildAt(1), MotionEvent.ACTION_DOWN);
        touch(videoList.getChildAt(1), MotionEvent.ACTION_UP);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), started.getComponent().getClassName());
        // The playlist is read under the key play() uses for it; the whole folder arrives, not
        // only the videos from the tapped one onward.
        List<MediaFile> playlist = (List<MediaFile>) started.getSerializableExtra(StringDecoder.decode(227));
        assertEquals(2, playlist.size());
        assertEquals("one", playlist.get(0).getTitle());
        assertEquals("two", playlist.get(1).getTitle());
    }

    @Test
    public void popupRowTwoShowsTheVideosProperties() {
        openMovies();
        // Second video, third popup row: the branch that shows properties.
        choosePopupRow(1, 2);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MediaFilePropertiesDialog);
        assertEquals("two.mp4", text(dialog.getWindow().getDecorView(), R.id.file_name));
        assertEquals(new File(folder.getRoot(), "Movies").getPath(), text(dialog.getWindow().getDecorView(), R.id.file_location));
        assertEquals(MediaUtils.formatSize(2048), text(dialog.getWindow().getDecorView(), R.id.file_size));
    }

    @Test
    public void renameChangesTheFileOnDiskAndItsRowButNeverOverwrites() {
        openMovies();
        // First video, popup row 1: rename, turning one.mp4 into first.mp4.
        choosePopupRow(0, 1);
        renameTo("first");
        assertTrue(new File(folder.getRoot(), "Movies/first.mp4").exists());
        assertFalse(new File(folder.getRoot(), "Movies/one.mp4").exists());
        assertEquals("first", text(videoList.getChildAt(0), R.id.txtTitle));

        // two.mp4 already exists, so this rename is refused: both files stay, two.mp4 keeps its
        // 2,048 bytes and the row still reads first.
        choosePopupRow(0, 1);
        renameTo("two");
        assertTrue(new File(folder.getRoot(), "Movies/first.mp4").exists());
        assertEquals(2048, new File(folder.getRoot(), "Movies/two.mp4").length());
        assertEquals("first", text(videoList.getChildAt(0), R.id.txtTitle));
    }

    @Test
    public void longPressingAFolderShowsItsProperties() {
        // Row 1 is Movies; a long click opens its properties instead of its videos.
        folderList.getChildAt(1).performLongClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MediaFolderPropertiesDialog);
        assertEquals("Movies", text(dialog.getWindow().getDecorView(), R.id.dialog_title));
        // The folder size is the sum of its two videos, 1,538,048 bytes, before formatting.
        assertEquals(MediaUtils.formatSize(1536000 + 2048), text(dialog.getWindow().getDecorView(), R.id.file_size));
        assertEquals(StringDecoder.decode(30) + 2, text(dialog.getWindow().getDecorView(), R.id.no_of_files));
    }

    @Test
    public void eachMenuItemStartsItsIntent() {
        // Ids 0, 1 and 2 are the ones MainActivity adds; getNextStartedActivity removes each
        // intent it returns, so each check sees its own intent.
        shadowOf(activity).clickMenuItem(0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).clickMenuItem(1);
        assertEquals(StringDecoder.decode(144), shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).clickMenuItem(2);
        assertEquals(StringDecoder.decode(148), shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backFromTheVideosShowsTheFoldersAgain() {
        openMovies();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, folderList.getVisibility());
        assertEquals(View.GONE, videoList.getVisibility());
        assertFalse(activity.isFinishing());
    }

    /**
     * Writes a zero-filled file of the given size and creates any missing folders.
     */
    private void video(String path, int size) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
    }

    private void openMovies() {
        folderList.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choosePopupRow(int video, int row) {
        touch(videoList.getChildAt(video), MotionEvent.ACTION_DOWN);
        // Holding past the long-press timeout, with 100 ms to spare, fires the long press that
        // opens the popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Cancelling instead of lifting ends the gesture without also counting a tap.
        touch(videoList.getChildAt(video), MotionEvent.ACTION_CANCEL);
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void renameTo(String title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText editText = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        editText.setText(title);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(View row, int action) {
        long now = SystemClock.uptimeMillis();
        // The coordinates are the row's centre in the RecyclerView's space, because the event is
        // dispatched to the list and not to the row.
        MotionEvent event = MotionEvent.obtain(now, now, action,
                row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
        videoList.dispatchTouchEvent(event);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
