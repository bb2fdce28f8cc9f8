/*
 * Turns a list of devices into item_dev_list rows and reports a tapped row's device to a single
 * listener. setData swaps the list and redraws. onBindViewHolder then reads the row's device by
 * position, works out its online state, sets text and colour, and attaches a click handler that
 * holds that device. The listener may be set before or after binding, because each click reads the
 * field only when it fires.
 */
package com.fentevel.juchong.modules.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentevel.juchong.R;
import com.fentevel.juchong.entity.Device;
import com.fentevel.juchong.entity.Positioner;

import java.util.ArrayList;
import java.util.List;

/**
 * Device grid: each cell shows a litter box's or a positioner's name and whether it is online. A
 * positioner is online when its onlineStatus is 1, any other device when its status is "ONLINE".
 */
public class DevListAdapter extends RecyclerView.Adapter<DevListAdapter.ViewHolder> {

    public DevListAdapter(Context context) {
        this.context = context;
    }

    Context context;

    /**
     * Starts empty, so the grid shows no cells before setData.
     */
    private List<Device> deviceList = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, and redraws every cell.
     */
    public void setData(List<Device> devices) {
        this.deviceList = devices;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_dev_list, viewGroup, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final Device device = deviceList.get(position);
        // Example: a Positioner with onlineStatus 1 counts as online whatever its deviceStatus. A
        // plain Device with status "OFFLINE" or null counts as offline, because equals is called
        // on the literal.
        boolean online = device instanceof Positioner ? ((Positioner) device).getOnlineStatus() == 1 : "ONLINE".equals(device.getDeviceStatus());
        viewHolder.tvName.setText(device.getDeviceAlias());
        viewHolder.tvStatus.setText(online ? R.string.text_online : R.string.text_offline);
        viewHolder.tvStatus.setTextColor(ContextCompat.getColor(context, online ? R.color.color_tab_select : R.color.color_tab_unselect));
        // Replaced on every bind, so a recycled holder reports the device it now shows, not the
        // one it showed before.
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickDevListener != null) {
                    clickDevListener.onClick(device);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_dev_name)
        TextView tvName;
        @BindView(R.id.tv_dev_status)
        TextView tvStatus;
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * May stay null, and taps are then ignored.
     */
    ClickDevListener clickDevListener;

    public void setClickDevListener(ClickDevListener clickDevListener) {
        this.clickDevListener = clickDevListener;
    }

    public interface ClickDevListener {
        void onClick(Device device);
    }
}
