/*
 * Every gesture must be implemented except the long press; swipes and scrolls carry the touch's x
 * and y.
 */
package com.player.framework.view.mediaview;

/** Touch gestures on a MobileMediaView. */
public interface MediaGestureListener {
    void onSwipeLeft(float x, float y);

    void onSwipeRight(float x, float y);

    void onScrollUp(float x, float y);

    void onScrollDown(float x, float y);

    void onTouched();

    default void onLongPressed() {
    }
}
