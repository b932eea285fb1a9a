/*
 * Shows a centred, untitled dialog summarising a media folder: its name, the part of its path
 * before the last separator, its total duration and size formatted by MediaUtils, and a labelled
 * file count. Construction stores the activity and the FolderInfo, then calls show(), which
 * triggers onCreate. onCreate inflates the layout, wires the OK button, fills the views and
 * resizes the window to 92 percent of the screen width.
 */
package com.pelvavo.videoplayer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.strings.StringDecoder;

import com.pelvavo.videoplayer.R;
import com.pelvavo.videoplayer.format.MediaUtils;
import com.pelvavo.videoplayer.model.FolderInfo;

public class MediaFolderPropertiesDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    FolderInfo folder;

    /**
     * Assign the folder before show(), since onCreate runs from show() and reads it.
     */
    public MediaFolderPropertiesDialog(Activity activity , FolderInfo folder) {
        super(activity);
        this.activity = activity;
        this.folder = folder ;
        show();
    }

    public void resizeWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = activity.getResources().getDisplayMetrics().widthPixels - (activity.getResources().getDisplayMetrics().widthPixels * 8 / 100 );
        window.setAttributes(params);
    }

    /**
     * Location is the path up to, but not including, its last decoded separator. Duration goes to
     * formatDuration as milliseconds and size to formatSize as bytes. The file count is appended
     * to a decoded label.
     */
    public void populateFolder (FolderInfo folder) {
        ((TextView)findViewById(R.id.dialog_title)).setText(folder.getName());
        ((TextView)findViewById(R.id.file_location)).setText(folder.getPath().substring(0, folder.getPath().lastIndexOf(StringDecoder.decode(29))));
        ((TextView)findViewById(R.id.file_duration)).setText(MediaUtils.formatDuration(folder.getDuration()));
        ((TextView)findViewById(R.id.file_size)).setText(MediaUtils.formatSize(folder.getSize()));
        ((TextView)findViewById(R.id.no_of_files)).setText(StringDecoder.decode(30) + folder.getFileCount());
    }

    @Override
    public void onClick(View view) {
        // Any click reaching here closes the dialog; only the OK button is registered.
        switch (view.getId()) {
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, which locks the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_folder_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        populateFolder(folder);
        resizeWindow();
        setCancelable(true);
    }
}
