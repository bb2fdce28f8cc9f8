/*
 * Shows one moment in detail. onCreate reads the moment id from the launching Intent, builds the
 * header and the comment list, then asks HttpManage for the moment and fills the screen when the
 * JSON answer arrives. The header is inflated by hand and handed to HomeDetileAdapter, so most of
 * its text views live inside the RecyclerView rather than the activity layout. Depending on
 * momentType, the moment shows either an image pager with a dot indicator or a GSY video player.
 * The player follows the activity's pause, resume and destroy events, and back first leaves
 * landscape before closing.
 */
package com.fentevel.juchong.modules.main;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.widgets.RoundImageView;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.MomentDto;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.main.adapter.HomeDetileAdapter;
import com.fentevel.juchong.modules.main.adapter.ViewPagerAdsAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.apache.http.Header;

public class HomeDetileActivity extends AbsBaseActivity {
    @BindView(R.id.detail_player)
    StandardGSYVideoPlayer videoPlayer;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.tv_like)
    TextView tvLikeNum;
    @BindView(R.id.tv_star)
    TextView tvStarNum;
    View header;
    RoundImageView ivHead;
    ViewPager viewPager;
    View lyViewpager;
    CircleIndicator indicator;
    TextView tvNickname, tvFollow, tvContent, tvTime, tvCommentNum;

    //视频
    boolean isPause;
    boolean isPlay;
    /**
     * Created only in the video branch of the response, so it stays null for image moments and
     * until the answer arrives; onDestroy checks for that null.
     */
    OrientationUtils orientationUtils;
    HomeDetileAdapter homeDetileAdapter;

    /**
     * Starts empty when given to the adapter; the comments from the response reach the adapter
     * later through setData.
     */
    private List<MomentDto.MomentCommentDto.MomentCommentRecords> momentCommentDtoList = new ArrayList<>();

    @Override
    protected BaseActivityPresenter createPresenter() {
        // No presenter is used, and the network request is made directly from this activity.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_detile;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    /**
     * 初始化
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, id is null and is passed to the request unchanged.
        String id = getIntent().getStringExtra("id");
        // initView must run before initData because the response callback writes into the header
        // views and the adapter that initView creates.
        initView();
        initData(id);
    }

    private void initData(String id) {
        // The indicator is dismissed on error, and on success only while the activity is still
        // alive.
        showLoading();

        HttpManage.getInstance().getHomeMomentDetile(id, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error e) {
                dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                // The answer can come after the screen has closed; its views and Glide are then
                // left alone.
                if (isDestroyed()) {
                    return;
                }
                LogUtil.d("getHomeMomentDetile->" + response);
                dismissLoading();
                Gson gson = new Gson();
                // The body is parsed as a BaseEntity wrapping a MomentDto. Only code 200 fills the
                // screen; any other code leaves the views as initView set them, with the loading
                // indicator already dismissed.
                BaseEntity<MomentDto> data = gson.fromJson(response,new TypeToken<BaseEntity<MomentDto>>(){}.getType());
                if(data.getCode() == 200){
                    RequestOptions requestOptions =  new RequestOptions()
                            .priority(Priority.HIGH)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(HomeDetileActivity.this).load(data.getData().getAvatarUrl()).apply(requestOptions).into(ivHead);
                    tvNickname.setText(data.getData().getNickName());
                    tvFollow.setText(getString(R.string.text_frident) + " " + data.getData().getFansNum());
                    tvContent.setText(data.getData().getMoment());
                    tvTime.setText(data.getData().getCtime());
                    tvCommentNum.setText(getString(R.string.text_comment) + " " +  data.getData().getCommentNum());
                    tvLikeNum.setText("" + data.getData().getPriseNum());
                    tvStarNum.setText("" + (data.getData().getPriseNum()));
                    homeDetileAdapter.setData(data.getData().getComment().getRecords());
                    if(data.getData().getMomentType() == 0){// 图片广告
                        List<View> views = new ArrayList<>();
                        // sourceUrl is a comma-separated list, and each entry becomes its own
                        // inflated banner page: "a.jpg,b.jpg" gives two pages. An empty string
                        // still splits into one empty entry, so it gives one page with an empty
                        // URL.
                        String[] pics = data.getData().getSourceUrl().split(",");
                        for (int i = 0; i < pics.length; i++) {
                            View view = getLayoutInflater().inflate(R.layout.item_home_sub_banner, null);
                            RoundImageView ivImg = view.findViewById(R.id.iv_image);
                            // With DiskCacheStrategy.NONE nothing is written to Glide's disk
                            // cache, so the images are downloaded again on later visits.
                            RequestOptions options =  new RequestOptions()
                                    .centerCrop()
                                    .priority(Priority.HIGH)
                                    .placeholder(R.mipmap.ic_launcher_round)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE);
                           Glide.with(HomeDetileActivity.this).load(pics[i]).apply(options).into(ivImg);
                           views.add(view);
                        }
                        ViewPagerAdsAdapter viewPagerAdsAdapter = new ViewPagerAdsAdapter(views);
                        viewPager.setAdapter(viewPagerAdsAdapter);
                        viewPager.setVisibility(View.VISIBLE);
                        lyViewpager.setVisibility(View.VISIBLE);
                        videoPlayer.setVisibility(View.GONE);
                        // The indicator is attached after the adapter is set, so it counts the
                        // pages that were just added.
                        indicator.setViewPager(viewPager);
                    }else{
                       // Only the first URL is played: "a.mp4,b.mp4" plays a.mp4. A value of ","
                       // splits into zero entries, so videoUrl stays empty.
                       String videoUrl = "";
                       String [] pics = data.getData().getSourceUrl().split(",");
                       if(pics.length > 0){
                           videoUrl = pics[0];
                       }
                       viewPager.setVisibility(View.GONE);
                       videoPlayer.setVisibility(View.VISIBLE);
                       lyViewpager.setVisibility(View.GONE);

                        //外部辅助的旋转，帮助全屏
                        orientationUtils = new OrientationUtils(HomeDetileActivity.this, videoPlayer);
                        //初始化不打开外部的旋转
                        orientationUtils.setEnable(false);

                        videoPlayer.setUp(videoUrl, true, "");
                        //增加封面
                        ImageView imageView = new ImageView(HomeDetileActivity.this);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        RequestOptions options =  new RequestOptions()
                                .centerCrop()
                                .priority(Priority.HIGH)
                                .placeholder(R.mipmap.ic_launcher)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        Glide.with(HomeDetileActivity.this).load(data.getData().getImgUrl()).apply(options).into(imageView);
                        videoPlayer.setThumbImageView(imageView);
                        //增加title
                        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
                        //设置返回键
                        videoPlayer.getBackButton().setVisibility(View.GONE);
                        //设置旋转
                        orientationUtils.releaseListener();
                        // The first instance is released and replaced by a fresh one. It is
                        // disabled so the screen does not follow the device's rotation, and only
                        // the full-screen button turns it.
                        orientationUtils = new OrientationUtils(HomeDetileActivity.this, videoPlayer);
                        orientationUtils.setEnable(false);
                        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
                        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // resolveByClick switches between portrait and landscape, and
                                // onBackPressed reads the resulting screen type to undo it.
                                orientationUtils.resolveByClick();
                            }
                        });
                        //是否可以滑动调整
                        videoPlayer.setIsTouchWiget(true);
                        //设置返回按键功能
                        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Going through onBackPressed means a player in landscape is first
                                // returned to portrait before the activity closes.
                                onBackPressed();
                            }
                        });
                        //开始播放
                        videoPlayer.startPlayLogic();


                    }
                }
            }
        });
    }

    private void initView() {
        // Inflated without a parent, so the header has no layout params of its own and gets them
        // below, sized to the full display width.
        header = getLayoutInflater().inflate(R.layout.header_home_detile, null);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(params);
        // ivHead, tvNickname and tvFollow are looked up in the activity layout, while the pager,
        // indicator and the remaining text views come from the header.
        ivHead = findViewById(R.id.iv_head);
        viewPager = header.findViewById(R.id.vp_banner);
        lyViewpager = header.findViewById(R.id.ly_viewpager);
        indicator = header.findViewById(R.id.indicator);
        tvNickname = findViewById(R.id.tv_nickname);
        tvFollow = findViewById(R.id.tv_follow);
        tvContent = header.findViewById(R.id.tv_content);
        tvTime = header.findViewById(R.id.tv_time);
        tvCommentNum = header.findViewById(R.id.tv_comment_num);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        homeDetileAdapter = new HomeDetileAdapter(this, momentCommentDtoList);
        recyclerView.setAdapter(homeDetileAdapter);
        // The header is added to the adapter, so the response later reaches both the header and
        // the comment rows through this adapter and the header views.
        homeDetileAdapter.setHeaderView(header);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, even for image moments where no video was set up, because
        // videoPlayer is always bound from the layout.
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseAllVideos stops whatever the shared GSYVideoManager is playing. The orientation
        // listener exists only if the video branch ran, hence the null check.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }


    @Override
    public void onBackPressed() {
        //先返回正常状态
        try {
            // In landscape, the first back press only clicks the full-screen button, which turns
            // the screen back through resolveByClick, and the activity stays open. For image
            // moments orientationUtils is null, the call throws, and the empty catch falls through
            // to super.onBackPressed.
            if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                videoPlayer.getFullscreenButton().performClick();
                return;
            }
            //释放所有
            videoPlayer.setVideoAllCallBack(null);
        }catch (Exception e){

        }
        super.onBackPressed();
    }
}
