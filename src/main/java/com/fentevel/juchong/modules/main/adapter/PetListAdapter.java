/*
 * Shows Comment.Record items as rows in one of two forms, chosen by record type. Type 3 shows an
 * image, a title and the content in one block. Every other type shows the title, the content and a
 * comment count in a second block. setData swaps the list and redraws. onBindViewHolder sets the
 * time on every row, toggles the two blocks, fills the visible one, and routes row taps to an
 * optional ClickPetListener along with the bound record.
 */
package com.fentevel.juchong.modules.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fentevel.juchong.R;
import com.fentevel.juchong.entity.Comment;

import java.util.ArrayList;
import java.util.List;

public class PetListAdapter extends RecyclerView.Adapter<PetListAdapter.ViewHolder> {

    /**
     * context serves inflation, Glide and string lookup.
     */
    public PetListAdapter(Context context) {
        this.context = context;
    }

    Context context;

    /**
     * Empty until setData, so the list shows no rows before then.
     */
    private List<Comment.Record> recordList = new ArrayList<>();

    /**
     * Keeps the caller's list by reference. The list must be non-null, since getItemCount calls
     * size on it.
     */
    public void setData(List<Comment.Record> records) {
        this.recordList = records;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mView = LayoutInflater.from(context).inflate(R.layout.item_pet_list, viewGroup, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.tvTime.setText(recordList.get(position).getPublicTime());
        // Both blocks' visibility is set on every bind, because a recycled holder may still be
        // showing the other block.
        if (recordList.get(position).getType() == 3) {
            viewHolder.commentView.setVisibility(View.VISIBLE);
            viewHolder.dynamicView.setVisibility(View.GONE);
            RequestOptions mRequestOptions = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // Only the first comma-separated image URL is loaded, so "x.png,y.png" shows x.png.
            // Unlike the other image loads here, no placeholder is set.
            Glide.with(context).load(recordList.get(position).getImgUrl().split(",")[0]).apply(mRequestOptions).into(viewHolder.ivImg);
            viewHolder.tvTitle.setText(recordList.get(position).getTitle());
            viewHolder.tvComment.setText(recordList.get(position).getContent());
        } else {
            viewHolder.commentView.setVisibility(View.GONE);
            viewHolder.dynamicView.setVisibility(View.VISIBLE);
            viewHolder.tvDynamicTitle.setText(recordList.get(position).getTitle());
            viewHolder.tvDynamicComment.setText(recordList.get(position).getContent());
            // The count comes directly before the label with no space; 4 comments gives "4"
            // followed by the label.
            viewHolder.tvDynamicCommentNum.setText(recordList.get(position).getCommentNum() + context.getString(R.string.text_comment_your_dynadic));
        }
        // position is captured at bind time. A tap passes that record to the listener, and is
        // ignored while no listener is set.
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickPetListener != null) {
                    clickPetListener.onClick(recordList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * ButterKnife.bind fills these fields through PetListAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view1)
        View commentView;
        @BindView(R.id.view2)
        View dynamicView;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_dynamic_title)
        TextView tvDynamicTitle;
        @BindView(R.id.tv_dynamic_comment)
        TextView tvDynamicComment;
        @BindView(R.id.tv_dynamic_comment_num)
        TextView tvDynamicCommentNum;
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Null until setClickPetListener is called.
     */
    ClickPetListener clickPetListener;

    public void setClickPetListener(ClickPetListener clickPetListener) {
        this.clickPetListener = clickPetListener;
    }

    public interface ClickPetListener {
        void onClick(Comment.Record record);
    }
}
