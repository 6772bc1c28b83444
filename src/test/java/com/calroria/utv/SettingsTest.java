/*
 * Covers search, settings and the parental password through the real activities, on top of the
 * shared middleware test base. The search tests type a query, fire the keyboard's search action
 * and read the result grid. Picking a result must finish the search and point the home screen at
 * that item. The item menu and sorting must still work after the search screen is stopped and
 * restarted. The settings test walks activation codes, the language choice and the start-on-boot
 * switch. The last test sets a password on the first run, then changes it. Private helpers find
 * views by content description, shown text or type.
 */
package com.calroria.utv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calroria.balance.R;
import com.calroria.utv.view.activity.FirstActivity;
import com.calroria.utv.view.activity.HomeActivity;
import com.calroria.utv.view.activity.SearchActivity;
import com.calroria.utv.view.activity.SettingsActivity;
import com.calroria.utv.view.activity.dialog.ParentSetupActivity;
import com.calroria.utv.view.fragment.MoviesFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.helper.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.Arrays;

/** J11 search, J15 settings and J16 the parental password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MiddlewareTest {
    @Test
    public void searchListsTheCategorysMatchesAndAClickReturnsHomeToIt() throws Exception {
        HomeActivity home = openHome(R.id.category_movies);
        home.findViewById(R.id.btn_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = search.findViewById(R.id.gridStreams);
        EditText query = search.findViewById(R.id.txtSearch);

        // Upper-case ROAD still finds a title spelled in mixed case, as "blue" does below, so
        // matching ignores case.
        query.setText("ROAD");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("Autumn Road"), names(grid));
        // A blank query clears the grid instead of searching, which is why the null adapter is
        // asserted at once, without waiting.
        query.setText(" ");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(grid.getAdapter());

        query.setText("blue");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> grid.getAdapter() != null);
        assertEquals(Arrays.asList("Blue River"), names(grid));
        // Position 0 is the single result; the clicked view is passed as null.
        grid.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        // Idling runs the home screen's response to the finished search before its fragment is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof MoviesFragment);
        assertEquals("m1", ((MoviesFragment) home.getCurrentFragment()).getCurrentStream().getId());
    }

    @Test
    public void searchMenuActsOnThePressedChannelAndSortsOnceTheScreenIsBack() throws Exception {
        HomeActivity home = openHome(R.id.category_live);
        home.findViewById(R.id.btn_search).performClick();
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        GridView grid = search.get().findViewById(R.id.gridStreams);
        EditText query = search.get().findViewById(R.id.txtSearch);
        query.setText("news");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // The favourite must land on c2, the channel of the pressed row.
        HomeTest.pickFromMenu(grid, 1, "Add To Favorite");
        assertTrue(DataHelper.isFavorite(RuntimeEnvironment.getApplication(), "c2", "LIVE"));

        // After the full stop and restart, the same grid reference must still sort, so its adapter
        // has to survive the screen coming back.
        search.pause().stop().restart().start().resume(); // another screen came and went
        HomeTest.sort(grid, "A-Z");
        assertEquals(Arrays.asList("Local News", "World News"), names(grid));
    }

    @Test
    public void settingsActivateACodeChangeTheLanguageAndStartOnBoot() throws Exception {
        openHome(R.id.category_live);
        SettingsActivity activation = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(shown(activation, " " + LocalDate.now().plusDays(30))); // the end date cut from the login message

        EditText code = find(activation.getWindow().getDecorView(), EditText.class);
        // This count is the baseline. Showing the code input must replace the field's watcher, not
        // add one more that would react to each change a second time.
        int watchers = shadowOf(code).getWatchers().size();
        described(activation, "Activation code").performClick();
        ShadowLooper.idleMainLooper(); // the binding shows the code input on the looper's next turn
        assertEquals(watchers, shadowOf(code).getWatchers().size()); // the rebind swaps its code watcher
        // An unknown code has to fail with the Invalid Code message before the same screen
        // activates a code the server knows.
        code.setText("NOPE");
        labelled(activation, "Activate").performClick();
        await(() -> shown(activation, "Invalid Code!"));
        // The server accepts only codes added to it, so MORE-10 is registered before it is typed.
        server.addCode("MORE-10", 10);
        code.setText("MORE-10");
        labelled(activation, "Activate").performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Code activated successfully.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.endDateTextView)).getText().toString());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        described(settings, "Language").performClick();
        // As with the code input, the language view appears on the looper's next turn, so the
        // radio button is set only after idling.
        ShadowLooper.idleMainLooper();
        ((RadioButton) settings.findViewById(R.id.radioFrench)).setChecked(true);
        labelled(settings, "OK").performClick();
        // OK both stores the language and finishes the screen. A fresh activity must then start
        // with French checked, so the choice is read back from storage.
        assertEquals("fr", DataHelper.getLanguage(settings));
        assertTrue(settings.isFinishing());
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((RadioButton) settings.findViewById(R.id.radioFrench)).isChecked());

        // The receiver is called directly with the boot action. With start on boot off it starts
        // nothing. Each click on the switch flips the setting, and while it is on, the receiver
        // starts FirstActivity.
        BootReceiver boot = new BootReceiver();
        boot.onReceive(settings, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(settings).getNextStartedActivity());
        described(settings, "Start on boot").performClick();
        boot.onReceive(settings, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(FirstActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        described(settings, "Start on boot").performClick();
        boot.onReceive(settings, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The second click turns the setting back off, so the switch toggles rather than only
        // sets.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void parentalPasswordIsSetOnTheFirstRunAndChangedWithTheOldOne() throws Exception {
        openHome(R.id.category_live);
        ParentSetupActivity setup = openSetup(firstRunSetup);
        // On the first run the old-password field is hidden, so the empty string is passed as the
        // old value.
        assertEquals(View.GONE, setup.findViewById(R.id.Password_old_edittext).getVisibility());
        confirm(setup, "", "1234", "1234");
        // The screen finishes after the click rather than inside it, so the test waits before
        // reading the stored password.
        await(setup::isFinishing);
        assertEquals("1234", DataHelper.getParentLockPassword(setup));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        described(settings, "Parental password").performClick();
        // The setup intent may be queued after the click returns. peek waits without removing it,
        // so getNextStartedActivity below still finds it.
        await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        setup = openSetup(shadowOf(settings).getNextStartedActivity());
        confirm(setup, "0000", "5678", "5678");
        // A wrong old password is rejected even though the new pair matches.
        assertEquals("Old password is not correct!", ((TextInputLayout) setup.findViewById(R.id.text_input_layout_password_old)).getError().toString());
        confirm(setup, "1234", "5678", "8765");
        assertEquals("Password didn't match!", ((TextInputLayout) setup.findViewById(R.id.text_input_layout_password_confirm)).getError().toString());
        // A mismatched confirmation keeps the screen open, so the next attempt runs on the same
        // activity.
        assertFalse(setup.isFinishing());
        confirm(setup, "1234", "5678", "5678");
        await(setup::isFinishing);
        assertEquals("5678", DataHelper.getParentLockPassword(setup));
    }

    /** Resumed but not made visible: Robolectric's frames never settle around its focused password fields. */
    private static ParentSetupActivity openSetup(Intent intent) {
        return Robolectric.buildActivity(ParentSetupActivity.class, intent).create().start().resume().get();
    }

    /**
     * Sets all three fields, then clicks confirm, so each call replaces the previous attempt's
     * text before validation runs.
     */
    private static void confirm(ParentSetupActivity setup, String old, String password, String again) {
        ((EditText) setup.findViewById(R.id.Password_old_edittext)).setText(old);
        ((EditText) setup.findViewById(R.id.password_new_edittext)).setText(password);
        ((EditText) setup.findViewById(R.id.password_confirm_edittext)).setText(again);
        setup.findViewById(R.id.confirmChangeButton).performClick();
    }

    private static View described(Activity activity, String description) {
        // String.valueOf turns a missing description into text instead of throwing, so views
        // without one are simply skipped.
        return match(activity.getWindow().getDecorView(), v -> description.contentEquals(String.valueOf(v.getContentDescription())));
    }

    private static View labelled(Activity activity, String label) {
        // Only shown views count, so a view with the same text on a hidden page is passed over.
        return match(activity.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(label) && v.isShown());
    }

    private static boolean shown(Activity activity, String text) {
        // True when some visible TextView has exactly this text; a null from match means no view
        // qualified.
        return match(activity.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) != null;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // type.cast passes a null from match through, so the result is null when no view of that
        // type exists. The settings test uses it for the code field.
        return type.cast(match(root, type::isInstance));
    }
}
