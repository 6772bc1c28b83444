/*
 * Extends BaseFragment to set up TV grids of streams: a four-column grid whose items are treated
 * as LiveStream, and a six-column grid that also handles VodStream and Series. In both grids a
 * click records the position in the adapter and passes the stream to onStreamClicked, which picks
 * a handler by the stream's runtime type. Each default handler remembers the stream under the
 * selected bouquet. A long press opens a menu with favourite and sort entries, selection near the
 * end shows the btnTop view, and grid focus shows or hides the legend.
 */
package com.calroria.utv.view.fragment;

import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calroria.balance.R;
import com.calroria.utv.dialog.MenuDialog;
import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.player.framework.view.tvgridview.TvGridView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLiveStreamFragment extends BaseFragment {

    public boolean loading;

    public List<BaseEpg> epgList = new ArrayList<>();

    public void setupLiveGrid(final TvGridView tvGridView) {
        tvGridView.bindKeys(1, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DEL);
        tvGridView.bindKeys(7, KeyEvent.KEYCODE_0);
        tvGridView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        // The column count matches the btnTop threshold used in the selection listener below.
        int cols = 4;
        tvGridView.setNumColumns(cols);
        tvGridView.setSelector(R.drawable.selector_live_stream_item);

        tvGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions at or past the adapter's count are ignored; with 10 items, position 10
                // returns here.
                if (adapterView.getAdapter() == null || adapterView.getAdapter().getCount() - 1 < i) {
                    return;
                }

                // A null item also stops here, before any selection is recorded.
                BaseStream baseStream = (BaseStream) adapterView.getAdapter().getItem(i);
                if (baseStream == null) {
                    return;
                }

                ((BaseArrayAdapter) adapterView.getAdapter()).setSelectedPosition(i);
                // The adapter must be a BaseArrayAdapter, and the position is recorded before the
                // handler runs.
                onStreamClicked(baseStream, i);
            }
        });

        tvGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning false leaves the long press unhandled, and no menu opens.
                if (!isLongPressEnabled()) {
                    return false;
                }
                ArrayList<Pair<String, String>> items = new ArrayList<>();
                items.add(MenuDialog.favoriteItem);
                items.add(MenuDialog.sortItem);
                // The menu uses the pressed item at position i, which in touch mode is not the
                // grid's selected one, and expects a LiveStream. Its icon becomes the image shown
                // in the menu.
                LiveStream stream = (LiveStream) adapterView.getItemAtPosition(i);
                stream.setImageUrl(stream.getIconFile());
                MenuDialog.show(stream, items);
                return true;
            }
        });

        tvGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                 @Override
                                                 public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                     // btnTop is looked up in the grid's parent. When it
                                                     // is missing, the listener returns before
                                                     // onItemFocused, so that hook is skipped as well.
                                                     View btnTop = ((ViewGroup) adapterView.getParent()).findViewById(R.id.btnTop);
                                                     if (btnTop == null) {
                                                         return;
                                                     }

                                                     // With 10 items, positions 7 to 9 show the button
                                                     // and 0 to 6 hide it.
                                                     if (i > adapterView.getAdapter().getCount() - 4) {
                                                         btnTop.setVisibility(View.VISIBLE);
                                                     } else {
                                                         btnTop.setVisibility(View.INVISIBLE);
                                                     }

                                                     onItemFocused(view, i);
                                                 }

                                                 @Override
                                                 public void onNothingSelected(AdapterView<?> adapterView) {

                                                 }
                                             }
        );

        tvGridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showLegend(view);
                } else {
                    hideLegend(view);
                }
            }
        });
    }

    public void setupVodGrid(final TvGridView tvGridView) {
        tvGridView.bindKeys(1, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_DEL);
        tvGridView.bindKeys(7, KeyEvent.KEYCODE_0);

        int cols = 6;
        tvGridView.setNumColumns(cols);
        tvGridView.setSelector(R.drawable.selector_vod_item);

        tvGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapterView.getAdapter() == null || adapterView.getAdapter().getCount() - 1 < i) {
                    return;
                }

                BaseStream baseStream = (BaseStream) adapterView.getAdapter().getItem(i);
                if (baseStream == null) {
                    return;
                }

                ((BaseArrayAdapter) adapterView.getAdapter()).setSelectedPosition(i);
                onStreamClicked(baseStream, i);
            }
        });

        tvGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!isLongPressEnabled()) {
                    return false;
                }

                ArrayList<Pair<String, String>> items = new ArrayList<>();
                items.add(MenuDialog.favoriteItem);
                items.add(MenuDialog.sortItem);
                // Any BaseStream is accepted here. Items other than VodStream or Series keep the
                // image URL they already have.
                BaseStream stream = (BaseStream) adapterView.getItemAtPosition(i);
                if (stream instanceof VodStream) {
                    stream.setImageUrl(((VodStream) stream).getPosterFile());
                } else if (stream instanceof Series) {
                    stream.setImageUrl(((Series) stream).getPosterFile());
                }
                MenuDialog.show(stream, items);
                return true;
            }
        });

        tvGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                 @Override
                                                 public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                     // Unlike the live grid, onItemFocused runs first, so
                                                     // it is called even when btnTop is missing, and
                                                     // every selection also shows the legend.
                                                     onItemFocused(view, i);
                                                     if (getView() == null) {
                                                         return;
                                                     }

                                                     View legend = getView().findViewById(R.id.legend);
                                                     if (legend != null) {
                                                         legend.setVisibility(View.VISIBLE);
                                                     }

                                                     View btnTop = getView().findViewById(R.id.btnTop);
                                                     if (btnTop == null) {
                                                         return;
                                                     }

                                                     // With 20 items, positions 15 to 19 show the button
                                                     // and 0 to 14 hide it.
                                                     if (i > adapterView.getAdapter().getCount() - 6) {
                                                         btnTop.setVisibility(View.VISIBLE);
                                                     } else {
                                                         btnTop.setVisibility(View.INVISIBLE);
                                                     }
                                                 }

                                                 @Override
                                                 public void onNothingSelected(AdapterView<?> adapterView) {

                                                 }
                                             }
        );

        tvGridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    showLegend(view);
                } else {
                    hideLegend(view);
                }
            }
        });
    }

    /**
     * Subclasses return false to turn off the long-press menu in both grids.
     */
    public boolean isLongPressEnabled() {
        return true;
    }

    public void onItemFocused(View view, int position) {

    }

    /**
     * The legend is looked up in the fragment's root view rather than in the given view; a layout
     * without one is left as it is.
     */
    public void showLegend(View view) {
        if (getView() == null) {
            return;
        }

        View legend = getView().findViewById(R.id.legend);
        if (legend != null) {
            legend.setVisibility(View.VISIBLE);
        }
    }

    public void hideLegend(View view) {
        if (getView() == null) {
            return;
        }

        View legend = getView().findViewById(R.id.legend);
        if (legend != null) {
            legend.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null icon gives "", and an icon starting with "http" (which includes "https") is returned
     * as it is. Otherwise the icon is joined to epgUrl with one slash: "base" and "a.png" give
     * "base/a.png", and "base/" gives the same.
     */
    public final String buildImageUrl(String epgUrl, String iconFile) {
        if (iconFile == null) {
            return "";
        }

        String url = epgUrl;

        if (url != null && !url.endsWith("/")) {
            url += "/";
        }

        if (!iconFile.startsWith("http")) {
            url += iconFile;
        } else {
            url = iconFile;
        }

        return url;
    }

    public final TvGridView getGrid() {
        // getGridView must return a TvGridView or null, or the cast fails.
        return (TvGridView) getGridView();
    }

    public final void onStreamClicked(BaseStream baseStream, int position) {
        // A stream that is none of the three types is ignored.
        if (baseStream instanceof LiveStream) {
            onLiveSelected((LiveStream) baseStream);
        } else if (baseStream instanceof VodStream) {
            onVodSelected((VodStream) baseStream);
        } else if (baseStream instanceof Series) {
            onSeriesSelected((Series) baseStream);
        }
    }

    /**
     * Each default handler stores the stream as the current one for the home activity's selected
     * bouquet, which getCurrentStream then returns.
     */
    public void onLiveSelected(LiveStream stream) {
        rememberStream(stream);
    }

    public void onVodSelected(VodStream stream) {
        rememberStream(stream);
    }

    public void onSeriesSelected(Series series) {
        rememberStream(series);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
