/*
 * Turns remote key presses into numbered player actions. keyActions maps each key code to an
 * action number and stays empty until mapKeyCodes or setDefaultKeyMappings fills it. Until then
 * every lookup yields -1 and keys keep their normal dispatch. dispatchKeyEvent tries the added key
 * listeners first and passes non-down events and panel-confirm keys to normal dispatch. It then
 * handles action 11 whether or not the view is full screen, and the remaining actions only in full
 * screen.
 */
package com.player.framework.view.mediaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.player.framework.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Uses a remote to control the view
 */
public class TvMediaView extends MediaView {
    /**
     * One action per key code: mapping a key again overwrites its old action, while one action may
     * own many key codes.
     */
    private HashMap<Integer, Integer> keyActions;
    private ArrayList<View.OnKeyListener> keyListeners;

    public TvMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keyActions = new HashMap<>();
        init();
    }

    private void init() {
        findViews();
        setupListeners();
    }

    /**
     * Unmapped key codes give -1, which reaches the switch's default and so falls through to
     * normal dispatch.
     */
    private int getActionForKeyCode(int keyCode) {
        if (keyActions == null) {
            keyActions = new HashMap<>();
        }

        if (keyActions.containsKey(keyCode)) {
            return keyActions.get(keyCode);
        }
        return -1;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Added key listeners get first pick, and the first to return true consumes the event.
        if (keyListeners != null) {
            for (View.OnKeyListener l : keyListeners) {
                if (l.onKey(this, event.getKeyCode(), event)) {
                    return true;
                }
            }
        }

        //ignore keyup
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // Only ACTION_DOWN events, including repeats from a held key, reach the action table.
            return super.dispatchKeyEvent(event);
        }

        //center and enter go to super while the menu, info or settings show
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER ||
                event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) && (isControllerVisible() || isInfoVisible() || isSettingsVisible())) {
            return super.dispatchKeyEvent(event);
        }

        // With the default mappings, for example, KEYCODE_MENU gives 10 and KEYCODE_ENTER gives 3.
        int action = getActionForKeyCode(event.getKeyCode());

        // Action 11 is handled before the isFullScreen() check, so it leaves full screen even when the other
        // actions are ignored.
        if (action == 11) {
            setFullScreen(false);
            return true;
        }

        // All remaining actions apply only while isFullScreen() holds. Otherwise the event goes to the normal
        // dispatch.
        if (!isFullScreen()) {
            return super.dispatchKeyEvent(event);
        }

        switch (action) {
            // Consumed only when isPlaying() holds. Otherwise the key keeps its usual behaviour.
            case 3:
                if (isPlaying()) {
                    toggleController();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            // Focus moves to the first of two views when it is visible, else to the second.
            case 4:
                togglePlayPause();
                showControls();
                if (findViewById(R.id.m).getVisibility() == VISIBLE) {
                    findViewById(R.id.m).requestFocus();
                } else {
                    findViewById(R.id.n).requestFocus();
                }
                return true;
            case 5:
                showControls();
                if (findViewById(R.id.t) != null) {
                    findViewById(R.id.k).requestFocus();
                }
                if (findViewById(R.id.t) != null) {
                    findViewById(R.id.k).performClick();
                }
                return true;
            case 6:
                showControls();
                if (findViewById(R.id.t) != null) {
                    findViewById(R.id.t).requestFocus();
                }
                if (findViewById(R.id.t) != null) {
                    findViewById(R.id.t).performClick();
                }
                return true;
            case 7:
                toggleController();
                return true;
            case 8:
                toggleSettings();
                return true;
            case 9:
                toggleInfo();
                return true;
            // Opens the info unless it shows, then the settings unless they show.
            case 10:
                if (!isInfoVisible()) {
                    toggleInfo();
                }
                if (!isSettingsVisible()) {
                    toggleSettings();
                }
                return true;
            // Unlike the other cases this breaks, so after the request the event still goes to
            // normal dispatch and its result is returned.
            case 12:
                if(getMediaActionListener() != null) {
                    getMediaActionListener().onControlsRequested();
                }
                break;
            // Includes -1 and action 2. The defaults map back to 2, which has no case, so unless a
            // key listener takes it, back always reaches normal dispatch.
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    private void setupListeners() {

    }

    private void findViews() {

    }

    /**
     * Listeners are asked in the order they were added. A null argument is ignored, though the
     * list is still created.
     */
    public final void addKeyListener(View.OnKeyListener l) {
        if (keyListeners == null) {
            keyListeners = new ArrayList<>();
        }
        if (l != null) {
            keyListeners.add(l);
        }
    }

    /**
     * Actions 4, 7, 11 and 12 get no key here and stay inert until mapKeyCodes assigns one; enter
     * and center both map to 3.
     */
    public void setDefaultKeyMappings() {
        if (keyActions == null) {
            keyActions = new HashMap<>();
        }
        mapKeyCodes(2, KeyEvent.KEYCODE_BACK);
        mapKeyCodes(3, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER);
        mapKeyCodes(5, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        mapKeyCodes(6, KeyEvent.KEYCODE_MEDIA_REWIND);
        mapKeyCodes(8, KeyEvent.KEYCODE_F6);
        mapKeyCodes(9, KeyEvent.KEYCODE_F5);
        mapKeyCodes(10, KeyEvent.KEYCODE_MENU);
    }

    /**
     * Replaces the action's whole key set. Example: after the defaults, mapKeyCodes(3,
     * KEYCODE_ENTER) drops KEYCODE_DPAD_CENTER from 3. A key code already bound elsewhere moves to
     * this action, and passing no key codes just unmaps it.
     */
    public void mapKeyCodes(int action, int... keyCodes) {
        if (keyActions == null) {
            keyActions = new HashMap<>();
        } else {
            //drop the key codes previously mapped to this action
            unmapAction(action);
        }

        for (int i = 0; i < keyCodes.length; i++) {
            keyActions.put(keyCodes[i], action);
        }


    }

    public void unmapAction(int action) {
        if (keyActions == null) {
            return;
        }
        // Iterator.remove is used so entries can be dropped mid-iteration without a
        // ConcurrentModificationException.
        for (Iterator<Integer> iterator = keyActions.keySet().iterator(); iterator.hasNext(); ) {
            Integer key = iterator.next();
            Integer value = keyActions.get(key);
            if (value == action) {
                iterator.remove();
            }
        }
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        // Replaces every listener; null only clears them.
        keyListeners = new ArrayList<>();
        addKeyListener(listener);
    }

}
