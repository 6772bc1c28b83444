/*
 * Drives the full EPG screen, reached from the first live channel's controller, against the
 * middleware server the base class starts. The test expects five days with today selected and four
 * programmes that day, and that the header shows the selected programme's description. It then
 * picks the earliest day and clicks a past programme, which must start catch-up playback whose URL
 * carries that programme's start timestamp. On the catch-up player it offers tracks, picks the
 * subtitle and waits until the screen closes with a toast. openEpgOfFirstChannel reuses openHome
 * and the LiveTest helpers, so it runs the whole start-up path each time.
 */
package com.calroria.utv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.calroria.balance.R;
import com.calroria.utv.view.activity.FullEpgActivity;
import com.calroria.utv.view.activity.HomeActivity;
import com.calroria.utv.view.activity.TvPlayerCatchupActivity;
import com.jess.ui.TwoWayGridView;
import com.player.framework.api.v3.model.FullEpg;
import com.player.framework.view.mediaview.MediaView;
import com.player.framework.view.mediaview.TvMediaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** J6 full EPG of a channel and J7 catch-up playback with its track choice (J14). */
@RunWith(RobolectricTestRunner.class)
public class EpgTest extends MiddlewareTest {
    @Test
    public void epgListsTheDaysAndADaysProgrammesAndAPastOnePlaysAsCatchUp() throws Exception {
        FullEpgActivity epg = openEpgOfFirstChannel();
        TwoWayGridView days = epg.findViewById(R.id.dateTwoWayGridView);
        ListView programmes = epg.findViewById(R.id.epgListView);
        await(() -> days.getAdapter() != null);
        await(() -> days.getAdapter() != null && programmes.getAdapter() != null);
        assertEquals(5, days.getAdapter().getCount()); // three days back, today, tomorrow
        // The days run oldest first, so index 3 is today: three earlier days at 0 to 2, and
        // tomorrow at 4.
        assertEquals(3, days.getSelectedItemPosition());
        assertEquals(Arrays.asList("Night Desk", "Morning News", "World Today", "Evening News"), titles(programmes));
        // Selecting row 1 makes "Morning News" current, and the header then has to show its
        // description; match searches the whole window depth first, so it finds the text wherever
        // the header places it.
        programmes.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertTrue(match(epg.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals("The day ahead.")) != null); // the header holds the description

        // The current adapter is kept so the wait below ends only when a new day's adapter
        // replaces it, not while the old list is still in place.
        Object today = programmes.getAdapter();
        days.setSelection(0);
        await(() -> programmes.getAdapter() != today);
        // The earliest day lies wholly before today, so any programme on it, here row 1, is past
        // and can be played as catch-up.
        FullEpg past = (FullEpg) programmes.getAdapter().getItem(1);
        // Only the date parts are compared, so the clicked programme must fall on the day selected
        // at index 0, whatever its hour.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(days.getAdapter().getItem(0)),
                new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(past.getStart()));
        programmes.performItemClick(null, 1, 1);
        Intent player = shadowOf(epg).getNextStartedActivity();
        assertEquals(TvPlayerCatchupActivity.class.getName(), player.getComponent().getClassName());

        // Robolectric starts no activity by itself, so the player is built from the intent the EPG
        // screen recorded, keeping the extras it passed.
        TvPlayerCatchupActivity catchup = Robolectric.buildActivity(TvPlayerCatchupActivity.class, player).setup().get();
        TvMediaView media = catchup.findViewById(com.player.framework.R.id.y);
        assertEquals("http://localhost:8089/catchup/worldnews/index-" + past.getStartTimeStamp() + "-21600.m3u8", media.getPlayingContent().getStreamUrl());
        assertEquals("World News", ((TextView) media.findViewById(R.id.channelName)).getText().toString());

        offerTracks(media);
        revealTrackButtons(media);
        // The renderer index is read before the click because chooseTrack looks the override up by
        // renderer and track groups.
        int text = media.getTextTracks().get(1).getRendererIndex();
        assertNotNull(chooseTrack(media, media.findViewById(R.id.btnSubtitle), R.id.trackList, R.id.trackName, 1, media.getTextTracks().get(1).getTrackGroups(), text));
        assertEquals("subs-en", media.getCurrentTextTrack().getTitle());

        // the stand-in records no programme: the stream, of unknown length, fails rather than ends, and after
        // the player's retries, each ExoPlayer's own seconds apart, it closes
        await(catchup::isFinishing, 500);
        assertEquals("Stream not available!", ShadowToast.getTextOfLatestToast());
    }

    private FullEpgActivity openEpgOfFirstChannel() throws Exception {
        HomeActivity home = openHome(R.id.category_live);
        TvMediaView media = LiveTest.playFirstChannel(home);
        LiveTest.press(media, KeyEvent.KEYCODE_DPAD_CENTER);
        LiveTest.controller(media).findViewById(R.id.btnEpg).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FullEpgActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(FullEpgActivity.class, open).setup().get();
    }

    private static List<String> titles(ListView programmes) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < programmes.getAdapter().getCount(); i++) titles.add(((FullEpg) programmes.getAdapter().getItem(i)).getTitle());
        return titles;
    }
}
