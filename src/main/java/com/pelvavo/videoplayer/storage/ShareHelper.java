/*
 * Starts outside activities from a Context, building each Intent from decoded action, type, extra
 * and URI strings. shareApp opens a chooser with text that includes the app name. openAppStore
 * tries one intent and falls back to a second, and openLink shows a toast when its intent cannot
 * start.
 */
package com.pelvavo.videoplayer.storage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.util.strings.StringDecoder;

import com.pelvavo.videoplayer.R;

public class ShareHelper {

    public static void shareApp(Context _context) {
        String appName        = _context.getResources().getString(R.string.app_name);
        final Intent intent   = new Intent(StringDecoder.decode(133));
        intent.setType(StringDecoder.decode(134));
        // The text extra wraps the app name, read from resources, between two decoded strings; the
        // second extra holds the name alone.
        intent.putExtra(StringDecoder.decode(135) , StringDecoder.decode(136) + appName + StringDecoder.decode(137));
        intent.putExtra(StringDecoder.decode(138) , appName);
        // createChooser makes the user pick a target each time instead of using a default.
        _context.startActivity(Intent.createChooser(intent, StringDecoder.decode(139)));
    }

    public static void openAppStore(Context _context) {
        try {
            Intent intent = new Intent(StringDecoder.decode(144), Uri.parse(StringDecoder.decode(145)));
            _context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(StringDecoder.decode(146), Uri.parse(StringDecoder.decode(147)));
            _context.startActivity(intent);
        }
    }

    public static void openLink(Context _context) {
        try {
            Intent intent = new Intent(StringDecoder.decode(148), Uri.parse(StringDecoder.decode(149)));
            _context.startActivity(intent);
        } catch (Exception e) {
            // A failure to start the link shows a short toast instead of propagating.
            Toast.makeText(_context, StringDecoder.decode(150), Toast.LENGTH_SHORT).show();
        }
    }
}
