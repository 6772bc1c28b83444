/*
 * Drives one movie from its page to playback and back. A saved position is seeded first. The
 * page's description, related items and watched bar are then checked. Watch followed by Resume
 * must start the VOD player at that position, and a second video track is chosen. Leaving the
 * player hands its result to the home screen, which rewrites the saved progress. The steps run in
 * this order because each screen is built from the intent or result the previous one produced.
 */
package com.calroria.utv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.view.activity.HomeActivity;
import com.calroria.utv.view.activity.TvPlayerVodActivity;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.player.framework.view.mediaview.MediaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** J12: a movie's page, resume in the VOD player, the progress saved on the way back, and its track choice (J14). */
@RunWith(RobolectricTestRunner.class)
public class MovieTest extends MiddlewareTest {
    @Test
    public void moviePageResumesInThePlayerAndSavesTheProgress() throws Exception {
        // Seeded before the page opens, so the watched bar and the resume dialog have a record to
        // show. The 600 is the position: the bar reports 600, and the player starts at 600_000
        // milliseconds.
        saveProgress("m1", 5400, 600);
        HomeActivity home = openItem(R.id.category_movies, 2, 0);

        TextView description = home.findViewById(R.id.txtDescription);
        // The description fills in asynchronously, so the test waits for a late part of it before
        // checking how the whole text begins.
        await(() -> description.getText().toString().contains("Director: Mara Holt"));
        assertTrue(description.getText().toString().startsWith("Cast: Ana Lima, Tom Reed\n\nGenres: Drama\n\nPlot: Two sisters follow a river home."));
        RecyclerView related = home.findViewById(R.id.recyclerRelated);
        await(() -> related.getAdapter() != null && related.getAdapter().getItemCount() == 2);
        ProgressBar watched = home.findViewById(R.id.watchingProgress);
        // The bar holds the seeded position itself, 600, not a share of the other seeded value.
        await(() -> watched.getProgress() == 600);

        home.findViewById(R.id.btnWatch).performClick();
        // With progress saved, Watch opens a dialog instead of playing at once; Resume in that
        // dialog starts the player.
        Dialog resume = ShadowDialog.getLatestDialog();
        resume.findViewById(R.id.btnResume).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TvPlayerVodActivity.class.getName(), open.getComponent().getClassName());

        // Robolectric does not launch started activities by itself, so the player is built from
        // the captured intent to see what it received.
        TvPlayerVodActivity player = Robolectric.buildActivity(TvPlayerVodActivity.class, open).setup().get();
        MediaView media = player.getMediaView();
        assertEquals("http://localhost:8089/streams/m1.mp4", media.getPlayingContent().getStreamUrl());
        assertEquals("Blue River", ((TextView) media.findViewById(R.id.vodName)).getText().toString());
        // 600 seconds of saved progress becomes a start position of 600_000 milliseconds on the
        // ExoPlayer instance held in the view's player field.
        assertEquals(600_000, ((SimpleExoPlayer) field(media, "player")).getCurrentPosition());

        // Tracks must be offered and the track buttons made visible before the bitrate button can
        // list them. Index 1 picks the second video track, and its renderer index ties the choice
        // to that track's groups.
        offerTracks(media);
        revealTrackButtons(media);
        int video = media.getVideoTracks().get(1).getRendererIndex();
        assertNotNull(chooseTrack(media, media.findViewById(R.id.btnBitrate), R.id.trackList, R.id.trackName, 1, media.getVideoTracks().get(1).getTrackGroups(), video));
        assertEquals(media.getVideoTracks().get(1), media.getCurrentVideoTrack());

        for (int i = 0; i < 3; i++) press(media, KeyEvent.KEYCODE_BACK); // hides the controller, then twice to leave
        assertTrue(player.isFinishing());
        // The home screen saves progress only from the player's result, so the result is delivered
        // by hand, as the system would on return.
        shadowOf(home).receiveResult(open, Activity.RESULT_OK, shadowOf(player).getResultIntent());
        await(() -> Arrays.equals(new long[]{0, 600}, savedProgress("m1"))); // no duration is known without decoding
    }
}
