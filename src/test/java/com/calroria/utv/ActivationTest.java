/*
 * Drives the start-up and activation flow under Robolectric against the test middleware from
 * MiddlewareTest. Robolectric does not pass results between activities, so each test builds the
 * SubscribeActivity from the intent FirstActivity started and hands its result back with
 * receiveResult. It then checks what FirstActivity does next.
 */
package com.calroria.utv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calroria.balance.R;
import com.calroria.utv.view.activity.CategorySelectActivity;
import com.calroria.utv.view.activity.FirstActivity;
import com.calroria.utv.view.activity.SubscribeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.stream.IntStream;


/** J2: an unknown device is sent to the subscribe screen, activates a code and logs in. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest extends MiddlewareTest {
    @Test
    public void codeActivatesTheDeviceAndStartUpGoesOn() throws Exception {
        // Only GOOD-7 is registered, so the WRONG code submitted below is refused.
        server.addCode("GOOD-7", 7);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        updateLater(first);
        Intent subscribe = awaitSubscribe(first);

        // a wrong code shows the server's error and sends the user back to the subscribe screen
        submit(first, subscribe, "WRONG");
        subscribe = awaitSubscribe(first);
        // The message itself is the assertion's failure text, so a mismatch shows what the server
        // actually said.
        assertTrue(subscribe.getStringExtra("MESSAGE"), subscribe.getStringExtra("MESSAGE").startsWith("Invalid Code! (400)"));

        submit(first, subscribe, "GOOD-7");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog success = ShadowDialog.getLatestDialog();
        // The success text has no id, so the test counts the TextViews beside the end-date view
        // that hold it and expects exactly one.
        ViewGroup content = (ViewGroup) success.findViewById(R.id.endDateTextView).getParent();
        assertEquals(1, IntStream.range(0, content.getChildCount()).filter(i -> content.getChildAt(i) instanceof TextView
                && ((TextView) content.getChildAt(i)).getText().toString().equals("Code activated successfully.")).count());
        success.findViewById(R.id.getStartedButton).performClick();
        await(first::isFinishing);
        // getNextStartedActivity removes the intent from the queue, so each started screen is
        // checked once.
        assertEquals(CategorySelectActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backingOutOfTheSubscribeScreenClosesStartUp() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        updateLater(first);
        Intent subscribe = awaitSubscribe(first);
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class, subscribe).setup().get();
        screen.onBackPressed();
        // Backing out sends RESULT_CANCELED with whatever result intent the screen set, and
        // FirstActivity answers by finishing.
        shadowOf(first).receiveResult(subscribe, Activity.RESULT_CANCELED, shadowOf(screen).getResultIntent());
        assertTrue(first.isFinishing());
    }

    private static Intent awaitSubscribe(FirstActivity first) throws Exception {
        // Peeking leaves the intent queued, so the following get returns the same one.
        await(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void submit(FirstActivity first, Intent subscribe, String code) {
        SubscribeActivity screen = Robolectric.buildActivity(SubscribeActivity.class, subscribe).setup().get();
        ((EditText) screen.findViewById(R.id.subscribeCodeEditText)).setText(code);
        screen.findViewById(R.id.subscribeButton).performClick();
        // Submitting must close the subscribe screen before its result is passed on.
        assertTrue(screen.isFinishing());
        shadowOf(first).receiveResult(subscribe, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }
}
