/*
 * Activity shown as a dialog for choosing a sort key and direction. The caller passes ORDER_BY and
 * ORDER_TYPE extras, which seed SortAdapter. Each tap on one of the four labels makes that label
 * the key and flips the direction. The OK button writes the adapter's current key and direction
 * back into the launching intent and returns it as the result.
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

public class VodOrderDialog extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private TextView okButton;
    private GridView optionsGridView;

    @Override
    public void onClick(View view) {
        // Without an adapter the activity finishes with no result set, which Android reports as
        // RESULT_CANCELED. Reusing getIntent() returns the caller's own extras with the two sort
        // values overwritten.
        SortAdapter adapter = (SortAdapter) optionsGridView.getAdapter();
        if (adapter != null) {
            Intent intent = getIntent();
            intent.putExtra("ORDER_BY", adapter.getOrderBy());
            intent.putExtra("ORDER_TYPE", adapter.getOrderType());
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_dialog);
        View decorView = getWindow().getDecorView();
        View rootView = decorView.getRootView();
        rootView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        optionsGridView = findViewById(R.id.optionsGridView);
        okButton = findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);

        optionsGridView.setOnItemClickListener(this);
        SortAdapter adapter = new SortAdapter(this);
        optionsGridView.setAdapter(adapter);
        // With no extras the key defaults to 1 and the direction to ascending (4). The values are
        // set right after setAdapter, so the grid's first drawing already shows the arrow.
        adapter.setSort(getIntent().getIntExtra("ORDER_BY", 1),
                getIntent().getIntExtra("ORDER_TYPE", 4));
        optionsGridView.requestFocus();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SortAdapter adapter = (SortAdapter) adapterView.getAdapter();
        // 4 is ascending, 5 is descending
        adapter.setSort(i, adapter.getOrderType() == 4 ? 5 : 4);
        // Redraws the rows so the arrow moves to the new key and direction.
        adapter.notifyDataSetChanged();
    }

    class SortAdapter extends ArrayAdapter {
        /**
         * A label's index in this list is the key value returned in ORDER_BY, so adding labels in
         * this order keeps positions 0 to 3 stable.
         */
        ArrayList<String> labels = new ArrayList<>();
        private int orderBy = 0;
        private int orderType = 4;

        public SortAdapter(Context context) {
            super(context, R.layout.item_order);

            labels.add(context.getString(R.string.order_latest_added));
            labels.add(context.getString(R.string.order_year));
            labels.add(context.getString(R.string.order_rating));
            labels.add(context.getString(R.string.order_alpha));
        }

        public void setSort(int by, int type) {
            orderBy = by;
            orderType = type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_order, parent, false);

            String label = labels.get(position);
            TextView txt = view.findViewById(R.id.txtOrderBy);
            txt.setText(label);

            // Only the row at the current key shows the sort image. A direction other than 4 or 5
            // makes the image view visible without setting a picture.
            if (position == orderBy) {
                ImageView imgSort = view.findViewById(R.id.imgSort);
                imgSort.setVisibility(View.VISIBLE);
                if (orderType == 4) {
                    imgSort.setImageResource(R.drawable.ic_sort_asc);
                } else if (orderType == 5) {
                    imgSort.setImageResource(R.drawable.ic_sort_desc);
                }
            }

            // Every row is tagged with the current direction, not with a value of its own.
            view.setTag(orderType);

            return view;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getOrderBy() {
            return orderBy;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }
}
