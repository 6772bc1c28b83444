/*
 * Shows a list of actions for one stream as a transparent activity and carries them out. show()
 * fills the static stream and menuItems fields and starts the activity from the application
 * context. onCreate reads those fields, so show() must run first, and onDestroy clears them. The
 * generic favorite entry is swapped for an add or remove entry based on the stream's current
 * state. A tap passes the entry's second value to handleAction, which toggles the favorite or
 * opens SortingDialog and then closes the menu.
 */
package com.calroria.utv.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.adapter.DialogMenuItemAdapter;
import com.calroria.utv.interfaces.PairClickListener;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.helper.DataHelper;

import java.util.ArrayList;

public class MenuDialog extends AppCompatActivity {
    /**
     * Entries are pairs of display label and action key; show(), onCreate and handleAction match
     * only the second value.
     */
    public static final Pair<String, String> favoriteItem = new Pair<>("LEGEND_ITEM_FAVORITE", "LEGEND_ITEM_FAVORITE");
    public static final Pair<String, String> sortItem = new Pair<>("Sort Items", "LEGEND_ITEM_SORT_ITEMS");
    /**
     * Shared between the static show() and the instance Android creates later, since nothing is
     * passed in the Intent.
     */
    private static BaseStream stream;
    private static ArrayList<Pair<String, String>> menuItems;
    private RecyclerView recyclerView;

    public MenuDialog() {
    }

    /**
     * Rating is offered only for VodStream or Series streams. Both favorite keys call the same
     * toggle, so the key chosen in onCreate only sets the label. The menu closes after every key,
     * unknown ones included.
     */
    private void handleAction(String action) {
        switch (action) {
            case "LEGEND_ITEM_SORT_ITEMS":
                ArrayList<SortingDialog.SortItem> sortItems = new ArrayList<>();
                sortItems.add(SortingDialog.defaultOrder);
                sortItems.add(SortingDialog.byTitleAscending);
                sortItems.add(SortingDialog.byTitleDescending);
                if (stream instanceof VodStream || stream instanceof Series) {
                    sortItems.add(SortingDialog.byRating);
                }
                SortingDialog.show(stream, sortItems);
                break;
            case "ADD_TO_FAVORITE":
            case "REMOVE_FROM_FAVORITE":
                DataHelper.toggleFavorite(CalroriaPlayerAppV3.getInstance(), stream, stream.getType());
                // Tells registered receivers that the favorite set changed.
                sendBroadcast(new Intent("ACTION_FAVORITE"));
                break;
            default:

        }
        finish();
    }

    public static void show(BaseStream baseStream, ArrayList<Pair<String, String>> items) {
        // Reset first so that a call with null, empty or single-item input leaves no stale values
        // for onCreate.
        stream = null;
        menuItems = null;
        if (items != null && items.size() > 0) {
            if (items.size() == 1) {
                // A single favorite entry is applied directly without showing the menu
                switch (items.get(0).second) {
                    case "LEGEND_ITEM_FAVORITE":
                        DataHelper.toggleFavorite(CalroriaPlayerAppV3.getInstance(), baseStream, baseStream.getType());
                        break;
                }
            } else {
                stream = baseStream;
                // A shallow copy, because onCreate removes and adds entries and the caller's list
                // must stay as it was.
                menuItems = (ArrayList<Pair<String, String>>) items.clone();
                Intent intent = new Intent(CalroriaPlayerAppV3.getInstance(), MenuDialog.class);
                // Required because the activity is started from the application context rather
                // than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CalroriaPlayerAppV3.getInstance().startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Closes at once when opened without a prior show(), or after onDestroy has cleared the
        // fields.
        if (menuItems == null || menuItems.size() <= 0 || stream == null) {
            finish();
            return;
        }

        setContentView(R.layout.dialog_menu);
        getWindow().getDecorView().getRootView().setBackgroundColor(getResources().getColor(android.R.color.transparent));

        recyclerView = findViewById(R.id.recyclerMenu);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Replace the generic favorite entry with the add or remove action for the current stream
        for (Pair<String, String> item : menuItems) {
            if (item.second.equals("LEGEND_ITEM_FAVORITE")) {
                // Breaking right after the removal keeps the for-each iterator from advancing over
                // the changed list. The replacement is appended, so with [Sort, Favorite] the menu
                // becomes [Sort, Add To Favorite].
                menuItems.remove(item);
                if (DataHelper.isFavorite(CalroriaPlayerAppV3.getInstance(), stream.getId(), stream.getType())) {
                    menuItems.add(new Pair<String, String>("Remove From Favorite", "REMOVE_FROM_FAVORITE"));
                } else {
                    menuItems.add(new Pair<String, String>("Add To Favorite", "ADD_TO_FAVORITE"));
                }
                break;
            }
        }

        DialogMenuItemAdapter adapter = new DialogMenuItemAdapter(this, menuItems, new PairClickListener() {
            @Override
            public void onPairClick(Pair pair, int position) {
                handleAction(pair.second.toString());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared fields so a later start without show() closes at once.
        stream = null;
        menuItems = null;
    }
}
