package com.player.framework.view.ktoastlib;

/**
 * Estimates a display time in milliseconds from the message length. A length of 10 or less gives
 * 2000; longer lengths are rounded to the nearest ten, with 5 rounding up, at 65 ms per character,
 * so 17 characters give 20 × 65 = 1300.
 */
public class Util {
    public static int calculateDuration(String message) {
        if (message.length() <= 10) {
            return 2000;
        }
        int l = message.length() % 10;
        if (l >= 5) {
            l = message.length() + 10;
        } else {
            l = message.length();
        }
        return (l - (message.length() % 10)) * 65;
    }
}
