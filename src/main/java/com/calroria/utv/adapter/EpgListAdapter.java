/*
 * Feeds one day's FullEpg list to an AdapterView. Each row shows the formatted start and end, two
 * spaces, then the title. The catch-up icon appears only when the adapter was built with
 * hasCatchup and the programme's end lies before the current time. getNowPlayingIndex gives the
 * row a screen can scroll to.
 */
package com.calroria.utv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calroria.balance.R;
import com.player.framework.api.v3.model.FullEpg;

import java.util.Date;
import java.util.List;

/**
 * The programmes of one day: time, title, and a catch-up mark on past programmes of a channel
 * that records them.
 */
public class EpgListAdapter extends BaseAdapter {
    private final List<FullEpg> programmes;
    private final Context context;
    private final boolean hasCatchup;

    public EpgListAdapter(List<FullEpg> programmes, Context context, boolean hasCatchup) {
        this.programmes = programmes;
        this.context = context;
        this.hasCatchup = hasCatchup;
    }

    @Override
    public int getCount() {
        return programmes.size();
    }

    @Override
    public FullEpg getItem(int position) {
        return programmes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The position of the programme on now, or 0 when none is. */
    public int getNowPlayingIndex() {
        for (int i = 0; i < programmes.size(); i++) {
            if (programmes.get(i).isNowPlaying()) {
                return i;
            }
        }
        // An empty list also returns 0, so callers should check the count before using the result
        // as a position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_epg, parent, false);
        }
        FullEpg epg = getItem(position);
        ((TextView) convertView.findViewById(R.id.txtName)).setText(epg.getFormattedStartEnd() + "  " + epg.getTitle());
        // A programme with no end time never counts as past.
        boolean past = epg.getEnd() != null && epg.getEnd().before(new Date());
        // INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or not a
        // row shows the mark.
        convertView.findViewById(R.id.imgCatchup).setVisibility(hasCatchup && past ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
