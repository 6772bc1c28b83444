/*
 * Tests Home's header menu, movie and series grids, watch history, favorites and sorting against
 * the middleware server. Header positions act as sections: 0 leaves for the category screen, 1 is
 * the opened category, 2 favorites and 3 history. The long-press menu and the sort dialog are
 * opened as activities, so pickFromMenu and sort build each one from the next recorded start and
 * click a row by its label. LiveTest reuses pickFromMenu, and every test begins with openHome,
 * which runs activation and start-up first.
 */
package com.calroria.utv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.dialog.MenuDialog;
import com.calroria.utv.dialog.SortingDialog;
import com.calroria.utv.view.activity.CategorySelectActivity;
import com.calroria.utv.view.activity.TvPlayerVodActivity;
import com.calroria.utv.view.fragment.SingleMovieFragment;
import com.calroria.utv.view.fragment.SingleSeriesFragment;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.BaseStream;
import com.calroria.utv.view.activity.HomeActivity;
import com.calroria.utv.view.activity.SearchActivity;
import com.calroria.utv.view.activity.SettingsActivity;
import com.calroria.utv.view.fragment.FavoriteFragment;
import com.calroria.utv.view.fragment.HistoryFragment;
import com.calroria.utv.view.fragment.MoviesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J4 home shell, browsing movies and series (J12, J13), J8 history, J9 favorites and J10 sorting. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends MiddlewareTest {
    @Test
    public void headerMenuSwitchesSectionsAndButtonsOpenTheirScreens() throws Exception {
        HomeActivity home = openHome(R.id.category_movies);
        assertTrue(home.getCurrentFragment() instanceof MoviesFragment);
        // Header position 1 carries the name of the category tile that opened Home.
        assertEquals("Movies", headerItem(home, 1).getText().toString());

        headerItem(home, 2).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof FavoriteFragment);
        headerItem(home, 3).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof HistoryFragment);

        home.findViewById(R.id.btn_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        headerItem(home, 0).performClick();
        // Position 0 closes Home and starts the category screen again, rather than switching a
        // fragment.
        assertTrue(home.isFinishing());
        assertEquals(CategorySelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moviesAndSeriesListTheBouquetsItemsWithTheirProgress() throws Exception {
        // The progress is saved on the server before Home opens, so the grid's progress request
        // finds it: 600 of 5400 seconds watched for the stream with id m2.
        saveProgress("m2", 5400, 600);
        HomeActivity home = openHome(R.id.category_movies);
        assertEquals("30 Days Remaining", ((TextView) home.findViewById(R.id.txtRemainingDays)).getText().toString());
        assertEquals("Drama", ((TextView) ((RecyclerView) home.findViewById(R.id.recyclerBouquets)).getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        GridView grid = home.findViewById(R.id.gridStreams);
        // Children, not just the adapter, must exist because the checks below read item views
        // through getChildAt.
        await(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        assertEquals(Arrays.asList("Blue River", "Autumn Road"), names(grid));
        assertEquals(3.5f, ((RatingBar) grid.getChildAt(0).findViewById(R.id.rating)).getRating(), 0.01f);
        ProgressBar watched = grid.getChildAt(1).findViewById(R.id.watchingProgress);
        // The progress arrives on its own request after the grid is drawn, so the bar is awaited
        // until it shows and holds the 600 watched seconds saved above.
        await(() -> watched.getVisibility() == View.VISIBLE && watched.getProgress() == 600);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        // The movie screen reads the clicked item from the static selectedVod, so its name shows
        // which grid item was passed on.
        assertEquals("Blue River", SingleMovieFragment.selectedVod.getName());
        assertTrue(home.getCurrentFragment() instanceof SingleMovieFragment);

        // A second openHome runs activation and start-up again against the same server to reach
        // the series category.
        home = openHome(R.id.category_series);
        GridView seriesGrid = home.findViewById(R.id.gridStreams);
        await(() -> seriesGrid.getAdapter() != null && seriesGrid.getChildCount() == 1);
        assertEquals(Arrays.asList("Office Days"), names(seriesGrid));
        seriesGrid.performItemClick(seriesGrid.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof SingleSeriesFragment);
    }

    @Test
    public void openedMovieIsListedInHistory() throws Exception {
        // openItem waits for the two movies and opens position 1, "Autumn Road", whose detail
        // screen holds the watch button.
        HomeActivity home = openItem(R.id.category_movies, 2, 1);
        home.findViewById(R.id.btnWatch).performClick();
        assertEquals(TvPlayerVodActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        headerItem(home, 3).performClick();
        ShadowLooper.idleMainLooper();
        // History lists only the movie opened above, so just opening its detail screen is not
        // expected to add "Blue River".
        assertEquals(Arrays.asList("Autumn Road"), names(home.findViewById(R.id.gridStreams)));
    }

    @Test
    public void menuAddsAndRemovesAFavoriteAndSortsTheGrid() throws Exception {
        HomeActivity home = openHome(R.id.category_movies);
        GridView grid = home.findViewById(R.id.gridStreams);
        await(() -> grid.getChildCount() == 2);

        pickFromMenu(grid, 1, "Add To Favorite");
        headerItem(home, 2).performClick();
        ShadowLooper.idleMainLooper();
        GridView favorites = home.findViewById(R.id.gridStreams);
        assertEquals(Arrays.asList("Autumn Road"), names(favorites));
        pickFromMenu(favorites, 0, "Remove From Favorite");
        // No wait comes first: removal has to update the open favorites list at once, not only on
        // the next load.
        assertEquals(0, favorites.getAdapter().getCount()); // gone from the open list at once

        headerItem(home, 1).performClick();
        ShadowLooper.idleMainLooper();
        GridView movies = home.findViewById(R.id.gridStreams);
        await(() -> movies.getChildCount() == 2);
        sort(movies, "A-Z");
        assertEquals(Arrays.asList("Autumn Road", "Blue River"), names(movies));
        sort(movies, "Rating");
        assertEquals(Arrays.asList("Blue River", "Autumn Road"), names(movies));
        // Sorting A-Z first means Z-A has to reorder the grid, since the Rating order already
        // matches what Z-A should give and the check alone could not show that Z-A took effect.
        sort(movies, "A-Z");
        sort(movies, "Z-A");
        assertEquals(Arrays.asList("Blue River", "Autumn Road"), names(movies));
    }

    /** Long-presses a grid item, none being selected as in touch mode, and clicks the menu entry with the given label. */
    static void pickFromMenu(GridView grid, int position, String label) {
        // The listener is called directly with the position as the id, because no item is selected
        // in touch mode and a key-driven long press would have nothing to act on.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(position), position, position);
        // The menu opens as an activity, so it is built from the intent it was started with; this
        // throws if no start was recorded.
        MenuDialog menu = Robolectric.buildActivity(MenuDialog.class, nextStarted()).setup().get();
        clickLabel(menu.findViewById(R.id.recyclerMenu), label);
        assertTrue(menu.isFinishing());
        // Runs the work the menu's choice posted to the main looper, so callers see its effect at
        // once.
        ShadowLooper.idleMainLooper();
    }

    static void sort(GridView grid, String order) {
        // Sorting is an entry in the long-press menu, and item 0 serves since any item offers it.
        pickFromMenu(grid, 0, "Sort Items");
        SortingDialog dialog = Robolectric.buildActivity(SortingDialog.class, nextStarted()).setup().get();
        clickLabel(dialog.findViewById(R.id.recyclerSortItems), order);
        // The chosen order takes effect only on confirm; clicking a label just marks it.
        dialog.findViewById(R.id.btnConfirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent nextStarted() {
        // Reads the starts recorded for the application rather than for one activity, as the menus
        // are opened from outside the activity the test holds.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void clickLabel(RecyclerView list, String label) {
        // Only rows the RecyclerView has laid out are children, so a label beyond the visible rows
        // fails like a missing one.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txtName);
            if (name.getText().toString().equals(label)) {
                name.performClick();
                return;
            }
        }
        throw new AssertionError("no menu entry " + label);
    }

    static TextView headerItem(HomeActivity home, int position) {
        // Header items are found through their view holders, which are null until the header list
        // is laid out, so this is called only after Home is visible.
        return home.binding.headerMenu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtName);
    }
}
