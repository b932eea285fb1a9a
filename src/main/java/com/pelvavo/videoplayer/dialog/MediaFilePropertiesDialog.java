/*
 * Shows a centred, untitled dialog with one media file's name, location, duration, size and
 * resolution, taken from a MediaDetails of ready-made strings. The constructor stores its
 * arguments and calls show(), which runs onCreate on first display. onCreate inflates the layout,
 * wires the OK button, fills the text views and then sizes the window. Clicks routed to onClick
 * close it, and so does the back key, since the dialog is cancelable.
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
import com.pelvavo.videoplayer.model.MediaDetails;

public class MediaFilePropertiesDialog extends Dialog implements View.OnClickListener {

    public Activity activity;
    MediaDetails details;

    /**
     * Fields are assigned before show() because show() triggers onCreate, which reads details.
     */
    public MediaFilePropertiesDialog(Activity activity, MediaDetails details) {
        super(activity);
        this.activity = activity;
        this.details = details;
        show();
    }

    public void resizeWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the screen width minus 8 percent, in integer math: 1080 px gives 1080 - 86 =
        // 994 px.
        params.width = activity.getResources().getDisplayMetrics().widthPixels - (activity.getResources().getDisplayMetrics().widthPixels * 8 / 100);
        window.setAttributes(params);
    }

    /**
     * The title is the name up to its last decoded separator, or the whole name when it has none.
     */
    public void populateDetails(MediaDetails details) {
        // Both the title and file_name come from getName(); only the title is cut.
        int end = details.getName().lastIndexOf(StringDecoder.decode(28));
        ((TextView) findViewById(R.id.dialog_title)).setText(details.getName().substring(0, end < 0 ? details.getName().length() : end));
        ((TextView) findViewById(R.id.file_name)).setText(details.getName());
        ((TextView) findViewById(R.id.file_location)).setText(details.getLocation());
        ((TextView) findViewById(R.id.file_duration)).setText(details.getDuration());
        ((TextView) findViewById(R.id.file_size)).setText(details.getSize());
        ((TextView) findViewById(R.id.file_resolution)).setText(details.getResolution());
    }

    @Override
    public void onClick(View view) {
        // Any click reaching here closes the dialog; the OK button is the only view this class
        // registers.
        switch (view.getId()) {
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_file_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        // The text views exist only after setContentView, so populating has to follow it.
        populateDetails(details);
        resizeWindow();
        setCancelable(true);
    }
}
