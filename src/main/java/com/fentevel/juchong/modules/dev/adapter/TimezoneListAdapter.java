/*
 * Lists time zones as tappable text rows and passes the tapped zone to a listener set by the
 * owner.
 */
package com.fentevel.juchong.modules.dev.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevel.juchong.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Rows of time zones, each shown as its offset and id; a tap hands the zone to the listener.
 */
public class TimezoneListAdapter extends RecyclerView.Adapter<TimezoneListAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setData is called. setData keeps the given list
     * object itself, so later changes to that list show only after another refresh.
     */
    private List<TimeZone> timeZoneList = new ArrayList<>();

    private ClickItemListener clickItemListener;

    Context context;

    public TimezoneListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<TimeZone> timeZoneList) {
        this.timeZoneList = timeZoneList;
        notifyDataSetChanged();
    }

    public void setClickItemListener(ClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_timezone, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TimeZone timeZone = timeZoneList.get(position);
        // getRawOffset is the zone's standard offset in milliseconds, without daylight saving;
        // dividing by 60000 gives whole minutes.
        int minutes = timeZone.getRawOffset() / 60000;
        // The sign is split from the size so that the hour and minute parts stay positive. For
        // example, -12600000 ms gives -210 minutes, printed as (GMT-03:30), and 19800000 ms gives
        // 330, printed as (GMT+05:30); each is followed by the zone id.
        holder.tvTimezone.setText(String.format("(GMT%s%02d:%02d) %s", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60, timeZone.getID()));
        holder.tvTimezone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before a listener is set are ignored.
                if (clickItemListener != null) {
                    clickItemListener.onClick(timeZone);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeZoneList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTimezone;

        public ViewHolder(View view) {
            super(view);
            // The row layout's root is used directly as the text view, so item_timezone must have
            // a TextView as its root.
            tvTimezone = (TextView) view;
        }
    }

    public interface ClickItemListener {
        void onClick(TimeZone timeZone);
    }
}
