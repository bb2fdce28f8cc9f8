/*
 * Shows usage records in a RecyclerView. Each row has a heading built from the nickname and the
 * record time, and a content line built from the shit time and the cat weight. Record times arrive
 * as "yyyy-MM-dd HH:mm:ss" strings, are read as GMT+8, and are formatted again in the device's
 * zone, which is a whole-hour offset set through setTimezone. setData swaps the whole list and
 * redraws every row.
 */
package com.fentevel.juchong.modules.dev.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentevel.juchong.R;
import com.fentevel.juchong.entity.Record;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class UseRecordListAdapter extends RecyclerView.Adapter<UseRecordListAdapter.ViewHolder> {

        private List<Record> recordList = new ArrayList<>();

        /**
         * Device offset from GMT in whole hours, 8 by default. Minutes are always written as 00,
         * so half-hour zones cannot be expressed.
         */
        private int timezone = 8;

        Context context;

        /**
         * Parses the server's times as Beijing time (set in the constructor). The instance is
         * shared, and SimpleDateFormat must not be used from several threads at once.
         */
        private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        public UseRecordListAdapter(Context context) {
            this.context = context; 
            // Set here so that every parse reads server times as GMT+8, whatever the phone's
            // default zone is.
            format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        }

        /**
         * Affects only rows bound after the call. Rows already on screen keep their text, because
         * no notify is issued here.
         */
        public void setTimezone(int timezone) {
            this.timezone = timezone;
        }

        public void setData(List<Record> recordList) {
            this.recordList = recordList;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_use_record, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
           String name = recordList.get(position).getNickName();
        try {
            // If ctime does not parse, the exception is only printed and tvHead keeps the text the
            // recycled holder already had.
            Date mDate = format.parse(recordList.get(position).getCtime());
            holder.tvHead.setText(context.getString(R.string.text_record_head, name,transformationDeviceTimeZone(mDate)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
            DecimalFormat df = new DecimalFormat("0.0");
            // The weight string is parsed as a float, divided by 1000 and shown with one decimal:
            // "3560" becomes 3.56 and is shown as "3.6". A non-numeric string throws
            // NumberFormatException.
            float catWeight = Float.valueOf(recordList.get(position).getCatWeight())/1000;
            holder.tvContent.setText(context.getString(R.string.text_record_content, recordList.get(position).getShitTime(), df.format(catWeight)));
        }

        /**
         * 设备时区转换
         */
        private String transformationDeviceTimeZone(Date date) {
            // 设备的时区
            String deviceTimeZone;
            // Positive offsets need an explicit plus sign, while %d already writes the minus of
            // negative ones. So 5 gives "GMT+5:00" and -3 gives "GMT-3:00".
            if (timezone > 0) {
                deviceTimeZone = String.format("GMT+%d:%02d", timezone, 0);
            } else {
                deviceTimeZone = String.format("GMT%d:%02d", timezone, 0);
            }

            // 后台传回来的日期按照北京时间进行转换
            Calendar beijingCalender = Calendar.getInstance();
            beijingCalender.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            beijingCalender.setTime(date);

            // 设置为设备时区date
            TimeZone deviceTimeZoneData = TimeZone.getTimeZone(deviceTimeZone);
            // Builds a new formatter so the shared parsing one keeps its GMT+8 zone. For example,
            // with timezone 1, a server time of 12:00:00 is 04:00 UTC and is shown as 05:00:00.
            DateFormat deviceFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            deviceFormat.setTimeZone(deviceTimeZoneData);
            return deviceFormat.format(beijingCalender.getTime());
        }

        @Override
        public int getItemCount() {
            return recordList.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_head)
            TextView tvHead;
            @BindView(R.id.tv_content)
            TextView tvContent;

            public View mView;

            public ViewHolder(View view) {
                super(view);
                mView = view;
                ButterKnife.bind(this, view);
            }

        }
    }
