/*
 * Lets the user pick one sort choice and broadcasts it. A tap on a row enables and focuses the
 * confirm button. Confirming reads the adapter's selected item and, if its label is not blank,
 * sends an ACTION_SORT broadcast with its orderBy and orderType as extras, then closes. The stream
 * is only checked for null before the list is shown.
 */
package com.calroria.utv.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.adapter.DialogSortItemAdapter;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.model.BaseStream;

import java.util.ArrayList;

/**
 * Activity that lists sort choices. Like MenuDialog, it gets its stream and choices through static
 * fields set by show().
 */
public class SortingDialog extends AppCompatActivity {
    /**
     * Arguments are label, orderBy, orderType. For example byTitleDescending sends ORDER_BY 5 and
     * ORDER_TYPE 7, and defaultOrder sends -1 as its ORDER_TYPE.
     */
    public static final SortItem defaultOrder = new SortItem("Default Order", 1, -1);
    public static final SortItem byTitleAscending = new SortItem("A-Z", 5, 6);
    public static final SortItem byTitleDescending = new SortItem("Z-A", 5, 7);
    public static final SortItem byRating = new SortItem("Rating", 4, 7);
    public static final SortItem byYear = new SortItem("Year", 3, 7);
    private static BaseStream stream;
    /**
     * Kept as the caller's list, not a copy.
     */
    private static ArrayList<SortItem> sortItems;
    private RecyclerView recyclerView;
    private View confirmButton;

    public SortingDialog() {
    }

    /**
     * Closes after broadcasting, so one confirm sends exactly one ACTION_SORT.
     */
    private void applySort(SortItem sort) {
        Intent intent = new Intent("ACTION_SORT");
        intent.putExtra("ORDER_BY", sort.orderBy);
        intent.putExtra("ORDER_TYPE", sort.orderType);
        sendBroadcast(intent);
        finish();
    }

    public static void show(BaseStream baseStream, ArrayList<SortItem> items) {

        // Null or empty input starts nothing and leaves the fields from any earlier call in place.
        if (items == null || items.size() <= 0) {
            return;
        }

        stream = baseStream;
        sortItems = items;
        Intent intent = new Intent(CalroriaPlayerAppV3.getInstance(), SortingDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CalroriaPlayerAppV3.getInstance().startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a prior show() the fields are null, and the activity closes before inflating a
        // layout.
        if (sortItems == null || sortItems.size() <= 0 || stream == null) {
            finish();
            return;
        }

        setContentView(R.layout.dialog_sorting);

        getWindow().getDecorView().getRootView().setBackgroundColor(getResources().getColor(android.R.color.transparent));

        recyclerView = findViewById(R.id.recyclerSortItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        confirmButton = findViewById(R.id.btnConfirm);

        final DialogSortItemAdapter adapter = new DialogSortItemAdapter(this, sortItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Posted to the button's queue so the enable and focus run after the click has
                // been handled, moving focus from the list to confirm.
                confirmButton.post(new Runnable() {
                    @Override
                    public void run() {
                        confirmButton.setEnabled(true);
                        confirmButton.requestFocus();
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SortItem item = adapter.getSelectedItem();
                // A confirm with no selection or a blank label only shows a toast and keeps the
                // dialog open.
                if (item == null || item.label.trim().isEmpty()) {
                    Toast.makeText(SortingDialog.this, "Please Select an item", Toast.LENGTH_LONG).show();
                } else {
                    applySort(item);
                }
            }
        });
    }

    public static class SortItem {
        public String label;
        public int orderType;
        public int orderBy;

        public SortItem(String label, int orderBy, int orderType) {
            this.label = label;
            // Both fields are int, so swapping the orderBy and orderType arguments in a call
            // compiles without error.
            this.orderType = orderType;
            this.orderBy = orderBy;
        }
    }
}
