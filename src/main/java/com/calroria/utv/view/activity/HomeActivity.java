/*
 * Hosts one of three content fragments (live, movies or series), picked by the id of the static
 * selectedBouquet, under a horizontal header menu with search and settings buttons. onCreate
 * checks the selection, builds the data binding, then posts loadCategoryFragment, which swaps the
 * fragment into mainContainer and then builds the header menu. getTheme switches on the same id,
 * so the caller must set selectedBouquet before starting this activity. Back presses and sort
 * results (request code 456) go through getCurrentFragment. The progress HUD methods marshal onto
 * the UI thread and keep a single HUD alive at a time.
 */
package com.calroria.utv.view.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.calroria.balance.R;
import com.calroria.utv.adapter.HeaderMenuAdapter;
import com.calroria.utv.adapter.MiniChannelAdapter;
import com.calroria.utv.databinding.ActivityHomeBinding;
import com.calroria.utv.view.activity.dialog.ParentSetupActivity;
import com.calroria.utv.view.fragment.BaseFragment;
import com.calroria.utv.view.fragment.LiveFragment;
import com.calroria.utv.view.fragment.MoviesFragment;
import com.calroria.utv.view.fragment.SeasonEpisodesFragment;
import com.calroria.utv.view.fragment.SeriesesFragment;
import com.calroria.utv.view.fragment.SingleMovieFragment;
import com.calroria.utv.view.fragment.SingleSeriesFragment;
import com.calroria.utv.viewmodel.HomeViewModel;
import com.player.framework.api.v3.model.BaseBouquet;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.activity.BaseTvActivity;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.player.framework.view.tvgridview.TvGridView;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeActivity extends BaseTvActivity {

    /**
     * Holds at most one HUD: showProgressWithMessage dismisses the old one before replacing it,
     * and it is only touched inside runOnUiThread.
     */
    private KProgressHUD progressHud;

    /**
     * Recreated on every setupHeaderMenu call, so it always reflects the bouquet passed last.
     */
    private HeaderMenuAdapter headerAdapter;

    /**
     * Defaults until a request-code 456 result arrives; a result without the ORDER_BY or
     * ORDER_TYPE extra then sets that field to 0.
     */
    public int orderBy = 1;
    public int orderType = 4;


    public ActivityHomeBinding binding;
    public HomeViewModel viewModel;


    /**
     * Static and shared by every instance; read by onCreate, loadCategoryFragment and getTheme, so
     * it must be set before this activity is launched.
     */
    public static BaseBouquet selectedBouquet;

    /**
     * Weak so that this static holder does not keep a finished activity from being collected.
     */
    public static WeakReference<HomeActivity> instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null selection, null id or empty id sends the user back to CategorySelectActivity
        // instead of building the screen.
        if (selectedBouquet == null || selectedBouquet.getId() == null || selectedBouquet.getId().isEmpty()) {
            Toast.makeText(this, "Invalid Category Selection", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, CategorySelectActivity.class));
            finish();
            // super.onCreate must still run on this early-exit path, because Android throws if an
            // activity's onCreate returns without calling it.
            super.onCreate(savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        instance = new WeakReference<>(this);
        initViews();
        binding.headerMenu.requestFocus();
        // A zero delay still defers the fragment load until onCreate has returned and the current
        // main-looper message has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCategoryFragment();

            }
        }, 0);
        if (DataHelper.isFirstTimeRun(this)) {
            // Setup parental control
            ParentSetupActivity.openSetupIfPasswordUnset(this, true);
            DataHelper.setFirstTimeRun(this, false);
        }

    }


    /**
     * Load fragment based on selected category
     */
    public void loadCategoryFragment() {
        // An id other than the three known categories leaves fragment null, so nothing is swapped
        // in but the header menu is still built.
        Fragment fragment = null;
        switch (selectedBouquet.getId()) {
            case "CATEGORY_LIVE":
                fragment = this.switchFragmentNoTag(new LiveFragment(), true);
                break;
            case "CATEGORY_VOD":
                fragment = this.switchFragmentNoTag(new MoviesFragment(), true);
                break;
            case "CATEGORY_SERIES":
                fragment = this.switchFragmentNoTag(new SeriesesFragment(), true);
                break;
        }

        // The view may not exist yet right after the switch, in which case no focus is requested.
        if (fragment != null && fragment.getView() != null) {
            fragment.getView().requestFocus();
        }

        setupHeaderMenu(selectedBouquet);
    }

    /*
     Clicks the name of the header menu item at the given adapter position
     */
    public final void clickItemAt(int index) {
        if (binding.headerMenu == null) {
            return;
        }
        // Returns null when the item is not laid out (scrolled off or layout pending), and then
        // the click is skipped without notice.
        RecyclerView.ViewHolder viewHolder = binding.headerMenu.findViewHolderForAdapterPosition(index);
        if (viewHolder != null) {

            View view = viewHolder.itemView;
            if (view == null) return;
            // The click goes to the txtName child rather than to itemView, so whatever click
            // handler is set on that child is what runs.
            view.findViewById(R.id.txtName).performClick();
        }

    }

    /**
     * Back first lets the current fragment handle it, then moves
     * focus to the header menu, and from there clicks its first item.
     */
    @Override
    public void onBackPressed() {
        Fragment currentFragment = getCurrentFragment();
        // An active filter consumes Back entirely.
        if (currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).isFilterEnabled()) {
            return;
        }

        if (currentFragment instanceof SingleMovieFragment) {
            // Position 1 is also the default selection set in setupHeaderMenu, so Back from a
            // single movie re-clicks that header item.
            this.clickItemAt(1);
            return;
        }

        if (currentFragment instanceof SeasonEpisodesFragment || currentFragment instanceof SingleSeriesFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The pop only happens when more than one entry exists, so the root content fragment
            // is never popped off and the container is never left empty.
            if (fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStackImmediate();
                return;
            }
        }

        View current = this.getCurrentFocus();
        // Focus whose grandparent is recyclerHeaderMenu is already on a header item. For example,
        // the first Back from a grid only moves focus to the header; a second Back then clicks
        // item 0. No focus at all also clicks item 0.
        if (current == null || ((View) (current.getParent().getParent())).getId() == R.id.recyclerHeaderMenu) {
            clickItemAt(0);
        } else {
            binding.headerMenu.requestFocus();
        }
    }

    @Override
    public Fragment switchFragment(Fragment fragment, String tag, boolean addToStack) {
        // Broadcast before every swap so that receivers can release the media view before it is
        // replaced.
        Intent intent = new Intent(LiveFragment.ACTION_DISPOSE_MEDIA_VIEW);
        sendBroadcast(intent);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The back-stack entry is named after the fragment class. commitAllowingStateLoss avoids
        // an exception when committing after state has been saved, at the cost of that transaction
        // possibly being lost.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
                .replace(R.id.mainContainer, fragment, tag)
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();

        return fragment;
    }


    private void initViews() {
        // Assigns binding; this must happen before any other code touches binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home);
        viewModel = new HomeViewModel(this);
        binding.setViewModel(viewModel);
        // Tells the base class which container its fragment switching uses.
        setContainerId(R.id.mainContainer);
    }

    /**
     * Loads header menu
     *
     * @param bouquet
     */
    private void setupHeaderMenu(BaseBouquet bouquet) {

        binding.headerMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        headerAdapter = new HeaderMenuAdapter(this, bouquet);
        binding.headerMenu.setAdapter(headerAdapter);

        // Item 1 starts selected, matching the position Back uses from SingleMovieFragment.
        headerAdapter.setSelectedPosition(1);
        binding.headerMenu.setFocusable(true);
        // While focused, each button shows its label, a 10px icon gap and a white icon; on losing
        // focus it shrinks back to a bare, untinted icon.
        binding.searchButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.searchButton.setText("Search");
                    binding.searchButton.setCompoundDrawablePadding(10);
                    tintDrawables(binding.searchButton, Color.WHITE);
                } else {
                    binding.searchButton.setText("");
                    binding.searchButton.setCompoundDrawablePadding(0);
                    clearDrawableFilters(binding.searchButton);
                }
            }
        });

        binding.settingsButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.settingsButton.setText("Settings");
                    binding.settingsButton.setCompoundDrawablePadding(10);
                    tintDrawables(binding.settingsButton, Color.WHITE); // set tint
                } else {
                    binding.settingsButton.setText("");
                    binding.settingsButton.setCompoundDrawablePadding(0);
                    clearDrawableFilters(binding.settingsButton);
                }
            }
        });

    }

    private void tintDrawables(TextView textView, int color) {
        // getCompoundDrawablesRelative returns four slots (start, top, end, bottom), and empty
        // slots are null. SRC_IN paints the tint color through each drawable's alpha.
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    private void clearDrawableFilters(TextView textView) {
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                // A null filter removes the tint set by tintDrawables.
                drawable.setColorFilter(null);
            }
        }
    }

    public void headerItem_onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_settings: {
                startActivity(new Intent(HomeActivity.this, SettingsActivity.class));
            }
            break;
            case R.id.btn_search:
                // The first fragment's grid is focused before SearchActivity opens, so that focus
                // sits on the grid rather than on the search button when this activity resumes.
                // Any failure, such as a missing grid, is ignored.
                if (getSupportFragmentManager().getFragments().size() > 0) {
                    //try to focus the grid of the first fragment
                    Fragment homeFragment = getSupportFragmentManager().getFragments().get(0);
                    if (homeFragment instanceof BaseFragment) {
                        try {
                            ((BaseFragment) homeFragment).getGridView().requestFocus();
                        } catch (Exception ignored) {
                        }
                    }
                }
                startActivity(new Intent(HomeActivity.this, SearchActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results carrying data are handled; every fragment receives them before
        // the request-specific handling.
        if (resultCode != RESULT_OK || data == null) return;
        List<Fragment> fragments = HomeActivity.this.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            // 456 carries sort settings and only applies when the current fragment is a
            // BaseFragment whose grid uses a BaseArrayAdapter.
            case 456:
                Fragment fragment = this.getCurrentFragment();
                if (!(fragment instanceof BaseFragment)) {
                    return;
                }
                GridView contentGrid = ((BaseFragment) fragment).getGridView();
                ListAdapter adapter = contentGrid.getAdapter();
                if (!(adapter instanceof BaseArrayAdapter)) {
                    return;
                }
                // Stored on the activity as well as applied, so the latest order stays readable
                // through orderBy and orderType.
                this.orderBy = data.getIntExtra("ORDER_BY", 0);
                this.orderType = data.getIntExtra("ORDER_TYPE", 0);
                if (adapter != null && adapter instanceof BaseArrayAdapter) {
                    ((BaseArrayAdapter) adapter).sortItems(orderBy, orderType);
                    // After reordering, the grid is moved to the adapter's selected position so
                    // that the selected channel stays in view.
                    if (adapter instanceof MiniChannelAdapter) {
                        MiniChannelAdapter miniChannelAdapter = (MiniChannelAdapter) adapter;
                        contentGrid.setSelection(miniChannelAdapter.getSelectedPosition());
                    }
                }
                break;
        }
    }


    @Override
    public Resources.Theme getTheme() {
        Resources.Theme theme = super.getTheme();
        // applyStyle with force=true overlays the category style on the base theme; any other id
        // returns the base theme unchanged.
        switch (selectedBouquet.getId()) {
            case "CATEGORY_LIVE":
                theme.applyStyle(R.style.ThemeLive, true);
                break;
            case "CATEGORY_VOD":
                theme.applyStyle(R.style.ThemeMovies, true);
                break;
            case "CATEGORY_SERIES":
                theme.applyStyle(R.style.ThemeSeries, true);
                break;
        }
        return theme;
    }

    public void topOnClick(View v) {
        // Only the first TvGridView among v's siblings is handled, because the loop breaks after
        // it.
        ViewGroup parent = (ViewGroup) v.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!(child instanceof TvGridView)) continue;

            TvGridView tgv = (TvGridView) child;
            // Restore-on-focus is off while focus is requested, so the grid lands on its first
            // item instead of the previously restored one; it is switched back on afterwards.
            tgv.setRestoreOnFocus(false);
            tgv.selectFirst();
            tgv.smoothScrollToPosition(0);
            child.requestFocus();
            //Reset this property
            tgv.setRestoreOnFocus(true);
            break;

        }
    }

    public Fragment getCurrentFragment() {
        // Takes the first entry of the fragment manager's list, which callers treat as the shown
        // fragment. The list must not be empty, since get(0) would then throw
        // IndexOutOfBoundsException.
        return getSupportFragmentManager().getFragments().get(0);
    }


    public final void hideProgress() {
        // Wrapped in runOnUiThread so hideProgress and showProgress can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressHud != null && progressHud.isShowing()) {
                    progressHud.dismiss();
                }
            }
        });
    }

    public final void showProgress() {
        // A null message gives a HUD without a label.
        showProgressWithMessage(null);
    }

    public final void showProgressWithMessage(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressHud != null && progressHud.isShowing()) {
                    progressHud.dismiss();
                }

                // The HUD cannot be cancelled by the user, so it stays up until hideProgress or
                // the next show call.
                progressHud = KProgressHUD.create(HomeActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f);

                // A blank or whitespace-only message gets no label.
                if (message != null && !message.trim().equals("")) {
                    progressHud.setLabel(message);
                }
                progressHud.show();
            }
        });
    }
}
