/*
 * Shows a paged feed of moments under a banner carousel, both fetched over HTTP as JSON and parsed
 * with Gson. onViewCreated wires the list and swipe layout, then requests the banners and page
 * curPage. Pull-down, load-more and the DynamicUpdateEvent subscriber all call getHomeMomentList,
 * sharing curPage with its reply handler, which clears the list on page 1 and steps back on an
 * empty page. A scroll listener pauses the shared video player once its row leaves the screen. A
 * 401 reply blanks the stored password and token and opens login in a fresh task.
 */
package com.fentevel.juchong.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.fragment.AbsBaseFragment;
import com.fentevel.juchong.base.presenter.BaseFragmentPresenter;
import com.fentevel.juchong.common.event.DynamicUpdateEvent;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.utils.SharedPreferencesUtil;
import com.fentevel.juchong.common.widgets.RoundImageView;
import com.fentevel.juchong.entity.Banner;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.HomeMoment;
import com.fentevel.juchong.entity.MomentDto;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.main.adapter.HomeListAdapter;
import com.fentevel.juchong.modules.main.adapter.ViewPagerAdsAdapter;
import com.fentevel.juchong.modules.user.LoginActivity;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends AbsBaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.vp_banner)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;// 视图滑动的几个小点
    @BindView(R.id.swipeRefreshLayout)
    SHSwipeRefreshLayout swipeRefreshLayout;
    private List<View> mBannerViews;// 视图的几个页面
    ViewPagerAdsAdapter viewPagerAdsAdapter;
    private List<Banner> mBannersList;// 视图的bean
    /**
     * The one list the adapter is handed; it is cleared only when a page-1 reply with records
     * arrives, so load-more appends to it.
     */
    private List<MomentDto> momentDtos = new ArrayList<>();
    HomeListAdapter homeListAdapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * Recomputed on each scroll callback; visibleCount is last minus first, so rows 2 to 5 on
     * screen give 3.
     */
    int firstVisibleItem, lastVisibleItem, visibleCount;
    /**
     * Page number, starting at 1. Refresh, load-more, the update event and the reply handler all
     * write it, and the handler reads it when the reply arrives, not the page that was requested.
     */
    private int curPage = 1;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroy, so a view made again keeps the one
        // registration. onDynamicUpdate receives events only while registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        getHomeBannerFromCloud();
        getHomeMomentList(curPage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The generated binding wires only iv_photo to this method, which opens PublishActivity.
     */
    @OnClick(R.id.iv_photo)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                Intent intent = new Intent(getContext(), PublishActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sends and logs the page argument, but the success handler decides between replacing and
     * appending by reading curPage.
     */
    private void getHomeMomentList(int page) {
        LogUtil.d("page-》" + page);
        HttpManage.getInstance().getHomeMomentList(page, new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("getHomeMomentList onError");
                // Both indicators are finished so whichever gesture started the request stops
                // spinning; curPage is left as it was.
                swipeRefreshLayout.finishRefresh();
                swipeRefreshLayout.finishLoadmore();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d(response);
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the generic types, so data arrives as a HomeMoment
                // whose records are MomentDto items.
                BaseEntity<HomeMoment> entity = gson.fromJson(response, new TypeToken<BaseEntity<HomeMoment>>() {
                }.getType());
                if (entity.getCode() == 200) {
                    swipeRefreshLayout.finishRefresh();
                    swipeRefreshLayout.finishLoadmore();
                    // An empty page shows a toast and steps curPage back, leaving the list
                    // unchanged, so the next load-more asks for the same page again: after page 3
                    // loaded, load-more sets 4, the empty reply returns it to 3, and the next
                    // pull-up requests 4 once more.
                    if (entity.getData().getRecords().size() == 0) {
                        getAct().showToast("没有更多了");
                        curPage -= 1;
                        return;
                    }
                    // A page-1 reply replaces the list; any later page is appended.
                    if (curPage == 1) momentDtos.clear();
                    momentDtos.addAll(entity.getData().getRecords());
                    //主页排序
                    Collections.sort(momentDtos, new Comparator<MomentDto>() {
                        @Override
                        public int compare(MomentDto o1, MomentDto o2) {
                            return 0;
                        }
                    });
                    homeListAdapter.setData(momentDtos);
                } else if (entity.getCode() == 401) {
                    getAct().showToast("token过期,请重新登录");
                    SharedPreferencesUtil.keepShared("password", "");
                    SharedPreferencesUtil.keepShared("token", "");
                    Intent it = new Intent(getContext(), LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(it);
                }
            }
        });
    }

    /**
     * Must run before the first requests in onViewCreated, since their reply handlers use
     * homeListAdapter and swipeRefreshLayout.
     */
    private void initView() {
        homeListAdapter = new HomeListAdapter(getContext());
        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(homeListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isScrolling = false;//标记,是否在滑动

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Settling and dragging both mark the list as moving; idle clears the flag.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_SETTLING://自动滚动 Dragging->Settling
                        isScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                        isScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE://静止
                        isScrolling = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                visibleCount = lastVisibleItem - firstVisibleItem;
                // A negative play position skips the check, and the tag test limits pausing to
                // videos started from HomeListAdapter. For example, a video at position 7 with
                // rows 2 to 5 visible is paused, while one at 4 keeps playing.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    int playPosition = GSYVideoManager.instance().getPlayPosition();
                    if (GSYVideoManager.instance().getPlayTag().equals(HomeListAdapter.TAG)) {
                        if (playPosition < firstVisibleItem || playPosition > lastVisibleItem) {
                            GSYVideoManager.onPause();
                        }
                    }
                }
            }
        });
        homeListAdapter.setClickToDetileListener(new HomeListAdapter.ClickToDetileListener() {
            @Override
            public void onClick(MomentDto momentDto) {
                // Official moments open nothing; others open HomeDetileActivity with the id as a
                // string extra under "id".
                if (!momentDto.isOfficial()) {
                    Intent intent = new Intent(getContext(), HomeDetileActivity.class);
                    intent.putExtra("id", String.valueOf(momentDto.getId()));
                    startActivity(intent);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts at page 1, so the reply replaces the list.
                curPage = 1;
                getHomeMomentList(curPage);
            }

            @Override
            public void onLoading() {
                // Load-more advances before requesting; an empty reply undoes this step in the
                // handler.
                curPage++;
                getHomeMomentList(curPage);
            }

            @Override
            public void onRefreshPulStateChange(float percent, int state) {
                // Each of the three handled states sets the header label; any other state leaves
                // the label as it was.
                switch (state) {
                    case 1:
                        swipeRefreshLayout.setLoaderViewText("下拉刷新");
                        break;
                    case 2:
                        swipeRefreshLayout.setLoaderViewText("松开刷新");
                        break;
                    case 3:
                        swipeRefreshLayout.setLoaderViewText("正在刷新");
                        break;
                }
            }

            @Override
            public void onLoadmorePullStateChange(float percent, int state) {
                // The same three states for the footer are only logged.
                switch (state) {
                    case 1:
                        LogUtil.d("上拉加载");
                        break;
                    case 2:
                        LogUtil.d("松开加载");
                        break;
                    case 3:
                        LogUtil.d("正在加载...");
                        break;
                }
            }
        });
    }

    /**
     * 初始化RecyclerView的viewpage轮播图
     *
     * @param mBannersList
     */
    private void setBannerViewPager(List<Banner> mBannersList) {
        // One inflated page per banner. A null or empty list still installs an adapter with no
        // pages, replacing any earlier carousel.
        mBannerViews = new ArrayList<>();
        this.mBannersList = mBannersList;
        if (mBannersList != null && mBannersList.size() > 0) {
            for (int i = 0; i < mBannersList.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_home_banner, null);
                RoundImageView iv_image = view.findViewById(R.id.iv_image);
                // Images are center-cropped at high priority and never written to the disk cache,
                // so a later rebuild cannot read them back from disk.
                RequestOptions options = new RequestOptions().centerCrop().priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(getContext()).load(mBannersList.get(i).getImgUrl()).apply(options).into(iv_image);
                mBannerViews.add(view);
            }
        }
        viewPagerAdsAdapter = new ViewPagerAdsAdapter(mBannerViews);
        viewPager.setAdapter(viewPagerAdsAdapter);
        // The indicator is reattached after every adapter swap so its dots follow the new page
        // count.
        indicator.setViewPager(viewPager);
    }

    /**
     * 获取主页banner
     */
    private void getHomeBannerFromCloud() {
        // Errors are only logged and replies with a code other than 200 are ignored, so the
        // carousel keeps what it showed before.
        HttpManage.getInstance().getHomeBanner(new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("getHomeBannerFromCloud onError");
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d(response);
                Gson gson = new Gson();
                BaseEntity<List<Banner>> entity = gson.fromJson(response, new TypeToken<BaseEntity<List<Banner>>>() {
                }.getType());
                if (entity.getCode() == 200) {
                    setBannerViewPager(entity.getData());
                }
            }
        });
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        // No presenter is created for this fragment.
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicUpdate(DynamicUpdateEvent event) {
        // Delivered on the main thread; like pull-down, it reloads page 1, which replaces the list
        // once the reply arrives.
        curPage = 1;
        getHomeMomentList(curPage);
    }
}
