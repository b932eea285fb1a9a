/*
 * Lists every video the media store reports, once storage access is granted, grouped by parent
 * folder. Opening a folder hides the folder list and shows that folder's videos in a second
 * RecyclerView, until Back swaps the two again. readMediaStore fills the shared state: folders and
 * folderVideos are parallel lists with one index per folder, and resolutions holds a value per
 * MediaFile. Opening a folder points videos at that folder's list, and play, rename and the popup
 * menu all take row positions into it.
 */
package com.pelvavo.videoplayer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import app.util.strings.StringDecoder;

import com.pelvavo.videoplayer.adapter.FolderListAdapter;
import com.pelvavo.videoplayer.adapter.VideoListAdapter;
import com.pelvavo.videoplayer.dialog.MediaFilePropertiesDialog;
import com.pelvavo.videoplayer.dialog.MediaFolderPropertiesDialog;
import com.pelvavo.videoplayer.format.MediaUtils;
import com.pelvavo.videoplayer.listener.RecyclerTouchListener;
import com.pelvavo.videoplayer.model.FolderInfo;
import com.pelvavo.videoplayer.model.MediaDetails;
import com.pelvavo.videoplayer.model.MediaFile;
import com.pelvavo.videoplayer.storage.ShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The start screen: the device's videos by folder. Tapping a folder lists its videos, tapping a
 * video plays the folder from it, and long presses open a video's popup menu or a folder's
 * properties.
 */
public class MainActivity extends Activity {

