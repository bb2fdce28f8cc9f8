/*
 * Fills a RecyclerView with moments. Each row shows the author's avatar, name, fan count and
 * follow state, the like and comment counts, the moment text, a flat list of comments with their
 * replies, and either an image pager or a video player. setData swaps the whole list and redraws.
 * onCreateViewHolder inflates a row whose views ViewHolder binds through ButterKnife, and
 * onBindViewHolder fills it from the MomentDto at that position. Because holders are recycled,
 * every bind resets the visibility of the comment block, the pager and the player. Row taps go to
 * an optional ClickToDetileListener along with the bound MomentDto.
 */
package com.fentevel.juchong.modules.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fentevel.juchong.R;
import com.fentevel.juchong.common.utils.TextureVideoViewOutlineProvider;
import com.fentevel.juchong.common.widgets.RoundImageView;
import com.fentevel.juchong.entity.MomentDto;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.ViewHolder> {
    /**
     * Also given to each video player as its play tag.
     */
    public static final String TAG = "HomeListAdapter";

    /**
     * context serves inflation, string lookup and Glide. onBindViewHolder casts it to Activity, so
     * it must be one, or the cast throws.
     */
    public HomeListAdapter(Context context) {
        this.context = context;
    }

    Context context;

    /**
     * Starts empty, so getItemCount is 0 before any setData.
     */
    private List<MomentDto> momentDtoList = new ArrayList<>();

    /**
     * Keeps the caller's list by reference rather than copying it. The list must not be null,
     * since getItemCount calls size on it.
     */
    public void setData(List<MomentDto> momentDtos) {
        this.momentDtoList = momentDtos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params, while leaving attachment to the RecyclerView.
        View mView = LayoutInflater.from(context).inflate(R.layout.item_home_list, viewGroup, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Avatar options: cropped to fill, high priority, the default head image shown while
        // loading, and no disk cache.
        RequestOptions mRequestOptions = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .placeholder(R.mipmap.head_default)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(momentDtoList.get(position).getAvatarUrl()).apply(mRequestOptions).into(viewHolder.ivHead);
        viewHolder.tvNickName.setText(momentDtoList.get(position).getNickName());
        // The label, a space, then the fan count; with 25 fans the text is the label followed by "
        // 25".
        viewHolder.tvFridens.setText(context.getString(R.string.text_frident) + " " + momentDtoList.get(position).getFansNum());
        viewHolder.tvIsFriend.setText(momentDtoList.get(position).isFriend() ? context.getString(R.string.text_is_follow) : context.getString(R.string.text_follow));
        viewHolder.tvPriseNum.setText(momentDtoList.get(position).getPriseNum() + "");
        // The like count comes directly before the label with no space; 12 likes gives "12"
        // followed by the label.
        viewHolder.tvPriseNum2.setText(momentDtoList.get(position).getPriseNum() + context.getString(R.string.text_feel_good));
        viewHolder.tvCommentNum.setText(momentDtoList.get(position).getCommentNum() + "");
        viewHolder.tvComment.setText(momentDtoList.get(position).getMoment());
        // The comment block shows only when the moment has a comment object with at least one
        // first-level record.
        if (momentDtoList.get(position).getComment() != null && momentDtoList.get(position).getComment().getRecords().size() != 0) {
            viewHolder.commentView.setVisibility(View.VISIBLE);
            // Clearing first matters because holders are reused; without it, rows from a
            // previously bound moment would pile up. Only this branch clears, and the GONE branch
            // merely hides any old rows.
            viewHolder.viewCommentList.removeAllViews();
            // Rows are added flat, each comment followed directly by its replies. For example,
            // comment A with replies r1 and r2, then comment B with none, gives rows A, r1, r2, B.
            for (int i = 0; i < momentDtoList.get(position).getComment().getRecords().size(); i++) {
                // 一级评论
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_comment, null);
                // The row above is inflated through the Activity's inflater with no parent, which
                // is why context must be an Activity.
                TextView tvUser = view.findViewById(R.id.tv_user);
                TextView tvComment = view.findViewById(R.id.tv_coment);
                // ": " is appended so the name reads as a prefix to the comment text beside it.
                tvUser.setText(momentDtoList.get(position).getComment().getRecords().get(i).getNickName() + ": ");
                tvComment.setText(momentDtoList.get(position).getComment().getRecords().get(i).getComment());
                viewHolder.viewCommentList.addView(view);
                // 二级评论
                for (int j = 0; j < momentDtoList.get(position).getComment().getRecords().get(i).getRespCommentData().getRecords().size(); j++) {
                    // Each reply row shows the record's resp nickname, its nickname followed by ":
                    // ", and its comment text.
                    View view2 = ((Activity) context).getLayoutInflater().inflate(R.layout.item_comment_resp, null);
                    TextView tvUserResp = view2.findViewById(R.id.tv_user_resp);
                    TextView tvUser2 = view2.findViewById(R.id.tv_user);
                    TextView tvComment2 = view2.findViewById(R.id.tv_coment);
                    tvUserResp.setText(momentDtoList.get(position)
                            .getComment().getRecords().get(i)
                            .getRespCommentData().getRecords().get(j).getRespNickName());
                    tvUser2.setText(momentDtoList.get(position)
                            .getComment().getRecords().get(i)
                            .getRespCommentData().getRecords().get(j)
                            .getNickName() + ": ");
                    tvComment2.setText(momentDtoList.get(position)
                            .getComment().getRecords().get(i)
                            .getRespCommentData().getRecords().get(j).getComment());
                    viewHolder.viewCommentList.addView(view2);
                }
            }

        } else {
            viewHolder.commentView.setVisibility(View.GONE);
        }
        // Type 0 shows images in the pager; every other type value takes the video branch.
        if (momentDtoList.get(position).getMomentType() == 0) {
            List<View> viewList = new ArrayList<>();
            // The pager gets one page per comma-separated URL, so "a.jpg,b.jpg" yields two pages.
            String[] sourceUrls = momentDtoList.get(position).getSourceUrl().split(",");
            for (int i = 0; i < sourceUrls.length; i++) {
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_home_sub_banner, null);
                RoundImageView ivImage = view.findViewById(R.id.iv_image);
                RequestOptions mRequestOptions2 = new RequestOptions()
                        .centerCrop()
                        .priority(Priority.HIGH)
                        .placeholder(R.mipmap.head_default)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(context).load(sourceUrls[i]).apply(mRequestOptions2).into(ivImage);
                viewList.add(view);
            }
            // A new adapter on each bind replaces any pages left on this holder by a previous
            // moment.
            ViewPagerAdsAdapter pagerAdsAdapter = new ViewPagerAdsAdapter(viewList);
            viewHolder.viewPager.setAdapter(pagerAdsAdapter);
            viewHolder.viewPager.setVisibility(View.VISIBLE);
            viewHolder.gsyVideoPlayer.setVisibility(View.GONE);
            // Attached after setAdapter so the indicator reflects this moment's page count.
            viewHolder.circleIndicator.setViewPager(viewHolder.viewPager);
        } else {
            String videoUrl = "";
            // Only the first URL is used as the video source. The guard covers an empty split
            // result, leaving videoUrl empty.
            String[] sourceUrls = momentDtoList.get(position).getSourceUrl().split(",");
            if (sourceUrls.length > 0) {
                videoUrl = sourceUrls[0];
            }
            viewHolder.viewPager.setVisibility(View.GONE);
            viewHolder.gsyVideoPlayer.setVisibility(View.VISIBLE);
            // The player is set up lazily with the first URL. The title and back button are hidden
            // below, so the row shows no player header.
            viewHolder.gsyVideoPlayer.setUpLazy(videoUrl, true, null, null, "");
            viewHolder.gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
            viewHolder.gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
            //设置全屏按键功能
            viewHolder.gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on each bind, so fullscreen always opens this
                    // holder's current player.
                    viewHolder.gsyVideoPlayer.startWindowFullscreen(context, false, true);
                }
            });
            // The tag and position let the player library match a playing video to this row.
            viewHolder.gsyVideoPlayer.setPlayTag(TAG);
            viewHolder.gsyVideoPlayer.setPlayPosition(position);
            //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意，这时候默认旋转无效
            viewHolder.gsyVideoPlayer.setAutoFullWithSize(true);
            //音频焦点冲突时是否释放
            viewHolder.gsyVideoPlayer.setReleaseWhenLossAudio(false);
            //全屏动画
            viewHolder.gsyVideoPlayer.setShowFullAnimation(true);
            //是否可以滑动界面改变进度，false表示不可以
            viewHolder.gsyVideoPlayer.setIsTouchWiget(false);
            // Clips the player to the provider's outline; the clipping applies only because
            // setClipToOutline(true) follows.
            viewHolder.gsyVideoPlayer.setOutlineProvider(new TextureVideoViewOutlineProvider(10));
            viewHolder.gsyVideoPlayer.setClipToOutline(true);
            // The thumbnail is a fresh ImageView on each bind. Glide loads it from the video URL
            // itself, showing the launcher icon until the load finishes.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RequestOptions mRequestOptions3 = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .placeholder(R.mipmap.ic_launcher)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context).load(videoUrl).apply(mRequestOptions3).into(imageView);
            viewHolder.gsyVideoPlayer.setThumbImageView(imageView);
        }
        // position is captured at bind time. A tap passes that moment to the listener, and does
        // nothing while no listener is set.
        viewHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickToDetileListener != null) {
                    clickToDetileListener.onClick(momentDtoList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return momentDtoList.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * HomeListAdapter$ViewHolder_ViewBinding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        RoundImageView ivHead;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_nickname)
        TextView tvNickName;
        @BindView(R.id.tv_fridens)
        TextView tvFridens;
        @BindView(R.id.view_pager)
        ViewPager viewPager;
        @BindView(R.id.detail_player)
        StandardGSYVideoPlayer gsyVideoPlayer;
        @BindView(R.id.tv_is_friend)
        TextView tvIsFriend;
        @BindView(R.id.tv_prise_num)
        TextView tvPriseNum;
        @BindView(R.id.tv_prise_num2)
        TextView tvPriseNum2;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;
        @BindView(R.id.indicator)
        CircleIndicator circleIndicator;
        @BindView(R.id.view_comment)
        View commentView;
        @BindView(R.id.view_comment_list)
        LinearLayout viewCommentList;
        /**
         * Root view of the row; onBindViewHolder attaches the tap listener to it.
         */
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Null until setClickToDetileListener is called.
     */
    ClickToDetileListener clickToDetileListener;

    public void setClickToDetileListener(ClickToDetileListener clickToDetileListener) {
        this.clickToDetileListener = clickToDetileListener;
    }

    public interface ClickToDetileListener {
        void onClick(MomentDto momentDto);
    }
}
