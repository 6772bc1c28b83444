/*
 * Shows a fixed four-entry header menu in a RecyclerView: Home, the bouquet passed in, Favorite
 * and History, and switches the hosting HomeActivity's content when an entry is clicked.
 * selectedPosition marks the current entry in white bold with a visible indicator, and that entry
 * takes focus on each bind. Focus changes restyle entries without moving the selection. A click
 * goes through setSelectedPosition, which rebinds all rows before the click's action runs.
 */
package com.calroria.utv.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroria.balance.R;
import com.calroria.utv.view.activity.CategorySelectActivity;
import com.calroria.utv.view.activity.HomeActivity;
import com.calroria.utv.view.fragment.FavoriteFragment;
import com.calroria.utv.view.fragment.HistoryFragment;
import com.player.framework.api.v3.model.BaseBouquet;

import java.util.ArrayList;

public class HeaderMenuAdapter extends RecyclerView.Adapter<HeaderMenuAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<BaseBouquet> items;
    /**
     * selectedPosition starts at 0, so Home is marked until a click or a setSelectedPosition call
     * changes it.
     */
    private int selectedPosition = 0, focusedPosition = 0;
    private Context context;

    /**
     * The context must be a HomeActivity, because clicks cast it. The second entry is whichever
     * bouquet is given, so its position, not its id, decides what a click on it does.
     */
    public HeaderMenuAdapter(Context context, BaseBouquet selectedBouquet) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.items.add(new BaseBouquet("0", "Home"));
        this.items.add(selectedBouquet);
        this.items.add(new BaseBouquet("2", "Favorite"));
        this.items.add(new BaseBouquet("3", "History"));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        BaseBouquet current = items.get(position);
        holder.nameView.setText(current.getName());
        // The selected row requests focus each time it is bound, so any rebind pulls focus back to
        // it.
        if (position == selectedPosition) {
            holder.nameView.requestFocus();
            holder.nameView.setTextColor(Color.WHITE);
            holder.nameView.setTypeface(null, Typeface.BOLD);
            holder.indicator.setVisibility(View.VISIBLE);
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.colorGray));
            holder.nameView.setTypeface(null, Typeface.NORMAL);
            holder.indicator.setVisibility(View.INVISIBLE);
        }

        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HomeActivity activity = (HomeActivity) context;
                setSelectedPosition(position);
                // Actions follow the fixed positions: 0 opens CategorySelectActivity and finishes
                // this activity, 1 reloads the category fragment, 2 and 3 show a new Favorite or
                // History fragment.
                switch (position) {

                    case 0:
                        context.startActivity(new Intent(context, CategorySelectActivity.class));
                        activity.finish();
                        break;

                    case 1:
                        activity.loadCategoryFragment();
                        break;

                    case 2:
                        activity.showFragment(new FavoriteFragment());
                        break;

                    case 3:
                        activity.showFragment(new HistoryFragment());
                        break;
                }


            }
        });

        holder.nameView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Focus only restyles: gaining it whitens and bolds the entry, and losing it
                // returns the entry to gray normal text unless it is the selected one, which keeps
                // its highlight.
                if (hasFocus) {
                    focusedPosition = position;
                    ((TextView) view).setTextColor(Color.WHITE);
                    holder.nameView.setTypeface(null, Typeface.BOLD);
                } else {
                    if (position != selectedPosition) {
                        ((TextView) view).setTextColor(context.getResources().getColor(R.color.colorGray));
                        holder.nameView.setTypeface(null, Typeface.NORMAL);
                    }
                }

            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_header_menu, parent, false);
        return new MyViewHolder(view);

    }

    /**
     * Rebinding every row applies the new highlight and moves focus to the chosen entry.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.focusedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View indicator;
        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            indicator = itemView.findViewById(R.id.indicator);
            nameView = itemView.findViewById(R.id.txtName);
        }
    }

}
