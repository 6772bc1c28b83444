/*
 * A TV search screen that looks up streams by keyword and shows the results in a six-column grid
 * styled for the category chosen on the home screen: live, series or movies. Pressing the
 * keyboard's search action hides the keyboard, cancels pending API requests and starts a search.
 * The result callback picks the list that matches the category, then either builds the grid's
 * adapter or refills the one it has. The category comes from HomeActivity.selectedBouquet and sets
 * the title, theme, grid style, result list and the key a picked stream is saved under. While the
 * screen is started, a receiver on the application redraws the grid when favourites change and
 * re-sorts it on sort requests. Picking an item saves it to the session, clicks the home screen's
 * item at index 1 and closes this screen.
 */
package com.calroria.utv.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calroria.balance.R;
import com.calroria.utv.App;
import com.calroria.utv.adapter.MiniChannelAdapter;
import com.calroria.utv.adapter.MoviesAdapter;
import com.calroria.utv.adapter.SeriesAdapter;
import com.calroria.utv.dialog.MenuDialog;
import com.calroria.utv.helper.SessionHelper;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerNotifier;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.MediaUpdate;
import com.player.framework.api.v3.model.SearchResult;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.SimpleMedia;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.ui.activity.BaseTvActivity;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.player.framework.view.tvgridview.TvGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseTvActivity {

    private TextView searchInput;
    private TvGridView streamGrid;
    private View loadingLayout;
    /**
     * The grid's current adapter, stored when a search result arrives. Until the first result it
     * is null, so favourite and sort broadcasts do nothing.
     */
    BaseArrayAdapter adapter;
    /**
     * The last order values from an ACTION_SORT broadcast. They stay -1 until one arrives, or when
     * its extras are missing.
     */
    private int orderType = -1;
    private int orderBy = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);

        // The title is the name of the category picked on the home screen, so
        // HomeActivity.selectedBouquet must be set before this screen is created.
        TextView categoryTextView = findViewById(R.id.txtName);
        String name = HomeActivity.selectedBouquet.getName();
        categoryTextView.setText(name);

        loadingLayout = findViewById(R.id.layoutLoading);
        searchInput = findViewById(R.id.txtSearch);
        streamGrid = findViewById(R.id.gridStreams);

        // The search listener and the grid's keys and listeners are set up once here; the grid
        // gets its adapter only later, from a search result.
        setupSearchInput();

        applyGridStyle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered on the application instance, not on this activity, on every
        // start, as onStop unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_FAVORITE");
        filter.addAction("ACTION_SORT");

        CalroriaPlayerAppV3.getInstance().registerReceiver(receiver, filter);
        // Each start puts focus back in the search field so the user can type at once.
        searchInput.requestFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; catching it here keeps onStop from failing.
            if (receiver != null) CalroriaPlayerAppV3.getInstance().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the home screen through HomeActivity.instance on each call instead of keeping a
     * reference to it here.
     */
    private HomeActivity currentHome() {
        return HomeActivity.instance.get();
    }

    private SessionHelper session() {
        // The session helper comes from the application cast to App; selectStream stores the
        // chosen stream there, keyed by category id.
        return ((App) CalroriaPlayerAppV3.getInstance()).getSessionHelper();
    }

    private void setupSearchInput() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed. Any other action returns false,
                // so the field's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm != null) {
                        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                    }

                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void search(String keywords) {
        // A null or whitespace-only query sends no request and clears the grid by removing its
        // adapter. For example, "  " empties the grid. The adapter field keeps its old value, but
        // the next result reads the grid's adapter again, finds none and builds a new one.
        if (keywords == null || keywords.trim().equals("")) {
            streamGrid.setAdapter(null);
            return;
        }
        if (keywords.length() <= 0) return;
        // The loading layout stays visible until onComplete hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        // The factory belongs to the application instance, so every request pending on it is
        // cancelled, not only earlier searches.
        CalroriaPlayerAppV3.getInstance().getApiFactory().cancelAll();
        // The query covers all kinds. The result holds live, series and VOD lists, and
        // onSearchStreams keeps only the list for the current category.
        CalroriaPlayerAppV3.getInstance().getApiFactory().searchStreams(
                "ALL",
                keywords,
                new ApiListenerV3() {
                    @Override
                    public void onGetSimpleMedia(SimpleMedia media) {
                        ApiListenerNotifier.notifySimpleMedia(this, media);
                    }

                    @Override
                    public void onGetSimpleSeries(List list) {
                        ApiListenerNotifier.notifySimpleSeries(this, list);
                    }

                    @Override
                    public void onGetSimpleVod(List list) {
                        ApiListenerNotifier.notifySimpleVod(this, list);
                    }

                    @Override
                    public void onGetMedia(Media media) {
                        ApiListenerNotifier.notifyMedia(this, media);
                    }

                    @Override
                    public void onGetSimpleLiveStreams(List list) {
                        ApiListenerNotifier.notifyLiveStreams(this, list);
                    }

                    @Override
                    public void onGetVodData(VodData vodData) {
                        ApiListenerNotifier.notifyVodData(this, vodData);
                    }

                    @Override
                    public void onLastUpdate(MediaUpdate update) {
                        ApiListenerNotifier.notifyLastUpdate(this, update);
                    }

                    @Override
                    public void onGetEpgData(List list) {
                        ApiListenerNotifier.notifyEpgData(this, list);
                    }

                    @Override
                    public void onGetWatchingStatus(List list) {
                        ApiListenerNotifier.notifyContinueWatchingVods(this, list);
                    }

                    @Override
                    public void onCheckForUpdate(ApkUpdateResult apkUpdateResult) {
                        ApiListenerNotifier.notifyUpdateChecked(this, apkUpdateResult);
                    }

                    @Override
                    public void onLogin(LogInResult logInResult) {
                        ApiListenerNotifier.notifyLoggedIn(this, logInResult);
                    }

                    @Override
                    public void onGetEpgDataRange(HashMap map) {
                        ApiListenerNotifier.notifyEpgDateRange(this, map);
                    }

                    @Override
                    public void onGetEpgDataFrom(List list) {
                        ApiListenerNotifier.notifyEpgDateFrom(this, list);
                    }

                    @Override
                    public void onGetSeriesSeasons(List list) {
                        ApiListenerNotifier.notifySeasons(this, list);
                    }

                    @Override
                    public void onSearchStreams(SearchResult result) {
                        // The grid's adapter is read again on each result. The first result builds
                        // the category's adapter from a copy of its list, and later results hand
                        // their list to setItems. For example, a first search under CATEGORY_VOD
                        // builds a MoviesAdapter, and a second search refills that same adapter.
                        adapter = (BaseArrayAdapter) streamGrid.getAdapter();
                        String id = HomeActivity.selectedBouquet.getId();
                        // A category id other than these three leaves the grid as it was; only the
                        // field takes the grid's current adapter.
                        switch (id) {
                            case "CATEGORY_LIVE":
                                if (adapter == null) {
                                    adapter = new MiniChannelAdapter(SearchActivity.this, new ArrayList<>(result.getLiveStreams()));
                                    streamGrid.setAdapter(adapter);
                                } else {
                                    adapter.setItems(result.getLiveStreams());
                                }
                                break;
                            case "CATEGORY_SERIES":
                                if (adapter == null) {
                                    adapter = new SeriesAdapter(SearchActivity.this, new ArrayList<>(result.getSeries()));
                                    streamGrid.setAdapter(adapter);
                                } else {
                                    adapter.setItems(result.getSeries());
                                }
                                break;
                            case "CATEGORY_VOD":
                                if (adapter == null) {
                                    adapter = new MoviesAdapter(SearchActivity.this, new ArrayList<>(result.getVodStreams()));
                                    streamGrid.setAdapter(adapter);
                                } else {
                                    adapter.setItems(result.getVodStreams());
                                }
                                break;
                        }
                    }

                    @Override
                    public void onGetMinimalEpgData(List list) {
                        ApiListenerNotifier.notifyMinimalEpg(this, list);
                    }

                    @Override
                    public void onUpdateParentPassword(String result) {
                        ApiListenerNotifier.notifyParentPasswordUpdated(this, result);
                    }

                    @Override
                    public void onGetParentPassword(String password) {
                        ApiListenerNotifier.notifyParentPassword(this, password);
                    }

                    @Override
                    public void onActivate(String code) {
                        ApiListenerNotifier.notifyActivated(this, code);
                    }

                    @Override
                    public void onGetSeasonEpisodes(List list) {
                        ApiListenerNotifier.notifyEpisodes(this, list);
                    }

                    @Override
                    public void onError(CalroriaException exception) {
                        ApiListenerNotifier.notifyError(this, exception);
                    }

                    @Override
                    public void onComplete() {
                        // This is the only place that hides the loading layout, so it stays up
                        // until the API reports completion.
                        loadingLayout.setVisibility(View.GONE);
                    }

                }
        );
    }

    private void applyGridStyle() {
        // The grid is styled once, at creation. CATEGORY_LIVE gets the live style, and every other
        // id gets the VOD style.
        if (HomeActivity.selectedBouquet.getId().equals("CATEGORY_LIVE")) styleLiveGrid(streamGrid);
        else styleVodGrid(streamGrid);
    }

    /**
     * Created with the activity, registered on the application in onStart and unregistered in
     * onStop, so broadcasts reach it only while the screen is started.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action) {
                case "ACTION_FAVORITE":
                    // A favourite change only redraws the rows; the intent's contents are not
                    // read.
                    refreshAdapter(intent);
                    break;
                case "ACTION_SORT":
                    // A missing extra gives -1, which goes straight to applySort and on to the
                    // adapter's sortItems.
                    orderType = intent.getIntExtra("ORDER_TYPE", -1);
                    orderBy = intent.getIntExtra("ORDER_BY", -1);

                    applySort(orderType, orderBy);
                    break;
            }
        }
    };

    /**
     * Rebinds the visible rows so they show the items' current state; nothing happens before the
     * first result.
     */
    public void refreshAdapter(Intent intent) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void applySort(int orderType, int orderBy) {
        if (adapter != null) {
            // sortItems takes orderBy first, which is the reverse of this method's parameter
            // order.
            adapter.sortItems(orderBy, orderType);
            // After sorting, the grid selection moves to the position the adapter reports, and
            // then the rows are redrawn.
            streamGrid.setSelection(adapter.getSelectedPosition());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets up the grid for live channels: key bindings, six columns, the live selector, and the
     * click, long-click and key listeners. styleVodGrid differs only in its selector and in which
     * image the long-press menu gets.
     */
    public void styleLiveGrid(final TvGridView grid) {

        grid.bindKeys(1, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DEL);
        grid.bindKeys(7, KeyEvent.KEYCODE_0);

        grid.setNumColumns(6);

        grid.setSelector(R.drawable.selector_live_stream_item);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (parent.getAdapter() != null) {

                    // A position past the last item is ignored. For example, with 4 items,
                    // position 4 gives 3 < 4 and returns. A null item is skipped as well.
                    if (parent.getAdapter().getCount() - 1 < position) return;
                    BaseStream s = (BaseStream) parent.getAdapter().getItem(position);
                    if (s == null) return;
                    // selectStream finishes this activity, so a click leaves the search screen.
                    selectStream(s);
                }
            }
        });

        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                ArrayList<Pair<String, String>> items = new ArrayList<Pair<String, String>>();

                // The menu always shows two entries, favourite first and then sort.
                items.add(MenuDialog.favoriteItem);
                items.add(MenuDialog.sortItem);

                // The long click acts on the pressed position, which in touch mode is not the
                // grid's selected item. The cast assumes this grid holds only LiveStream items.
                LiveStream s = (LiveStream) parent.getItemAtPosition(position);

                // The channel's icon file is copied into the stream's image URL, so the dialog
                // gets a picture for it.
                s.setImageUrl(s.getIconFile());

                MenuDialog.show(s, items);

                // Returning true consumes the long press, so no item click follows it.
                return true;
            }
        });

        grid.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only key-down events are handled; key-up events fall through to default
                // handling.
                if (event.getAction() == KeyEvent.ACTION_UP) return false;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // Selection wraps around. DOWN on the last item selects the first, and UP
                        // on the first selects the last: with 10 results, DOWN at position 9
                        // selects 0. Other keys and positions keep the grid's normal navigation.
                        if (grid.getSelectedItemPosition() == streamGrid.getCount() - 1) {
                            grid.selectFirst();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (grid.getSelectedItemPosition() == 0) {
                            grid.selectLast();
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Sets up the grid for VOD and series results, the same way as styleLiveGrid but with the VOD
     * selector and a poster image for the menu.
     */
    public void styleVodGrid(final TvGridView grid) {

        grid.bindKeys(1, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DEL);
        grid.bindKeys(7, KeyEvent.KEYCODE_0);

        grid.setNumColumns(6);

        grid.setSelector(R.drawable.selector_vod_item);

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (parent.getAdapter() != null) {

                    if (parent.getAdapter().getCount() - 1 < position) return;
                    BaseStream s = (BaseStream) parent.getAdapter().getItem(position);
                    if (s == null) return;
                    selectStream(s);
                }
            }
        });

        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                ArrayList<Pair<String, String>> items = new ArrayList<Pair<String, String>>();

                items.add(MenuDialog.favoriteItem);
                items.add(MenuDialog.sortItem);

                BaseStream s = (BaseStream) parent.getItemAtPosition(position);

                // Movies and series give their poster file as the menu image; any other BaseStream
                // keeps the image URL it already has.
                if (s instanceof VodStream)
                    s.setImageUrl(((VodStream) s).getPosterFile());
                else if (s instanceof Series)
                    s.setImageUrl(((Series) s).getPosterFile());

                MenuDialog.show(s, items);

                return true;
            }
        });

        grid.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP) return false;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (grid.getSelectedItemPosition() == streamGrid.getCount() - 1) {
                            grid.selectFirst();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        if (grid.getSelectedItemPosition() == 0) {
                            grid.selectLast();
                            return true;
                        }
                        break;
                }
                return false;
            }
        });

    }

    /**
     * The framework calls getTheme while the activity is being created. On each call it lays the
     * category's style over the base theme, and passing true lets that style override values
     * already set. An unknown id returns the base theme unchanged.
     */
    @Override
    public Resources.Theme getTheme() {

        Resources.Theme theme = super.getTheme();
        String id = HomeActivity.selectedBouquet.getId();
        switch (id) {
            case "CATEGORY_LIVE":
                theme.applyStyle(R.style.ThemeLive, true);
                break;
            case "CATEGORY_SERIES":
                theme.applyStyle(R.style.ThemeSeries, true);
                break;
            case "CATEGORY_VOD":
                theme.applyStyle(R.style.ThemeMovies, true);
                break;
        }

        return theme;
    }

    private void selectStream(BaseStream item) {
        // The stream is saved under the current category id before the home screen is told to act,
        // so the home screen can read it there.
        session().saveStream(HomeActivity.selectedBouquet.getId(), item);

        HomeActivity home = currentHome();
        // The home screen's item at index 1 is clicked, then this screen closes and returns to it.
        home.clickItemAt(1);
        finish();
    }

    /**
     * A public method with a single View parameter is the form a layout's android:onClick needs.
     * Only the settings button is handled; other views do nothing.
     */
    public void headerItem_onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }
}
