/*
 * Turns touches on the view and on its overlay layout into gesture callbacks through an Android
 * GestureDetector. onTouch hands every motion event to the detector. The detector calls back
 * onFling, onLongPress and onSingleTapUp on this same object, and those forward to each registered
 * MediaGestureListener. A fling counts as a swipe only along its dominant axis, and only when both
 * distance and velocity on that axis exceed 100. A single tap first toggles whichever of the
 * controller, settings and info panels qualify, then notifies.
 */
package com.player.framework.view.mediaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.player.framework.R;

import java.util.ArrayList;

public class MobileMediaView extends MediaView implements View.OnTouchListener, GestureDetector.OnGestureListener {

    /**
     * Found during construction and given the same touch listener as the view itself, so touches
     * that land on it are fed to the detector too.
     */
    private FrameLayout overlayLayout;
    /**
     * Every notify call below is guarded by a null check on this list, so a null list, before
     * addGestureListener, only means the gesture goes unreported.
     */
    private ArrayList<MediaGestureListener> gestureListeners;

    private GestureDetector gestureDetector;

    public MobileMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters: the detector is built before any touch listener is set, and setTouchListeners
     * calls into overlayLayout, so findViews has to run before it.
     */
    private void init() {
        gestureDetector = new GestureDetector(getContext(), this);
        findViews();
        setTouchListeners();
    }

    private void setTouchListeners() {
        this.setOnTouchListener(this);
        overlayLayout.setOnTouchListener(this);
    }

    /**
     * Duplicates are not filtered, so a listener added twice is called twice per gesture.
     */
    public final void addGestureListener(MediaGestureListener listener) {
        if (gestureListeners == null) {
            gestureListeners = new ArrayList<>();
        }
        gestureListeners.add(listener);
    }

    /**
     * The notify methods iterate the list directly; each caller checks it for null first.
     */
    private void notifySingleTap() {
        for (MediaGestureListener l : gestureListeners) {
            l.onTouched();
        }
    }

    private void notifyLongPress() {
        for (MediaGestureListener l : gestureListeners) {
            l.onLongPressed();
        }
    }

    private void notifySwipeDown(float x, float y) {
        for (MediaGestureListener l : gestureListeners) {
            l.onScrollDown(x, y);
        }
    }

    private void notifySwipeLeft(float x, float y) {
        for (MediaGestureListener l : gestureListeners) {
            l.onSwipeLeft(x, y);
        }
    }

    private void notifySwipeRight(float x, float y) {
        for (MediaGestureListener l : gestureListeners) {
            l.onSwipeRight(x, y);
        }
    }

    private void notifySwipeUp(float x, float y) {
        for (MediaGestureListener l : gestureListeners) {
            l.onScrollUp(x, y);
        }
    }

    /**
     * Example: a fling from (100, 200) to (350, 230) has diffX 250 and diffY 30, so the horizontal
     * branch runs. With velocityX 800 both thresholds pass, and since diffX is positive it is a
     * right swipe. When the two distances are equal the vertical branch is taken.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Any exception from classification or from a listener is printed, and the fling is
        // reported as not handled.
        try {
            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            if (Math.abs(diffX) > Math.abs(diffY)) {
                if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                    if (diffX > 0) {
                        if (gestureListeners != null) {
                            // The point passed is the sum of the start and end coordinates, twice
                            // their midpoint: (450, 430) in the example above.
                            notifySwipeRight(e2.getX() + e1.getX(), e2.getY() + e1.getY());
                        }
                    } else {
                        if (gestureListeners != null) {
                            notifySwipeLeft(e2.getX() + e1.getX(), e2.getY() + e1.getY());
                        }
                    }
                    // Past the thresholds the fling is consumed even when no listener is
                    // registered.
                    return true;
                }
            } else {
                if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        if (gestureListeners != null) {
                            notifySwipeDown(e2.getX() + e1.getX(), e2.getY() + e1.getY());
                        }
                    } else {
                        if (gestureListeners != null) {
                            notifySwipeUp(e2.getX() + e1.getX(), e2.getY() + e1.getY());
                        }
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (gestureListeners != null) {
            notifyLongPress();
        }
    }

    /**
     * Scrolls are not consumed and produce no callbacks; only flings become swipes.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Each of toggleController, toggleSettings and toggleInfo runs when its own condition holds, before the listeners are told. The
     * tap is always consumed.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (isPlaying()) {
            toggleController();
        }
        if (isSettingsVisible()) {
            toggleSettings();
        }
        if (isInfoVisible()) {
            toggleInfo();
        }
        if (gestureListeners != null) {
            notifySingleTap();
        }
        return true;
    }

    /**
     * Returning true for the down event makes the detector, and so onTouch, report it handled,
     * which keeps the rest of the gesture coming to this view.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return gestureDetector.onTouchEvent(motionEvent);
    }

    private void findViews() {
        overlayLayout = findViewById(R.id.F);
    }
}
