/*
 * Formatting helpers and two small UI builders. formatDuration splits a millisecond count into
 * hours, minutes and seconds and picks a pattern with or without hours. formatSize scales a byte
 * count by powers of 1024 and picks a unit. The instance methods return a rename AlertDialog built
 * around a caller-supplied EditText and a three-item ListPopupWindow anchored to a view, and the
 * caller shows them.
 */
package com.pelvavo.videoplayer.format;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.SimpleAdapter;

import app.util.strings.StringDecoder;

import com.pelvavo.videoplayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaUtils {

    public static String formatDuration(int milliSecond) {
        // Worked example: 3,723,000 ms gives hours 1; the remainder 123,000 gives minutes 2, and
        // the final 3,000 gives seconds 3.
        int hours = milliSecond / (1000 * 60 * 60);
        int minutes = (milliSecond % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = ((milliSecond % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Three values go to the hours pattern only when hours is positive; otherwise two values
        // go to the shorter pattern.
        if (hours > 0) return String.format(StringDecoder.decode(108) , hours , minutes , seconds);
        else           return String.format(StringDecoder.decode(109) , minutes, seconds);
    }

    public static String formatSize(long _size) {
        // Non-positive sizes return a fixed decoded string before any logarithm, since log10 of
        // zero or less is not finite.
        if (_size <= 0) return StringDecoder.decode(100);
        String[] units = new String[] { StringDecoder.decode(101) , StringDecoder.decode(102) , StringDecoder.decode(103) , StringDecoder.decode(104) , StringDecoder.decode(105)};
        // digitGroups is the floor of the base-1024 logarithm. For 1,572,864 bytes, 6.197 / 3.010
        // = 2.06 gives 2, and 1,572,864 / 1024^2 = 1.5 is shown with units[2]. For 1,000 bytes the
        // result is 0 and units[0].
        int digitGroups  = (int) (Math.log10(_size) / Math.log10(1024));
        return new DecimalFormat(StringDecoder.decode(106)).format(_size / Math.pow(1024 , digitGroups)) + StringDecoder.decode(107) + units[digitGroups];
    }

    /**
     * The title argument fills the EditText, not the dialog title. Both buttons have null
     * listeners, so either one just dismisses, and the caller reads the edit from its own
     * EditText.
     */
    public AlertDialog createRenameDialog(Context context, String _title, EditText _editText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(StringDecoder.decode(117));
        _editText.setText(_title);
        builder.setView(_editText);
        builder.setPositiveButton(StringDecoder.decode(118), null);
        builder.setNegativeButton(StringDecoder.decode(119), null);
        return builder.create();
    }

    public ListPopupWindow createPopupMenu(Context context , View anchor) {
        final ListPopupWindow menu = new ListPopupWindow(context);
        List<HashMap<String , String>> data = new ArrayList<>();
        if (data.isEmpty())  {
            data.clear();
            HashMap<String , String> info = new HashMap<>();
            info.put(StringDecoder.decode(110), StringDecoder.decode(111));
            data.add(info);
            info = new HashMap<>();
            info.put(StringDecoder.decode(112), StringDecoder.decode(113));
            data.add(info);
            info = new HashMap<>();
            info.put(StringDecoder.decode(114), StringDecoder.decode(115));
            data.add(info);
        }
        // Each map holds one key-value pair; the adapter binds the value under the decoded key
        // into item_text.
        final SimpleAdapter adapter = new SimpleAdapter(context, data, R.layout.media_menu_item,
                                      new String[]{StringDecoder.decode(116)},
                                      new int[]{ R.id.item_text});
        menu.setAnchorView(anchor);
        menu.setAdapter(adapter);
        // 130 dp is converted to pixels with rounding: density 2.0 gives 260.5, which is truncated
        // to 260.
        menu.setWidth((int)(130 * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f));
        // The offset moves the popup right by the anchor width minus the menu width: a 300 px
        // anchor and a 260 px menu give 40. An anchor not yet laid out reports width 0.
        menu.setHorizontalOffset(anchor.getWidth() - menu.getWidth());
        return menu;
    }

}
