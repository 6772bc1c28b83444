/*
 * Tests live TV on Home against the middleware server: the channel grid and adding a favorite,
 * inline then full-screen playback, the EPG controller showing the channel and its current
 * programme, zapping, and Back stepping out. A second test sets a parental password and expects
 * the locked channel to ask for it on every play, and to play at once when none is stored. A third
 * offers tracks to the player and picks audio and video from the controller's popups.
 * playFirstChannel and controller are shared with EpgTest, and the key, track and wait helpers
 * come from the base class.
 */
package com.calroria.utv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.view.activity.HomeActivity;
import com.player.framework.helper.DataHelper;
import com.player.framework.view.mediaview.MediaView;
import com.player.framework.view.mediaview.TvMediaView;
import com.player.framework.view.mediaview.mediaViewController.MediaViewControllerEpg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.Arrays;

/** J5 live TV, J17 parental unlock and J14 track choice on the live EPG controller. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest extends MiddlewareTest {
    /**
     * Framework ids for the track popup's list and the label in each of its rows, passed to
     * chooseTrack.
     */
    private static final int TRACK_LIST = com.player.framework.R.id.D, TRACK_LABEL = com.player.framework.R.id.E;

    @Test
    public void channelPlaysInlineThenFullScreenZapsAndShowsTheProgrammeNow() throws Exception {
        HomeActivity home = openHome(R.id.category_live);
        GridView grid = home.findViewById(R.id.gridStreams);
        await(() -> grid.getChildCount() == 2);
        assertEquals(Arrays.asList("World News", "Local News"), names(grid));
        HomeTest.pickFromMenu(grid, 1, "Add To Favorite");
        // The favorite is stored on the device through DataHelper under the channel id c2 and the
        // type "LIVE", so it is checked there rather than on screen.
        assertTrue(DataHelper.isFavorite(RuntimeEnvironment.getApplication(), "c2", "LIVE"));
        assertEquals("30 Days Remaining", ((TextView) home.findViewById(R.id.txtRemainingDays)).getText().toString());
        TvMediaView media = home.findViewById(R.id.mediaView);

        // The first click on a channel plays it inside Home; a second click on the channel already
        // playing switches to full screen.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("http://localhost:8089/streams/c1.m3u8", media.getPlayingContent().getStreamUrl());
        assertFalse(media.isFullScreen());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertTrue(media.isFullScreen());

        // OK shows the EPG controller over the full-screen player.
        press(media, KeyEvent.KEYCODE_DPAD_CENTER);
        MediaViewControllerEpg controller = controller(media);
        assertEquals(View.VISIBLE, controller.getVisibility());
        assertEquals("World News", ((TextView) controller.findViewById(com.player.framework.R.id.f)).getText().toString());
        // The expected title comes from the wall clock through newsNow, so it follows the hour the
        // test runs at.
        assertEquals(newsNow(), ((TextView) controller.findViewById(com.player.framework.R.id.i)).getText().toString());

        // Up moves to the next channel in grid order, from c1 to c2, and the controller's title
        // follows.
        press(media, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("http://localhost:8089/streams/c2.m3u8", media.getPlayingContent().getStreamUrl());
        assertEquals("Local News", ((TextView) controller.findViewById(com.player.framework.R.id.f)).getText().toString());

        // The first Back only hides the controller; the second leaves full screen.
        press(media, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, controller.getVisibility());
        press(media, KeyEvent.KEYCODE_BACK);
        assertFalse(media.isFullScreen());
    }

    @Test
    public void lockedChannelAsksForThePasswordEachTime() throws Exception {
        HomeActivity home = openHome(R.id.category_live);
        DataHelper.setParentLockPassword(RuntimeEnvironment.getApplication(), "1234"); // as the setup stores it
        RecyclerView bouquets = home.findViewById(R.id.recyclerBouquets);
        GridView grid = home.findViewById(R.id.gridStreams);
        await(() -> grid.getChildCount() == 2);
        // The second bouquet holds a single channel, the locked c3, hence the wait for a count of
        // one.
        bouquets.getChildAt(1).findViewById(R.id.txtName).performClick();
        await(() -> grid.getAdapter().getCount() == 1);
        TvMediaView media = home.findViewById(R.id.mediaView);

        Dialog unlock = clickLocked(grid);
        EditText password = unlock.findViewById(R.id.Password_edittext);
        assertTrue(password.onCheckIsTextEditor()); // a keyboard can type into it
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        unlock.findViewById(R.id.cancelButton).performClick();
        assertFalse(unlock.isShowing());
        assertNull(media.getPlayingContent());

        unlock = clickLocked(grid);
        ((EditText) unlock.findViewById(R.id.Password_edittext)).setText("0000");
        unlock.findViewById(R.id.okButton).performClick();
        // A wrong password shows a toast and plays nothing, and the dialog stays open for the next
        // attempt below.
        assertEquals("Invalid Password. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(media.getPlayingContent());
        ((EditText) unlock.findViewById(R.id.Password_edittext)).setText("1234");
        unlock.findViewById(R.id.okButton).performClick();
        assertEquals("http://localhost:8089/streams/c3.m3u8", media.getPlayingContent().getStreamUrl());
        assertFalse(unlock.isShowing());

        // Stopping clears playback so the next click is a fresh attempt that must pass the lock
        // again.
        media.stop();
        assertTrue(clickLocked(grid).isShowing()); // asked again, not skipped after one unlock

        DataHelper.setParentLockPassword(RuntimeEnvironment.getApplication(), "");
        // Resetting the dialog record means a null latest dialog below shows that no dialog opened
        // on this click.
        ShadowDialog.reset();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertNull(ShadowDialog.getLatestDialog()); // no password stored: plays at once
        assertNotNull(media.getPlayingContent());
    }

    @Test
    public void trackChoiceOnTheLiveControllerOverridesTheSelection() throws Exception {
        TvMediaView media = playFirstChannel(openHome(R.id.category_live));
        offerTracks(media);
        press(media, KeyEvent.KEYCODE_DPAD_CENTER);
        MediaViewControllerEpg controller = controller(media);
        // Both buttons are expected once offerTracks has filled the player's track list.
        assertEquals(View.VISIBLE, controller.getVideoTracksButton().getVisibility());
        assertEquals(View.VISIBLE, controller.getAudioTracksButton().getVisibility());

        int audio = media.getAudioTracks().get(1).getRendererIndex();
        assertNotNull(chooseTrack(media, controller.getAudioTracksButton(), TRACK_LIST, TRACK_LABEL, 1, media.getAudioTracks().get(1).getTrackGroups(), audio));
        assertEquals("fr", media.getCurrentAudioTrack().getTitle());
        int video = media.getVideoTracks().get(2).getRendererIndex();
        // Row 2 must override the single video group with track index 1, the second format, which
        // is the 1280x720 one offerTracks builds.
        assertEquals(1, chooseTrack(media, controller.getVideoTracksButton(), TRACK_LIST, TRACK_LABEL, 2, media.getVideoTracks().get(2).getTrackGroups(), video).tracks[0]);
    }

    /** Waits for the first bouquet's channels and plays the first one inline. */
    static TvMediaView playFirstChannel(HomeActivity home) throws Exception {
        // Two children mean both channels of the first bouquet are laid out before position 0 is
        // clicked.
        GridView grid = home.findViewById(R.id.gridStreams);
        await(() -> grid.getChildCount() == 2);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return home.findViewById(R.id.mediaView);
    }

    private static Dialog clickLocked(GridView grid) {
        // Resetting first makes the latest dialog the one this click opened; if no dialog opens,
        // the call below throws.
        ShadowDialog.reset();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static MediaViewControllerEpg controller(MediaView media) {
        // Only direct children of the media view are searched, and the first one of the controller
        // type wins.
        for (int i = 0; i < media.getChildCount(); i++) {
            if (media.getChildAt(i) instanceof MediaViewControllerEpg) return (MediaViewControllerEpg) media.getChildAt(i);
        }
        throw new AssertionError("no EPG controller");
    }

    /** The news channels' programme at this hour, by the catalogue's daily schedule. */
    private static String newsNow() {
        int hour = LocalTime.now().getHour();
        // The hour is local time, split into quarters of the day: for example 14 gives "World
        // Today" and 5 gives "Night Desk".
        return hour < 6 ? "Night Desk" : hour < 12 ? "Morning News" : hour < 18 ? "World Today" : "Evening News";
    }
}
