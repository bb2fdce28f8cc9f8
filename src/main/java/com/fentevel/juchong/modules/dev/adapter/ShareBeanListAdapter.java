/*
 * Shows a list of ShareBean entries in a RecyclerView. Each row shows the nickname, a localized
 * "share to" prefix followed by the entry's time, the avatar, and a cancel button. setData
 * replaces the whole list and redraws every row. A tap on a row's cancel button is passed with
 * that row's entry to an optional CancelShareListener. Each holder finds its views through
 * ButterKnife when it is constructed.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fentevel.juchong.R;
import com.fentevel.juchong.common.widgets.RoundImageView;
import com.fentevel.juchong.entity.ShareBean;

import java.util.ArrayList;
import java.util.List;

public class ShareBeanListAdapter extends RecyclerView.Adapter<ShareBeanListAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    private List<ShareBean> shareBeanList = new ArrayList<>();

    private CancelShareListener cancelShareListener;

    Context context;

    public ShareBeanListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy; passing null makes the next
     * getItemCount throw NullPointerException.
     */
    public void setData(List<ShareBean> shareBeanList) {
        this.shareBeanList = shareBeanList;
        notifyDataSetChanged();
    }

    @Override
    public ShareBeanListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent only for layout params and does not attach, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_share, parent, false);
        return new ShareBeanListAdapter.ViewHolder(view);
    }

    public void setCancelShareListener(CancelShareListener cancelShareListener) {
        this.cancelShareListener = cancelShareListener;
    }

    @Override
    public void onBindViewHolder(ShareBeanListAdapter.ViewHolder holder, int position) {
       String name = shareBeanList.get(position).nickName;
       holder.tvHead.setText(name);
       // ctime is appended to the prefix as it is, without any date formatting.
       String info = context.getString(R.string.share_to) + shareBeanList.get(position).ctime;
       holder.tvContent.setText(info);
        // Disk caching is off, so every bind loads the avatar again rather than reading it from
        // disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .placeholder(R.mipmap.head_default) // 占位图
                .diskCacheStrategy(DiskCacheStrategy.NONE);  // 关闭缓存
        Glide.with(context).load(shareBeanList.get(position).avatarUrl).apply(options).into(holder.ivHead);
        // Binding sets a new click handler. The handler reads cancelShareListener when the tap
        // happens, so a listener set after binding still gets the tap. It looks up the entry by
        // the position captured at bind time.
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelShareListener != null) {
                    cancelShareListener.onCancel(shareBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shareBeanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_head)
        TextView tvHead;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.btn_cancel)
        TextView btnCancel;

        @BindView(R.id.iv_head)
        RoundImageView ivHead;

        public View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Receives the entry whose cancel button was tapped. The adapter does not remove the entry
     * itself.
     */
    public interface CancelShareListener {
        void onCancel(ShareBean shareBean);
    }

}