    /**
     * Both permissions are requested together, but onCreate checks only the first one, read
     * access, before listing.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Index i here and index i of folderVideos describe the same folder, in the order the cursor
     * first met each folder.
     */
    private ArrayList<FolderInfo> folders = new ArrayList<>();
    private ArrayList<ArrayList<MediaFile>> folderVideos = new ArrayList<>();
    /**
     * readMediaStore fills this once per video and showProperties reads it back; the value is
     * whatever text the store's resolution column held.
     */
    private HashMap<MediaFile, String> resolutions = new HashMap<>();
    private MediaUtils mediaUtils = new MediaUtils();
    private RecyclerView folderList, videoList;
    /**
     * The opened folder's list, the very object held in folderVideos, so changes made by rename
     * reach both; it is null until a folder is tapped.
     */
    private ArrayList<MediaFile> videos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        folderList = findViewById(R.id.folder_list);
        folderList.setLayoutManager(new LinearLayoutManager(this));
        videoList = findViewById(R.id.video_list);
        videoList.setLayoutManager(new LinearLayoutManager(this));
        // Taps and long presses on video rows arrive here with the row's position, which indexes
        // videos.
        videoList.addOnItemTouchListener(new RecyclerTouchListener(this, videoList,
                new RecyclerTouchListener.ItemClickListener() {
                    @Override
                    public void onItemClick(View child, int position) {
                        play(position);
                    }

                    @Override
                    public void onItemLongClick(View child, int position) {
                        showPopupMenu(child, position);
                    }
                }));
        // Below Android 6 storage permissions are granted at install, so the list loads at once;
        // otherwise it loads from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(STORAGE[0]) == PackageManager.PERMISSION_GRANTED) {
            showFolders();
        } else {
            requestPermissions(STORAGE, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is not checked, and only the first result, read access, counts; on
        // denial no adapter is ever set and the folder list stays blank.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showFolders();
        }
    }

    private void showFolders() {
        readMediaStore();
        FolderListAdapter adapter = new FolderListAdapter(this, 0, folders,
                getString(R.string.video), folderVideos);
        adapter.setOnItemClickListener(new FolderListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                videos = folderVideos.get(position);
                videoList.setAdapter(new VideoListAdapter(MainActivity.this, 0, videos));
                folderList.setVisibility(View.GONE);
                videoList.setVisibility(View.VISIBLE);
            }
        });
        adapter.setOnItemLongClickListener(new FolderListAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                new MediaFolderPropertiesDialog(MainActivity.this, folders.get(position));
            }
        });
        folderList.setAdapter(adapter);
    }

    /**
     * Groups the media store's videos by parent folder. A FolderInfo keeps the path of a video in
     * it and already counts that first video.
     */
    private void readMediaStore() {
        // Column order in this projection fixes the indexes 0 to 4 read below; with no sort order
        // given, folders and videos keep the provider's row order.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.RESOLUTION}, null, null, null);
        // A null cursor leaves every list empty, so no folders are shown.
        if (cursor == null) {
            return;
        }
        // Maps a parent folder's path to its index in folders, so videos of one folder join one
        // entry however their rows interleave.
        HashMap<String, Integer> folderIndexes = new HashMap<>();
        while (cursor.moveToNext()) {
            MediaFile video = new MediaFile();
            video.setFilePath(cursor.getString(0));
            video.setTitle(cursor.getString(1));
            // The size is in bytes and the length in ms.
            video.setSize(cursor.getLong(2));
            video.setLength(cursor.getInt(3));
            resolutions.put(video, cursor.getString(4));

            File folder = new File(video.getFilePath()).getParentFile();
            Integer index = folderIndexes.get(folder.getPath());
            FolderInfo info;
            // The first video of a new folder takes the next index in both parallel lists, which
            // keeps the two lists the same length.
            if (index == null) {
                index = folders.size();
                folderIndexes.put(folder.getPath(), index);
                info = new FolderInfo();
                info.setName(folder.getName());
                info.setPath(video.getFilePath());
                folders.add(info);
                folderVideos.add(new ArrayList<MediaFile>());
            } else {
                info = folders.get(index);
                // Later videos only raise the count: with one.mp4 and then two.mp4 in Movies, the
                // count reaches 2.
                info.setFileCount(info.getFileCount() + 1);
            }
            // Size and duration add up every video, the first included: Movies with 1,536,000 and
            // 2,048 bytes gains 1,538,048.
            info.setSize(info.getSize() + video.getSize());
            info.setDuration(info.getDuration() + video.getLength());
            folderVideos.get(index).add(video);
        }
        cursor.close();
    }

    private void play(int position) {
        Intent intent = new Intent(this, VideoViewActivity.class);
        // The tapped row's index in videos goes along with the whole folder list, which travels
        // through putExtra's Serializable overload because ArrayList is Serializable.
        intent.putExtra(StringDecoder.decode(228), position);
        // The playlist goes last: where the two hidden keys coincide, the one put last stands.
        intent.putExtra(StringDecoder.decode(227), videos);
        startActivity(intent);
    }

    private void showPopupMenu(View row, final int position) {
        final ListPopupWindow menu = mediaUtils.createPopupMenu(this, row);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int item, long id) {
                menu.dismiss();
                // Row 0 plays, row 1 renames and any other row shows properties, so a row added to
                // the popup must be matched here.
                if (item == 0) {
                    play(position);
                } else if (item == 1) {
                    rename(position);
                } else {
                    showProperties(videos.get(position));
                }
            }
        });
        menu.show();
    }

    private void showProperties(MediaFile video) {
        // Name and location come from the current path, so a renamed file shows its new name.
        File file = new File(video.getFilePath());
        MediaDetails details = new MediaDetails();
        details.setName(file.getName());
        details.setLocation(file.getParent());
        details.setSize(MediaUtils.formatSize(video.getSize()));
        details.setDuration(MediaUtils.formatDuration(video.getLength()));
        // The dialog gets whatever the store returned for this video, which may be null.
        details.setResolution(resolutions.get(video));
        new MediaFilePropertiesDialog(this, details);
    }

    /**
     * Renames the file on disk to the new title, keeping its extension. An existing file of that
     * name is not overwritten.
     */
    private void rename(final int position) {
        final MediaFile video = videos.get(position);
        final EditText editText = new EditText(this);
        final AlertDialog dialog = mediaUtils.createRenameDialog(this, video.getTitle(), editText);
        // The dialog is shown before getButton because an AlertDialog creates its buttons only
        // when shown; before that, getButton returns null.
        dialog.show();
        // Replacing the positive button's listener stops the dialog's automatic dismiss, so both
        // outcomes below must dismiss it themselves.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(video.getFilePath());
                String title = editText.getText().toString();
                // lastIndexOf keeps only the last extension: clip.old.mp4 renamed to new becomes
                // new.mp4, and a name with no dot takes the title alone.
                int dot = file.getName().lastIndexOf('.');
                File renamed = new File(file.getParent(),
                        title + (dot < 0 ? "" : file.getName().substring(dot)));
                // exists() refuses any name already taken, the file's own included, so re-entering
                // the current title ends in the toast; renameTo returning false ends there too.
                if (!renamed.exists() && file.renameTo(renamed)) {
                    video.setFilePath(renamed.getPath());
                    video.setTitle(title);
                    videoList.getAdapter().notifyItemChanged(position);
                } else {
                    Toast.makeText(MainActivity.this, R.string.rename_failed, Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While a folder's videos are showing, Back returns to the folder list instead of leaving
        // the activity.
        if (videoList.getVisibility() == View.VISIBLE) {
            videoList.setVisibility(View.GONE);
            folderList.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // These item ids must match the cases in onOptionsItemSelected.
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.share_app);
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.open_store);
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.open_link);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                ShareHelper.shareApp(this);
                return true;
            case 1:
                ShareHelper.openAppStore(this);
                return true;
            case 2:
                ShareHelper.openLink(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
