/*
 * Base for the app's Robolectric tests: every test gets a fresh MiddlewareServer on port 8089,
 * started before and stopped after it. openHome drives start-up as a user would, answering the
 * update prompt, activating a code, closing the welcome dialog and choosing a category tile, then
 * opens Home. The HTTP answers land on the main looper, which runs only when idled, so each wait
 * pumps that looper with its clock moving on until a condition holds or PATIENCE_MS passes.
 * Further helpers save and read watch progress through the app's API factory, hand MediaView a
 * fixed track list by reflection, pick tracks from its popups, find views and send keys.
 */
package com.calroria.utv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.view.activity.CategorySelectActivity;
import com.calroria.utv.view.activity.FirstActivity;
import com.calroria.utv.view.activity.HomeActivity;
import com.calroria.utv.view.activity.UpdateAvailableActivity;
import com.calroria.utv.view.activity.dialog.ParentSetupActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.MimeTypes;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.WatchData;
import com.player.framework.helper.DataHelper;
import com.player.framework.view.mediaview.MediaView;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import middleware.MiddlewareServer;

/** Runs each test against a fresh middleware stand-in on the port of the app's server_url setting. */
public abstract class MiddlewareTest {
    static {
        // Retrofit picks its Android platform, which answers on the main looper, by the VM's name
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Real time a wait may take, met by a slow shared machine; each wait ends as soon as its condition holds. */
    static final long PATIENCE_MS = 60_000;

    /**
     * Created anew for each test in startServer, so no test sees data another one left on the
     * server.
     */
    protected MiddlewareServer server;
    /** What Home started on its first run. */
    protected Intent firstRunSetup;

    @Before
    public void startServer() throws Exception {
        // 8089 is the port in the stream URLs the tests expect, so the server has to listen there.
        server = new MiddlewareServer(8089);
        server.start();
        Robolectric.setupContentProvider(PicassoProvider.class); // as the manifest's provider starts on a device
        // Granted up front, so start-up never waits on a runtime permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // Stopping frees the port so the next test's server can bind 8089 again.
        server.stop();
    }

    /** Waits for the update screen that start-up opens (the stand-in has a newer version) and presses a button on it. */
    static UpdateAvailableActivity answerUpdate(Activity first, int button) throws InterruptedException {
        // Peeking leaves the intent queued, so getNextStartedActivity below still returns it.
        await(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent update = shadowOf(first).getNextStartedActivity();
        assertEquals(UpdateAvailableActivity.class.getName(), update.getComponent().getClassName());
        UpdateAvailableActivity screen = Robolectric.buildActivity(UpdateAvailableActivity.class, update).setup().get();
        screen.findViewById(button).performClick();
        // Hands the update screen's result back to the first activity, as the platform does when a
        // started activity finishes, so start-up carries on.
        shadowOf(first).receiveResult(update, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        return screen;
    }

    /** Activates the device, runs start-up to the category screen and opens Home on the given tile. */
    HomeActivity openHome(int tile) throws Exception {
        // The code and its 30 days are registered on the server before activation; the tests then
        // read "30 Days Remaining" on Home.
        server.addCode("HOME-30", 30);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        updateLater(first);
        await(() -> shadowOf(first).peekNextStartedActivity() != null); // the subscribe screen
        // Dropping the subscribe screen's intent leaves the category screen as the next recorded
        // start.
        shadowOf(first).getNextStartedActivity();
        first.activateDevice("HOME-30");
        // Activation ends in a dialog, whose button has to be clicked before the first activity
        // finishes.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.getStartedButton).performClick();
        await(first::isFinishing);
        Activity categories = Robolectric.buildActivity(CategorySelectActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        categories.findViewById(tile).performClick();
        // Read before Home is created, so the branch below follows the state Home starts with.
        boolean firstRun = DataHelper.isFirstTimeRun(RuntimeEnvironment.getApplication());
        // Home is resumed but not yet visible, for the reason given in the comment inside the
        // branch.
        ActivityController<HomeActivity> opening = Robolectric.buildActivity(HomeActivity.class, shadowOf(categories).getNextStartedActivity())
                .create().start().postCreate(null).resume();
        if (firstRun) { // the first run asks for a parental password, the stand-in having none
            // the clock stands still till then, as the category's list, loaded 100 ms later, cancels pending calls;
            // a visible Home draws frames that move the clock on, so it is made visible only after
            for (long end = System.currentTimeMillis() + PATIENCE_MS; System.currentTimeMillis() < end && shadowOf(opening.get()).peekNextStartedActivity() == null; ) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            // Kept in the field so subclasses can complete or check the parental setup Home asked
            // for.
            firstRunSetup = shadowOf(opening.get()).getNextStartedActivity();
            assertEquals(ParentSetupActivity.class.getName(), firstRunSetup.getComponent().getClassName());
        }
        HomeActivity home = opening.visible().topActivityResumed(true).get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the category's list selects its bouquet
        return home;
    }

    static void saveProgress(String id, long total, long watched) throws Exception {
        // A one-element array lets the anonymous listener set the flag, since a local captured by
        // it cannot be reassigned.
        boolean[] saved = new boolean[1];
        CalroriaPlayerAppV3.getInstance().getApiFactory().saveVodWatchingStatus(id, total, watched, new ApiListenerV3() {
            @Override
            public void onComplete() {
                saved[0] = true;
            }
        });
        // The reply arrives through the main looper, so onComplete runs only while await pumps it.
        await(() -> saved[0]);
    }

    /** The progress the stand-in holds for this device and stream: {total, watched}, or null. */
    static long[] savedProgress(String id) throws InterruptedException {
        List<List<WatchData>> answer = new ArrayList<>();
        CalroriaPlayerAppV3.getInstance().getApiFactory().getVodWatchingStatus(id, new ApiListenerV3() {
            @Override
            public void onGetWatchingStatus(List<WatchData> data) {
                answer.add(data);
            }
        });
        await(() -> !answer.isEmpty());
        // Only the first WatchData in the answer is used; an empty answer gives null rather than
        // zeros.
        return answer.get(0).isEmpty() ? null : new long[]{answer.get(0).get(0).getTotalSeconds(), answer.get(0).get(0).getWatchedSeconds()};
    }

    /** Opens Home on a category, waits for the grid's items and clicks the one at the position. */
    HomeActivity openItem(int tile, int count, int position) throws Exception {
        HomeActivity home = openHome(tile);
        GridView grid = home.findViewById(R.id.gridStreams);
        await(() -> grid.getChildCount() == count);
        grid.performItemClick(grid.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
        return home;
    }

    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        // Reads the adapter, not the views, so items not yet laid out are listed as well; every
        // item has to be a BaseStream.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) names.add(((BaseStream) grid.getAdapter().getItem(i)).getName());
        return names;
    }

    /**
     * Hands the player's track list what a stream with two video qualities, two audio languages and
     * one subtitle maps to, as MediaView does at the first rendered frame (Robolectric decodes no video).
     */
    static void offerTracks(MediaView view) throws Exception {
        // The player is MediaView's private field, read by reflection, so this works only on a
        // player MediaView has already created.
        SimpleExoPlayer player = (SimpleExoPlayer) field(view, "player");
        int count = player.getRendererCount();
        // The four arrays are parallel, indexed by renderer: the type, the track groups and a
        // support flag for each track of each group.
        TrackGroupArray[] groups = new TrackGroupArray[count];
        int[][][] supports = new int[count][][];
        int[] types = new int[count];
        for (int i = 0; i < count; i++) {
            types[i] = player.getRendererType(i);
            switch (types[i]) {
                case C.TRACK_TYPE_VIDEO:
                    // Both video qualities sit in one group, while each audio language is a group
                    // of its own.
                    groups[i] = new TrackGroupArray(new TrackGroup(video(1920, 1080), video(1280, 720)));
                    break;
                case C.TRACK_TYPE_AUDIO:
                    groups[i] = new TrackGroupArray(new TrackGroup(new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("en").build()),
                            new TrackGroup(new Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage("fr").build()));
                    break;
                case C.TRACK_TYPE_TEXT:
                    groups[i] = new TrackGroupArray(new TrackGroup(new Format.Builder().setId("subs-en").setSampleMimeType(MimeTypes.TEXT_VTT).build()));
                    break;
                default:
                    groups[i] = TrackGroupArray.EMPTY;
            }
            // Every track is marked as handled, so none is left out of the list for lack of
            // support.
            supports[i] = new int[groups[i].length][];
            for (int j = 0; j < groups[i].length; j++) {
                supports[i][j] = new int[groups[i].get(j).length];
                Arrays.fill(supports[i][j], C.FORMAT_HANDLED);
            }
        }
        // MappedTrackInfo's constructor is not public, so it is reached by reflection; renderer
        // names are left null, adaptive support flags zero and unmapped groups empty.
        Constructor<MappingTrackSelector.MappedTrackInfo> mapped = MappingTrackSelector.MappedTrackInfo.class.getDeclaredConstructor(
                String[].class, int[].class, TrackGroupArray[].class, int[].class, int[][][].class, TrackGroupArray.class);
        mapped.setAccessible(true);
        // buildTrackList is private to MediaView; invoking it with the mapped info fills the lists
        // that getVideoTracks, getAudioTracks and getTextTracks return.
        Method build = MediaView.class.getDeclaredMethod("buildTrackList", MappingTrackSelector.MappedTrackInfo.class);
        build.setAccessible(true);
        build.invoke(view, mapped.newInstance(new String[count], types, groups, new int[count], supports, TrackGroupArray.EMPTY));
    }

    private static Format video(int width, int height) {
        // The bitrate grows with width: 1920 gives 3,840,000 and 1280 gives 2,560,000, so the two
        // qualities differ.
        return new Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).setWidth(width).setHeight(height).setAverageBitrate(width * 2000).build();
    }

    /** The first view, depth first from the given one, that passes the test, or null. */
    static View match(View view, java.util.function.Predicate<View> test) {
        // Checks the view itself before its children, so a matching parent wins over a matching
        // child.
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = match(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void press(View view, int keyCode) {
        // Only the key-down event is sent; then the looper runs what the key posted.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        ShadowLooper.idleMainLooper();
    }

    /** On a player screen, OK shows the controller and Back while it shows turns it to the track buttons. */
    static void revealTrackButtons(MediaView view) {
        press(view, KeyEvent.KEYCODE_DPAD_CENTER);
        press(view, KeyEvent.KEYCODE_BACK);
    }

    /** Opens a shown track button's popup and clicks a row's label; returns the override the player's selector then holds for that renderer. */
    static DefaultTrackSelector.SelectionOverride chooseTrack(MediaView view, View button, int listId, int labelId, int row, TrackGroupArray groups, int renderer) throws Exception {
        // Fails early if the button is hidden, as performClick would still act on a hidden view.
        assertTrue(button.isShown());
        button.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(listId);
        // The popup is not laid out in Robolectric, and a RecyclerView creates view holders only
        // once laid out, so without this the row lookup below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(labelId).performClick();
        // Null means the click left no override for that renderer and those groups.
        return ((DefaultTrackSelector) field(view, "trackSelector")).getParameters().getSelectionOverride(renderer, groups);
    }

    static Object field(Object owner, String name) throws Exception {
        // The field is looked up on MediaView itself, so only fields MediaView declares can be
        // read, whatever subclass the owner is.
        Field field = MediaView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void updateLater(Activity first) throws InterruptedException {
        answerUpdate(first, R.id.updateLaterOrExitButton);
    }

    /** Runs the main looper, its clock going with real time, until the condition holds, as HTTP answers arrive on it. */
    interface Condition {
        boolean holds() throws InterruptedException;
    }

    static void await(Condition condition) throws InterruptedException {
        // A 25 ms step equals the sleep in each round, so the looper clock keeps pace with real
        // time.
        await(condition, 25);
    }

    /** As await, the looper's clock going on by the given step at each 25 ms of real time. */
    static void await(Condition condition, long stepMs) throws InterruptedException {
        // The condition is checked before each sleep, so a wait that already holds returns without
        // pausing.
        for (long end = System.currentTimeMillis() + PATIENCE_MS; System.currentTimeMillis() < end && !condition.holds(); ) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS);
        }
        // Checked once more after the deadline, so a timeout fails the test with this message
        // rather than going on.
        assertTrue("condition not reached", condition.holds());
    }
}
