/*
 * Checks the start-up screen and the category screen against a local middleware server. A device
 * is activated by calling the API directly with a code the server was given. The start-up activity
 * must then finish, leave a media list with two live bouquets and open the category screen. With
 * the server stopped it must offer retry, and retry after the server is back must run the sequence
 * again to the same end. The category test clicks each tile on a fresh screen and checks the
 * bouquet id it hands on. It also checks that back asks before leaving.
 */
package com.calroria.utv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calroria.balance.R;
import com.calroria.utv.view.activity.CategorySelectActivity;
import com.calroria.utv.view.activity.FirstActivity;
import com.calroria.utv.view.activity.HomeActivity;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import middleware.MiddlewareServer;

/** J1 start-up and J3 category choice, against the middleware stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest extends MiddlewareTest {
    private void activateDevice() throws InterruptedException {
        server.addCode("CODE-30", 30);
        // The listener writes into a one-element array because anonymous classes can only capture
        // effectively final locals. Both callbacks fill the array, so the wait ends on success or
        // error alike.
        String[] answer = new String[1];
        CalroriaPlayerAppV3.getInstance().getApiFactory().activate("CODE-30", new ApiListenerV3() {
            @Override
            public void onActivate(String message) {
                answer[0] = message;
            }

            @Override
            public void onError(CalroriaException exception) {
                answer[0] = "error " + exception.getStatusCode();
            }
        });
        await(() -> answer[0] != null);
        // A successful answer contains "ends". An error becomes "error" plus its status code,
        // fails here, and is shown as the assertion's message.
        assertTrue(answer[0], answer[0].contains("ends"));
    }

    @Test
    public void subscribedDeviceStartsAtTheCategoryScreen() throws Exception {
        activateDevice();
        ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
        updateLater(first.get());
        await(() -> first.get().isFinishing());
        // the media list is loaded before the category screen opens
        assertNotNull(CalroriaPlayerAppV3.getCurrentSimpleMedia());
        assertEquals(2, CalroriaPlayerAppV3.getCurrentSimpleMedia().getBouquetsByType("LIVE").size());
        Intent next = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(CategorySelectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreachableServerOffersRetryThatRestartsTheSequence() throws Exception {
        // Stopping the server first makes the first request fail, so the retry button is the only
        // way forward.
        server.stop();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        View retry = first.findViewById(R.id.reconnectButton);
        TextView progress = first.findViewById(R.id.txtProgress);
        await(() -> retry.getVisibility() == View.VISIBLE);
        assertTrue(progress.getText().toString(), progress.getText().toString().startsWith("Please Retry"));

        // A new server is started on the same port, since the app still addresses 8089.
        server = new MiddlewareServer(8089);
        server.start();
        // Activation comes before the retry click, so the restarted sequence finds a subscribed
        // device and ends at the category screen, as in the first test.
        activateDevice();
        retry.performClick();
        updateLater(first);
        await(first::isFinishing);
        assertEquals(CategorySelectActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryTilesHandTheirCategoryOnAndBackAsksBeforeLeaving() {
        int[] tiles = {R.id.category_live, R.id.category_movies, R.id.category_series};
        String[] ids = {"CATEGORY_LIVE", "CATEGORY_VOD", "CATEGORY_SERIES"};
        for (int i = 0; i < tiles.length; i++) {
            // Each tile gets its own freshly built screen, so one click cannot affect the next.
            CategorySelectActivity screen = Robolectric.buildActivity(CategorySelectActivity.class).setup().get();
            screen.findViewById(tiles[i]).performClick();
            // selectedBouquet is static on HomeActivity, so it is read before the next iteration
            // overwrites it.
            assertEquals(ids[i], HomeActivity.selectedBouquet.getId());
            assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }

        CategorySelectActivity screen = Robolectric.buildActivity(CategorySelectActivity.class).setup().get();
        screen.onBackPressed();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No must close the dialog and leave the category screen open.
        dialog.findViewById(R.id.btnNo).performClick();
        assertTrue(!dialog.isShowing() && !screen.isFinishing());
    }
}
