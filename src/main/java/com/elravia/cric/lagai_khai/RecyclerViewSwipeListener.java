package com.elravia.cric.lagai_khai;

import android.support.v7.widget.RecyclerView;

/**
 * Turns a fling on a vertical list into a swipe: the finger moving down (a negative velocity, as
 * RecyclerView reports it) calls onSwipeDown, moving up calls onSwipeUp.
 */
public abstract class RecyclerViewSwipeListener extends RecyclerView.OnFlingListener {
    private final boolean consumeFling;

    /**
     * @param consumeFling true to take the fling over, so the list does not scroll with it
     */
    public RecyclerViewSwipeListener(boolean consumeFling) {
        this.consumeFling = consumeFling;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if (velocityY < 0) {
            onSwipeDown();
        } else if (velocityY > 0) {
            onSwipeUp();
        } else {
            return false;
        }
        return consumeFling;
    }

    public abstract void onSwipeUp();

    public abstract void onSwipeDown();
}
