/*
 * Lays out an optional header at position 0 and one comment row per record after it. headerCount
 * shifts every comment position by one while a header is set, so position 3 maps to records index
 * 2 with a header and to index 3 without one. Comment rows are bare vertical LinearLayouts that
 * onBindViewHolder empties and refills on each bind.
 */
package com.fentevel.juchong.modules.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentevel.juchong.R;
import com.fentevel.juchong.entity.MomentDto;

import java.util.List;

/**
 * The moment's header view, then one row per first-level comment with its replies under it.
 */
public class HomeDetileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMMENT = 1;

    Context context;
    private List<MomentDto.MomentCommentDto.MomentCommentRecords> records;
    /**
     * Null means no header row. When set, the single header holder wraps this view itself.
     */
    private View headerView;

    public HomeDetileAdapter(Context context, List<MomentDto.MomentCommentDto.MomentCommentRecords> records) {
        this.context = context;
        this.records = records;
    }

    public void setData(List<MomentDto.MomentCommentDto.MomentCommentRecords> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_COMMENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A header holder wraps the shared header view rather than inflating a new one, which
        // suits its single position.
        View view = headerView;
        if (viewType == TYPE_COMMENT) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            // These padding values are raw pixels, not dp.
            row.setPadding(24, 0, 24, 0);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view = row;
        }
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header is filled by whoever supplied it, so there is nothing to bind here.
            return;
        }
        MomentDto.MomentCommentDto.MomentCommentRecords record = records.get(position - headerCount());
        LinearLayout row = (LinearLayout) holder.itemView;
        // Needed because a recycled row still holds the views of the record it showed before.
        row.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_comment, row, false);
        ((TextView) view.findViewById(R.id.tv_user)).setText(record.getNickName() + ": ");
        ((TextView) view.findViewById(R.id.tv_coment)).setText(record.getComment());
        row.addView(view);
        // Each reply becomes its own view under the comment, so a record with 2 replies makes a
        // row of 3 views.
        for (MomentDto.MomentCommentDto.RespCommentRecords resp : record.getRespCommentData().getRecords()) {
            View view2 = inflater.inflate(R.layout.item_comment_resp, row, false);
            ((TextView) view2.findViewById(R.id.tv_user_resp)).setText(resp.getRespNickName());
            ((TextView) view2.findViewById(R.id.tv_user)).setText(resp.getNickName() + ": ");
            ((TextView) view2.findViewById(R.id.tv_coment)).setText(resp.getComment());
            row.addView(view2);
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + records.size();
    }
}
