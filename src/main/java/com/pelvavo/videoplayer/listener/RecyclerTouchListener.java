/*
 * Turns touches on a RecyclerView into item click and long-click callbacks that carry the touched
 * child and its adapter position. onInterceptTouchEvent feeds events to a GestureDetector and
 * reports a click when the detector confirms a single tap. Long presses arrive separately through
 * the detector's onLongPress callback.
 */
package com.pelvavo.videoplayer.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private ItemClickListener listener;
    GestureDetector gestureDetector;

    public interface ItemClickListener {
        void onItemClick(View child, int position);
        void onItemLongClick(View child, int position);
    }

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true on the lifting
                // event of a tap, which triggers onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press fires after a delay, so the child is looked up from the press
                // coordinates. Its position may be RecyclerView.NO_POSITION while adapter changes
                // are pending.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only when the touch is over a child and a listener exists, because
        // && stops before onTouchEvent otherwise.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
            // Returning true intercepts the rest of the gesture, which the empty onTouchEvent
            // ignores.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

}
