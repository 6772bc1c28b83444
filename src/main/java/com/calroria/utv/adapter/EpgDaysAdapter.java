/*
 * Feeds a list of days to an AdapterView, showing each as the short weekday name above a two-digit
 * day/month in the device's locale. getTodayIndex finds which of the given days is the current
 * calendar day, so a screen can preselect it.
 */
package com.calroria.utv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calroria.balance.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The days of a channel's EPG, one cell each with the weekday and the date.
 */
public class EpgDaysAdapter extends BaseAdapter {
    private final List<Date> days;
    private final Context context;

    public EpgDaysAdapter(List<Date> days, Context context) {
        this.days = days;
        this.context = context;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Date getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The position of today, or -1 when the days do not hold it. */
    public int getTodayIndex() {
        // Days are compared as year-month-day strings in the default time zone, so any time of day
        // on the same date counts as a match.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        String today = day.format(new Date());
        for (int i = 0; i < days.size(); i++) {
            if (day.format(days.get(i)).equals(today)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A cell is inflated only when there is none to recycle; a recycled cell is kept as it
            // is and only its text is rewritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_epg_day, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.txtName))
                .setText(new SimpleDateFormat("EEE\ndd/MM", Locale.getDefault()).format(getItem(position)));
        return convertView;
    }
}
