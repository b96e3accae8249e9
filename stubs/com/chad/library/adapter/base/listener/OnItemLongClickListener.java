// Stand-in for OnItemLongClickListener of BaseRecyclerViewAdapterHelper, which no registry here
// serves: written from its one caller.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Finds the row under a long press on the RecyclerView and reports it with its adapter position.
 */
public abstract class OnItemLongClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;

    public abstract void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView recyclerView, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent press) {
                    View child = recyclerView.findChildViewUnder(press.getX(), press.getY());
                    if (child != null) {
                        // Passes any child under the press with its raw adapter position, unlike
                        // the library's SimpleClickListener, which skips header and footer rows
                        // and subtracts the header count.
                        onSimpleItemLongClick((BaseQuickAdapter) recyclerView.getAdapter(), child,
                                recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }
        detector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
