/*
 * Turns single taps on a RecyclerView's children into onItemClick calls. Every touch the list sees
 * first passes through onInterceptTouchEvent, which feeds it to a GestureDetector whose listener
 * reports only a finished single tap. A drag does not end as a tap, so the list keeps scrolling
 * normally.
 */
package com.garnodor.focos.bokeh.camera;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Calls onItemClick with the item's view and adapter position when an item is tapped once.
 */
public class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true on the UP event of
                // a tap, which is the signal onInterceptTouchEvent waits for.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
        View child = view.findChildViewUnder(event.getX(), event.getY());
        // The child test comes first, so events over empty space are never fed to the detector and
        // a tap there calls nothing.
        if (child != null && gestureDetector.onTouchEvent(event)) {
            // The position comes from the adapter, not the child's index among visible views, so
            // it stays right after the list scrolls.
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            // Consuming the event keeps it from the child views; other events return false and
            // reach the list and its children as usual.
            return true;
        }
        return false;
    }
}
