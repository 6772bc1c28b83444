/*
 * Base fragment for screens that show a list of bouquets and their streams. While started, it
 * listens for favourite and sort broadcasts, keeps the latest sort values and passes them to hooks
 * that subclasses override. setupRecyclerView builds the bouquet list from getBouquets and, after
 * a short delay, selects the bouquet of the stream remembered for the home activity's selected
 * bouquet. scrollToBouquet centres a row, marks it selected and calls onBouquetSelected. Streams
 * are remembered per bouquet id through the application's SessionHelper.
 */
package com.calroria.utv.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.App;
import com.calroria.utv.adapter.BouquetAdapter;
import com.calroria.utv.helper.SessionHelper;
import com.calroria.utv.view.activity.HomeActivity;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.model.BaseBouquet;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.helper.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {

    private BouquetAdapter bouquetAdapter;
    private int orderType = -1;
    private int orderBy = -1;
    /**
     * The switch ignores any action other than the two registered in onStart.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ACTION_FAVORITE":
                    onFavoriteReceived(intent);
                    break;
                case "ACTION_SORT":
                    // Both values default to -1 when missing, the same as the fields' initial
                    // values, and are stored before the hook runs so getOrderType and getOrderBy
                    // already return them.
                    orderType = intent.getIntExtra("ORDER_TYPE", -1);
                    orderBy = intent.getIntExtra("ORDER_BY", -1);
                    onSortChanged(orderType, orderBy);
                    break;
            }
        }
    };

    /**
     * Only records the stream in the history, under the stream's own type; the type argument is
     * not passed on.
     */
    public final void openStream(String type, BaseStream stream) {
        DataHelper.addHistory(getContext(), stream, stream.getType());
    }

    /**
     * Subclasses return the list used by scrollToBouquet and by the delayed selection; while this
     * returns null, scrollToBouquet does nothing.
     */
    public RecyclerView getBouquetRecyclerView() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_FAVORITE");
        filter.addAction("ACTION_SORT");
        // The receiver is registered on the application instance each time the fragment starts.
        CalroriaPlayerAppV3.getInstance().registerReceiver(receiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregistering a receiver that is not registered throws IllegalArgumentException; the
        // catch keeps onStop from failing.
        try {
            if (receiver != null && getActivity() != null) {
                CalroriaPlayerAppV3.getInstance().unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFavoriteReceived(Intent intent) {

    }

    public void onSortChanged(int orderType, int orderBy) {

    }

    public final void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // getBouquets must return a list here. The adapter gets a copy, so later changes to the
        // returned list do not reach it.
        bouquetAdapter = new BouquetAdapter(getContext(), new ArrayList<>(getBouquets()), new BouquetAdapter.ContentClickListener() {
            @Override
            public void onBouquetClick(BaseBouquet bouquet, int position) {
                onBouquetSelected(bouquet, position);
            }
        });

        // When focus lands on the list itself, it scrolls to the selected bouquet and hands focus
        // to that row's name view; if the row has no view holder yet, focus stays on the list.
        recyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    return;
                }

                int selectedPosition = bouquetAdapter.getSelectedPosition();
                recyclerView.scrollToPosition(selectedPosition);
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                if (holder != null) {
                    View v = holder.itemView;
                    if (v != null) {
                        v.findViewById(R.id.txtName).requestFocus();
                    }
                }
            }
        });
        recyclerView.setFocusable(true);
        // The list takes focus before its children, so the listener above runs and can pass focus
        // to the selected row.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        recyclerView.setAdapter(bouquetAdapter);

        if (bouquetAdapter != null && bouquetAdapter.getItemCount() > 0) {
            // Select the bouquet of the remembered stream once the list is laid out
            getBouquetRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseStream stream = getCurrentStream();
                    if (stream != null) {
                        // index starts at -1 and is incremented before the comparison, so it
                        // equals the matching bouquet's index. No match, or no remembered stream,
                        // selects bouquet 0.
                        int index = -1;
                        for (BaseBouquet bouquet : bouquetAdapter.getBouquets()) {
                            index++;
                            if (bouquet.getId().equals(stream.getBouquetId())) {
                                scrollToBouquet(index);
                                return;
                            }
                        }

                        scrollToBouquet(0);
                    } else {
                        scrollToBouquet(0);
                    }
                }
            }, 100);

        }
    }

    public final void scrollToBouquet(int position) {
        if (getBouquetRecyclerView() == null || bouquetAdapter == null) {
            return;
        }

        // A row with no view holder, such as one not laid out, is still selected, only without
        // scrolling.
        RecyclerView.ViewHolder holder = getBouquetRecyclerView().findViewHolderForAdapterPosition(position);

        if (holder != null) {
            View view = holder.itemView;
            if (view != null) {
                // The list's parent must be a NestedScrollView. With row top 400, bottom 500 and a
                // scroll view bottom of 600, it scrolls to (400 + 500 - 600) / 2 = 150, which
                // places the row's centre, 450, in the middle of a 600-high view starting at 0.
                NestedScrollView scrollView = (NestedScrollView) getBouquetRecyclerView().getParent();
                scrollView.scrollTo(0, (view.getTop() + view.getBottom() - scrollView.getBottom()) / 2);
            }
        }

        BaseBouquet baseBouquet = bouquetAdapter.getBouquet(position);
        // An unknown position selects row 0, and onBouquetSelected then receives a null bouquet
        // with position 0.
        if (baseBouquet == null) {
            position = 0;
        }
        bouquetAdapter.setSelectedPosition(position);

        onBouquetSelected(baseBouquet, position);
    }

    public boolean isFilterEnabled() {
        return false;
    }

    public List<BaseBouquet> getBouquets() {
        return null;
    }

    public SessionHelper getSessionHelper() {
        return ((App) CalroriaPlayerAppV3.getInstance()).getSessionHelper();
    }

    public void onBouquetSelected(BaseBouquet baseBouquet, int selectedPosition) {
    }

    public GridView getGridView() {
        return null;
    }

    /**
     * getActivity must be a HomeActivity for either branch.
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            ((HomeActivity) getActivity()).showProgress();
        } else {
            ((HomeActivity) getActivity()).hideProgress();
        }
    }

    public final HomeActivity getHomeActivity() {
        return HomeActivity.instance.get();
    }

    public final int getOrderBy() {
        return orderBy;
    }

    public final int getOrderType() {
        return orderType;
    }

    /**
     * Saved under the id of the home activity's selected bouquet, which must be set.
     * getCurrentStream reads it back with the same key.
     */
    public final void rememberStream(BaseStream stream) {
        SessionHelper sessionHelper = getSessionHelper();
        sessionHelper.saveStream(getHomeActivity().selectedBouquet.getId(), stream);
    }

    public final BaseStream getCurrentStream() {
        String bouquetId = getHomeActivity().selectedBouquet.getId();
        return getSessionHelper().getStream(bouquetId);
    }
}
