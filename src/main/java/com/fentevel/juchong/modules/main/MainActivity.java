/*
 * Main screen holding four tab fragments in a NoScrollViewPager that the tab bar moves. onCreate
 * asks the server for a newer version, builds the pager and registers for push, tagging the device
 * with the stored user id as alias once registration succeeds. Tab clicks reset every tab icon and
 * label, highlight one, move the pager and swap the backdrop. Pause, resume and destroy are
 * forwarded to the shared video manager, and Back needs a second press within two seconds to exit.
 */
package com.fentevel.juchong.modules.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.base.activity.AbsBaseActivity;
import com.fentevel.juchong.base.adapter.BaseFragmentAdapter;
import com.fentevel.juchong.base.presenter.BaseActivityPresenter;
import com.fentevel.juchong.common.constant.Constant;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.utils.SharedPreferencesUtil;
import com.fentevel.juchong.common.widgets.NoScrollViewPager;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Version;
import com.fentevel.juchong.http.HttpManage;
import com.fentevel.juchong.modules.JuChongApp;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;

import org.apache.http.Header;

public class MainActivity extends AbsBaseActivity {
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.bg_content)
    View bgContent;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.iv_pet)
    ImageView ivPet;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.iv_dev)
    ImageView ivDev;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_pet)
    TextView tvPet;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.tv_dev)
    TextView tvDev;


    /**
     * Time of the last Back that showed the exit toast; 0 until then.
     */
    private long mExitTimeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only starts the request; any update dialog comes later from its callback.
        checkVersion();
        initView();
        setupViewPager(viewPager);
        initPushService();
    }

    private void initPushService() {
        // 注册推送服务
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(2);
        pushService.register(JuChongApp.getInstance(), new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // Uses whatever user id is stored under PREF_KEY_USER_ID when registration
                // succeeds.
                setPushAlias(SharedPreferencesUtil.queryValue(Constant.PREF_KEY_USER_ID));
                LogUtil.d("init cloudchannel success" + "  " + pushService.getDeviceId());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.d("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    private void checkVersion() {
        HttpManage.getInstance().checkUpdate(new HttpManage.ResultCallback<String>() {
            @Override
            public void onError(Header[] headers, HttpManage.Error error) {
                LogUtil.d("onError");
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                LogUtil.d("checkVersion->" + response);
                Gson gson = new Gson();
                // The server version is a string turned into an int by Integer.valueOf, which
                // throws NumberFormatException if it is not a decimal integer; the log line below
                // parses it even before the code is checked.
                BaseEntity<Version> result = gson.fromJson(response, new TypeToken<BaseEntity<Version>>() {
                }.getType());
                int versionCode = getVersionCode(MainActivity.this);
                LogUtil.d("versionCode->" + versionCode);
                LogUtil.d("v->" + (result.getData() != null ? Integer.valueOf(result.getData().version) : null));
                if (result.getCode() == 200 && result.getData() != null) {
                    // The dialog appears only for code 200, non-null data and a server version
                    // above the installed one: installed 12 with server "13" prompts, "12" or "11"
                    // does not.
                    if (versionCode < Integer.valueOf(result.getData().version)) {
                        StyledDialog.buildIosAlert(getString(R.string.text_check_title), getString(R.string.text_check_content), new MyDialogListener() {
                            @Override
                            public void onFirst() {
                                // The first button opens the server's path with ACTION_VIEW,
                                // letting the system choose an app for the link; the second button
                                // runs no code.
                                Uri uri = Uri.parse(result.getData().path);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }

                            @Override
                            public void onSecond() {
                            }
                        }).show();
                    }
                }
            }
        });
    }

    /**
     * Reads the installed versionCode from PackageManager; any failure returns 0, and then any
     * server version above 0 triggers the update prompt.
     */
    public synchronized static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Success and failure of adding the alias are only logged.
     */
    private void setPushAlias(final String alias) {
        PushServiceFactory.getCloudPushService().addAlias(alias, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.d("add alias " + alias + " success\n");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.d("add alias " + alias + " failed." + "errorCode: " + errorCode + ", errorMsg:" + errorMessage + "\n");
            }
        });
    }

    private void initView() {

    }

    /**
     * The fragment order fixes the indices clickTab uses: 0 home, 1 device, 2 pet, 3 mine; titles
     * follow the same order.
     */
    private void setupViewPager(NoScrollViewPager viewPager) {
        // 将视图添加进来
        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(HomeFragment.newInstance());
        fragmentArrayList.add(DevFragment.newInstance());
        fragmentArrayList.add(PetFragment.newInstance());
        fragmentArrayList.add(MineFragment.newInstance());

        ArrayList<String> titleArrayList = new ArrayList<>();
        titleArrayList.add(getString(R.string.tab_home));
        titleArrayList.add(getString(R.string.tab_device));
        titleArrayList.add(getString(R.string.tab_pet));
        titleArrayList.add(getString(R.string.tab_mine));
        BaseFragmentAdapter baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentArrayList, titleArrayList);
        viewPager.setAdapter(baseFragmentAdapter);
        // With four pages, a limit of 4 covers all three neighbours of any page, so switching tabs
        // keeps every fragment alive.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the options menu for the newly selected page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pager opens on index 1, the device page.
        viewPager.setCurrentItem(1);
    }

    /**
     * A Back that leaves a full-screen video does only that. Otherwise mExitTimeStamp starts at 0,
     * so the first Back always shows the toast. A second press within
     * 2000 ms exits. For example, presses at 10000 and 11500 ms are 1500 apart and exit, while
     * 10000 and 12500 only show the toast again.
     */
    @Override
    public void onBackPressed() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        // 两次返回间隔不超过2秒才退出
        if (System.currentTimeMillis() - mExitTimeStamp > 2000) {
            Toast.makeText(JuChongApp.getInstance(), getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
            mExitTimeStamp = System.currentTimeMillis();
        } else {
            // Exiting finishes the activity and ends the app process.
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.killBackgroundProcesses(getPackageName());
            System.exit(0);
            super.onBackPressed();
        }
    }

    /**
     * Every case first resets all four tabs, so only the clicked one stays highlighted; each pager
     * index must match the order in setupViewPager. Home and pet get a white backdrop, device and
     * mine an image.
     */
    @OnClick({R.id.tab_dev, R.id.tab_home, R.id.tab_mine, R.id.tab_pet})
    public void clickTab(View view) {
        switch (view.getId()) {
            case R.id.tab_home:
                resetToDefaultIcon();
                ivHome.setImageResource(R.mipmap.nav_home_sel_ic);
                tvHome.setTextColor(getResources().getColor(R.color.color_tab_select));
                viewPager.setCurrentItem(0);
                bgContent.setBackgroundColor(getColor(R.color.color_ffffff));
                break;
            case R.id.tab_dev:
                resetToDefaultIcon();
                ivDev.setImageResource(R.mipmap.nav_device_sel_ic);
                tvDev.setTextColor(getResources().getColor(R.color.color_tab_select));
                viewPager.setCurrentItem(1);
                bgContent.setBackgroundResource(R.mipmap.login_bg);
                break;
            case R.id.tab_pet:
                resetToDefaultIcon();
                ivPet.setImageResource(R.mipmap.nav_pet_sel_ic);
                tvPet.setTextColor(getResources().getColor(R.color.color_tab_select));
                viewPager.setCurrentItem(2);
                bgContent.setBackgroundColor(getColor(R.color.color_ffffff));
                break;
            case R.id.tab_mine:
                resetToDefaultIcon();
                ivMine.setImageResource(R.mipmap.nav_me_sel_ic);
                tvMine.setTextColor(getResources().getColor(R.color.color_tab_select));
                viewPager.setCurrentItem(3);
                bgContent.setBackgroundResource(R.mipmap.me_top_bg);
                break;
        }
    }

    /**
     * Puts all four tabs back to their unselected icon and label colour.
     */
    private void resetToDefaultIcon() {
        ivHome.setImageResource(R.mipmap.nav_home_ic);
        ivDev.setImageResource(R.mipmap.nav_device_ic);
        ivPet.setImageResource(R.mipmap.nav_pet_ic);
        ivMine.setImageResource(R.mipmap.nav_me_ic);

        tvHome.setTextColor(getResources().getColor(R.color.color_tab_unselect));
        tvDev.setTextColor(getResources().getColor(R.color.color_tab_unselect));
        tvPet.setTextColor(getResources().getColor(R.color.color_tab_unselect));
        tvMine.setTextColor(getResources().getColor(R.color.color_tab_unselect));
    }

    @Override
    protected BaseActivityPresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isDarkMode() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared video whenever the activity leaves the foreground; onResume resumes
        // it.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        // StyledDialog is initialised again with this activity on every resume.
        StyledDialog.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video held by the manager when the activity is destroyed.
        GSYVideoManager.releaseAllVideos();
    }
}
