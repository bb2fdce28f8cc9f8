/*
 * Shows the signed-in user's profile header and a swipeable banner with one page per pet,
 * reloading both from the server on every resume. onResume starts two independent HTTP requests,
 * so their answers can arrive in either order. A pet-list answer is stored in PetsManager and
 * rebuilds the banner; a profile answer fills the nickname, the follower line and the avatar. An
 * EventBus subscription, registered in onViewCreated and removed in onDestroy, reloads the pet
 * list whenever a PetUpdateEvent is posted. Header taps open the profile, settings, news or pet
 * screens, and adding a pet is refused once PetsManager holds eight.
 */
package com.fentevel.juchong.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.fentevel.juchong.common.event.PetUpdateEvent;
import com.fentevel.juchong.common.manager.PetsManager;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.utils.ToastUtil;
import com.fentevel.juchong.common.widgets.RoundImageView;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Pet;
import com.fentevel.juchong.entity.UserInfo;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.main.adapter.ViewPagerAdsAdapter;
import com.fentevel.juchong.modules.mine.MyNewsActivity;
import com.fentevel.juchong.modules.mine.PersonInfoActivity;
import com.fentevel.juchong.modules.mine.PetInfoActivity;
import com.fentevel.juchong.modules.mine.SettingActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends AbsBaseFragment {

    /**
     * These fields are filled by MineFragment_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_head)
    RoundImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.tv_fans_num)
    TextView tvFans;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    /**
     * Replaced with a new list on every pet-list answer; pages are never appended to the old list.
     */
    private List<View> mBannerViews;
    ViewPagerAdsAdapter viewPagerAdsAdapter;

    public MineFragment() {
    }

    @Override
    protected int initLayoutID() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration lets onPetUpdate receive events. The matching unregister is in onDestroy,
        // so a view made again keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    protected BaseFragmentPresenter createPresenter() {
        // No presenter is supplied; both requests go straight through HttpManage.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getPetList() {
        HttpManage.getInstance().petList(new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("petList->onError()");
            }

            @Override
            public void onSuccess(int code, String result) {
                // The answer is dropped once the activity is gone, because setHeadBanner needs the
                // layout inflater and a context.
                if (getActivity() == null || getActivity().isDestroyed()){
                    return;
                }
                LogUtil.d("petList-> "+result);
                Gson gson = new Gson();
                // The TypeToken carries the full generic type, so Gson can build the nested list
                // of Pet objects.
                BaseEntity<List<Pet>> entity = gson.fromJson(result, new TypeToken<BaseEntity<List<Pet>>>() {
                }.getType());
                // Any other code leaves both PetsManager and the banner as they were.
                if (entity.getCode() == 200){
                    // The stored list is what onClick counts for the eight-pet limit.
                    PetsManager.getInstance().setPetList(entity.getData());
                    setHeadBanner(entity.getData());
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getUserInfoFromCloud();
        // Runs on every resume, so returning from PetInfoActivity brings in a pet that was added
        // or edited there.
        getPetList();
    }

    private void setHeadBanner(List<Pet> mPetList) {
        mBannerViews = new ArrayList<>();
        // An empty list yields an adapter with no pages, which clears the banner.
        for (int i = 0; i < mPetList.size(); i ++){
            View view = getLayoutInflater().inflate(R.layout.item_dev_banner,null);
            RoundImageView ivHead = view.findViewById(R.id.iv_head);
            // With DiskCacheStrategy.NONE Glide keeps no disk copy, so each avatar is fetched
            // again rather than read from a saved file.
            RequestOptions options = new RequestOptions() .centerCrop() .priority(Priority.HIGH)
                    .placeholder(R.mipmap.pet_default).diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(getContext()) .load(mPetList.get(i).getAvatarUrl()) .apply(options) .into(ivHead);
            TextView tvName = view.findViewById(R.id.tv_nickname);
            tvName.setText(mPetList.get(i).getNickName());

            TextView tvDay = view.findViewById(R.id.tv_day);

            Calendar cal = Calendar.getInstance();

            // adoption date may come with or without a time part
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                date = sdf.parse(mPetList.get(i).getAdoptDate());
            } catch (ParseException | NullPointerException e) {
                e.printStackTrace();
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    date = sdf.parse(mPetList.get(i).getAdoptDate());
                } catch (ParseException | NullPointerException e1) {
                    e1.printStackTrace();
                }
            }
            Date nowdate=cal.getTime();
            // Whole days elapsed, truncated. For example, 36 hours gives 1. With no date, no
            // day count shows.
            if (date != null) {
                int day=daysBetween(date,nowdate);
                tvDay.setText(getString(R.string.text_day, day));
            }
            TextView tvWeight = view.findViewById(R.id.tv_weight);
            // The weight is shown exactly as the pet returns it, with a kg suffix.
            tvWeight.setText(mPetList.get(i).getWeight()+"kg");

            // The loop index is copied into a final local so the listener can capture it; a click
            // opens the pet at that index in the list this banner was built from.
            int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PetInfoActivity.class);
                    // Passing the Pet as an extra requires it to be Serializable or Parcelable.
                    intent.putExtra("pet", mPetList.get(position));
                    startActivity(intent);
                }
            });

            mBannerViews.add(view);
        }

        // A new adapter is built each time, and the indicator is bound again so its dots match the
        // new page count.
        viewPagerAdsAdapter = new ViewPagerAdsAdapter(mBannerViews);
        viewPager.setAdapter(viewPagerAdsAdapter);
        indicator.setViewPager(viewPager);
    }

    /**
     * Converts both dates to milliseconds and divides the difference by the length of a day, with
     * integer division truncating toward zero. For example, 3 days and 23 hours gives 3. A date
     * less than a day in the future gives 0, and a date further ahead gives a negative count.
     */
    public static int daysBetween(Date back_date,Date now_date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(back_date);
        long b_time = cal.getTimeInMillis();
        cal.setTime(now_date);
        long n_time = cal.getTimeInMillis();
        // 1000*3600*24 is 86,400,000, which fits in an int, so the divisor does not overflow.
        long between_days=(n_time-b_time)/(1000*3600*24);
        // The long goes through a String into an int, so a count outside int range throws
        // NumberFormatException instead of wrapping.
        return Integer.parseInt(String.valueOf(between_days));
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    private void initView() {

    }

    /**
     * The ids listed here must match those wired in MineFragment_ViewBinding, which calls this
     * method for each of them.
     */
    @OnClick({R.id.iv_head, R.id.iv_setting, R.id.tv_add_pet, R.id.tv_news, R.id.ly_info})
    public void onClick(View view) {
        switch (view.getId()) {
            // The info layout and the head image both open the same screen.
            case R.id.ly_info:
            case R.id.iv_head:
                startActivity(new Intent(getContext(), PersonInfoActivity.class));
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.tv_add_pet:
                // The count reflects the most recent successful pet-list answer stored in
                // PetsManager.
                if (PetsManager.getInstance().getPetList().size() >= 8){
                    ToastUtil.getInstance().shortToast("最多只能添加8个宠物");
                    return;
                }
                // Opened here without the "pet" extra that a banner click passes.
                startActivity(new Intent(getContext(), PetInfoActivity.class));
                break;
            case R.id.tv_news:
                startActivity(new Intent(getContext(), MyNewsActivity.class));
                break;
        }
    }

    private void getUserInfoFromCloud() {
        HttpManage.getInstance().getMyInfo(new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("getMyInfo onError");
            }

            @Override
            public void onSuccess(int code, String result) {
                // An answer that comes after the view is gone, or the fragment is detached, is
                // dropped.
                if (getView() == null) {
                    return;
                }
                LogUtil.d("getMyInfo->" + result);
                Gson gson = new Gson();
                BaseEntity<UserInfo> entity = gson.fromJson(result, new TypeToken<BaseEntity<UserInfo>>() {
                }.getType());
                // On any other code the header keeps its previous values.
                if (entity.getCode() == 200) {
                   tvNickName.setText(entity.getData().getNickName());
                   // Follower and following counts are joined after their string resources,
                   // separated by two spaces.
                   tvFans.setText(getString(R.string.text_frident)+entity.getData().getFansCount() +"  "+
                           getString(R.string.text_follow2)+entity.getData().getFollowCount());

                    RequestOptions options = new RequestOptions() .centerCrop() .priority(Priority.HIGH)
                            .placeholder(R.mipmap.head_default) .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(getContext()) .load(entity.getData().getAvatarUrl()) .apply(options) .into(ivHead);

                }
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPetUpdate(PetUpdateEvent event) {
        getPetList();
    }

}
