/*
 * Dialog-styled activity for choosing how live streams are sorted: default order or alphabetical,
 * ascending or descending. It starts from the ORDER_BY and ORDER_TYPE extras, or 0 and 4 when they
 * are absent. Every grid click updates the adapter and broadcasts ACTION_ORDER at once, so the
 * list can re-sort while the dialog is open. The OK button returns the current choice as the
 * activity result. Closing without OK makes onDestroy broadcast the default order.
 */
package com.calroria.utv.view.activity.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calroria.balance.R;

import java.util.ArrayList;

public class LiveStreamSortDialog extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private GridView optionsGrid;
    private TextView okButton;
    /**
     * Set only by the OK path; it decides whether onDestroy broadcasts the reset.
     */
    private boolean resultSent;

    @Override
    public void onClick(View view) {
        // The result is set only when an adapter exists; the activity finishes either way.
        SortAdapter adapter = (SortAdapter) optionsGrid.getAdapter();

        if (adapter != null) {
            Intent intent = getIntent();
            intent.putExtra("ORDER_BY", adapter.getOrderBy());
            intent.putExtra("ORDER_TYPE", adapter.getOrderType());
            setResult(Activity.RESULT_OK, intent);
            resultSent = true;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_dialog);

        View rootView = getWindow().getDecorView().getRootView();
        // A transparent root background leaves only the dialog layout drawn over the previous
        // screen.
        rootView.setBackgroundColor( getResources().getColor( android.R.color.transparent ) );

        optionsGrid = findViewById(R.id.optionsGridView);
        okButton = findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
        optionsGrid.setOnItemClickListener(this);

        SortAdapter adapter = new SortAdapter(this);
        optionsGrid.setAdapter(adapter);
        adapter.setOrder(getIntent().getIntExtra("ORDER_BY", 0), getIntent().getIntExtra("ORDER_TYPE", 4));

        optionsGrid.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Leaving without OK, for example with the back key, broadcasts order 0 with type 4 and so
        // undoes any live changes already sent from onItemClick.
        if (!resultSent) {
            Intent intent = new Intent();
            intent.putExtra("ORDER_BY", 0);
            intent.putExtra("ORDER_TYPE", 4);
            intent.setAction("ACTION_ORDER");
            sendBroadcast(intent);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        SortAdapter adapter = (SortAdapter)parent.getAdapter();

        // Makes the clicked row the sort field and flips the type between 4 and 5 from its
        // previous value, even when the row changes. Example: orderBy 0 and type 4, then a click
        // on row 1, give orderBy 1 and type 5.
        adapter.setOrder(position, adapter.getOrderType() ==  4 ? 5 : 4);
        // Redraws the rows so the sort icon moves to the new row and direction.
        adapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("ORDER_BY", adapter.getOrderBy());
        intent.putExtra("ORDER_TYPE", adapter.getOrderType());
        intent.setAction("ACTION_ORDER");
        sendBroadcast(intent);

    }

    /**
     * Holds the two option labels and the current selection; orderBy is a row position, so 0 is
     * the default sort and 1 is alphabetical. No list is passed to the superclass, so getCount and
     * getView read items instead.
     */
    class SortAdapter extends ArrayAdapter {

        private int orderBy = 0;
        private int orderType = 4;

        ArrayList<String> items;

        public void setOrder(int orderBy, int orderType) {
            this.orderBy = orderBy;
            this.orderType = orderType;
        }

        public SortAdapter(Context context) {
            super(context, R.layout.item_order);
            items = new ArrayList<>();
            items.add(context.getString(R.string.order_default_sort));
            items.add(context.getString(R.string.order_alpha));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, so a row that is not selected never carries
            // the icon of a previously selected one.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_order, parent, false);

            String categoryName = items.get(position);
            TextView textView = convertView.findViewById(R.id.txtOrderBy);
            textView.setText(categoryName);

            // Only the selected row shows the icon: type 4 shows the ascending image and 5 the
            // descending one, and any other value keeps the layout's image.
            if (position == orderBy) {
                ImageView imgSort = convertView.findViewById(R.id.imgSort);
                imgSort.setVisibility(View.VISIBLE);
                if (orderType == 4) {
                    imgSort.setImageResource(R.drawable.ic_sort_asc);
                } else if (orderType == 5) {
                    imgSort.setImageResource(R.drawable.ic_sort_desc);
                }
            }

            convertView.setTag(orderType);

            return convertView;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getOrderBy() {
            return orderBy;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }
}
