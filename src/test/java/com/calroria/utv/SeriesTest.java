/*
 * Exercises a series from its page to the episode player. The first season is opened and its three
 * episodes listed, and the second episode is played. Next and previous are stepped through, and an
 * audio track is chosen. The player's result then goes back so the home screen saves that
 * episode's progress. A second test presses back right after a season is opened, before its
 * episodes load. It checks that the season list returns, and that a normal season visit still
 * unwinds to the stream grid with two backs.
 */
package com.calroria.utv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.view.activity.HomeActivity;
import com.calroria.utv.view.activity.TvPlayerEpisodesActivity;
import com.player.framework.view.mediaview.MediaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** J13: a series' page, its seasons and episodes, the episode player with next and previous, the progress saved. */
@RunWith(RobolectricTestRunner.class)
public class SeriesTest extends MiddlewareTest {
    @Test
    public void seasonEpisodesPlayInTurnAndTheWatchedOneIsSaved() throws Exception {
        HomeActivity home = openItem(R.id.category_series, 1, 0);

        TextView description = home.findViewById(R.id.txtDescription);
        await(() -> description.getText().toString().contains("Plot: Life at a small paper company."));
        RecyclerView seasons = home.findViewById(R.id.recyclerSeasons);
        // Laid-out children are counted rather than adapter items, because getChildAt below needs
        // the rows to exist as views.
        await(() -> seasons.getAdapter() != null && seasons.getChildCount() == 2);
        assertEquals("Season 2", ((TextView) seasons.getChildAt(1).findViewById(R.id.txtSeasonName)).getText().toString());
        seasons.getChildAt(0).performClick();
        // The season click's work runs on the main looper, so the looper is idled before the title
        // and grid are read.
        ShadowLooper.idleMainLooper();

        assertEquals("Office Days / Season 1", ((TextView) home.findViewById(R.id.txtTitle)).getText().toString());
        GridView episodes = home.findViewById(R.id.gridEpisodes);
        await(() -> episodes.getAdapter() != null && episodes.getChildCount() == 3);
        assertEquals(Arrays.asList("Pilot", "The Move", "Deadline"), names(episodes));
        // Position 1 is the second episode, which is why the player must open e2.
        episodes.performItemClick(episodes.getChildAt(1), 1, 1);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TvPlayerEpisodesActivity.class.getName(), open.getComponent().getClassName());

        TvPlayerEpisodesActivity player = Robolectric.buildActivity(TvPlayerEpisodesActivity.class, open).setup().get();
        MediaView media = player.getMediaView();
        assertEquals("http://localhost:8089/streams/e2.mp4", media.getPlayingContent().getStreamUrl());
        // The center key brings up the controller; until then the next-episode button is not
        // shown.
        press(media, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(media.findViewById(R.id.nextEpisode).isShown());
        media.findViewById(R.id.nextEpisode).performClick();
        assertEquals("http://localhost:8089/streams/e3.mp4", media.getPlayingContent().getStreamUrl());
        // Previous after next lands on e2 again, so stepping is relative to the episode now
        // playing.
        media.findViewById(R.id.prevEpisode).performClick();
        assertEquals("http://localhost:8089/streams/e2.mp4", media.getPlayingContent().getStreamUrl());

        offerTracks(media);
        revealTrackButtons(media);
        int audio = media.getAudioTracks().get(1).getRendererIndex();
        // Index 1 selects the second audio track, whose title is fr. The choice is confirmed
        // through the track the player reports as current, not through the list.
        assertNotNull(chooseTrack(media, media.findViewById(R.id.btnAudio), R.id.trackList, R.id.trackName, 1, media.getAudioTracks().get(1).getTrackGroups(), audio));
        assertEquals("fr", media.getCurrentAudioTrack().getTitle());

        for (int i = 0; i < 3; i++) press(media, KeyEvent.KEYCODE_BACK); // hides the controller, then twice to leave
        assertTrue(player.isFinishing());
        // The result names the episode playing when the player closed, e2 after the round of next
        // and previous; the progress is saved under that id.
        assertEquals("e2", shadowOf(player).getResultIntent().getStringExtra("VOD_ID"));
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(player).getResultIntent());
        // Only the existence of a record is checked here, not its values.
        await(() -> savedProgress("e2") != null);
    }

    @Test
    public void backBeforeTheEpisodesLoadReturnsToTheSeries() throws Exception {
        HomeActivity home = openItem(R.id.category_series, 1, 0);
        RecyclerView seasons = home.findViewById(R.id.recyclerSeasons);
        await(() -> seasons.getChildCount() == 2);
        seasons.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        home.onBackPressed(); // at once, before the season's delayed episode load
        // Idling 600 ms lets the delayed episode load run after the back press. The check that
        // follows shows whether that late load covers the restored seasons.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Looked up again rather than reusing the earlier reference, so the check is on the view
        // shown now.
        RecyclerView seasonsAgain = home.findViewById(R.id.recyclerSeasons);
        assertTrue(seasonsAgain.isShown());

        await(() -> seasonsAgain.getChildCount() == 2);
        seasonsAgain.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        GridView episodes = home.findViewById(R.id.gridEpisodes);
        await(() -> episodes.getAdapter() != null && episodes.getChildCount() == 3);
        // The first back leaves the episodes for the seasons, and the second leaves the series
        // page for the stream grid.
        home.onBackPressed();
        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(home.findViewById(R.id.gridStreams).isShown());
    }
}
