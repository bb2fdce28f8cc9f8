/*
 * Camera QR-scan screen for adding a positioner: the capture base class gets the surface view and
 * crop-area geometry from the overridden getters, and decoded text arrives in handleResult. A
 * recognised pet link has its id sent to the server to bind the positioner. On success an
 * AddDeviceSuccessEvent is posted and the user picks one of the cached pets in a bottom sheet, and
 * that choice goes out in a second bind call. Both requests show the shared loading dialog and
 * close it in their callbacks.
 */
package com.fentevel.juchong.modules.add.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fentevel.juchong.R;
import com.fentevel.juchong.common.event.AddDeviceSuccessEvent;
import com.fentevel.juchong.common.manager.PetsManager;
import com.fentevel.juchong.common.utils.IntentUtil;
import com.fentevel.juchong.common.utils.LogUtil;
import com.fentevel.juchong.common.utils.StatusBarCompat;
import com.fentevel.juchong.common.utils.ToastUtil;
import com.fentevel.juchong.common.widgets.AppDialog;
import com.fentevel.juchong.common.widgets.BlackStyleBackTitleBar;
import com.fentevel.juchong.entity.BaseEntity;
import com.fentevel.juchong.entity.Pet;
import com.fentevel.juchong.entity.Positioner;
import com.fentevel.juchong.http.HttpManage;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyItemDialogListener;
import com.xlink.ext.CaptureBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * @desc 扫描
 */
public class ScanActivity extends CaptureBaseActivity {

    private static final String TAG = "ScanActivity";

    @BindView(R.id.tv_light)
    TextView tvLight;
    /**
     * Sweeps the scan line; built in initView and attached to mCaptureScanLine.
     */
    private TranslateAnimation mAnimation;
    @BindView(R.id.capture_scan_line)
    ImageView mCaptureScanLine;
    @BindView(R.id.capture_containter)
    RelativeLayout mCaptureContainter;
    @BindView(R.id.capture_preview)
    SurfaceView mSurfaceview;
    @BindView(R.id.capture_crop_layout)
    RelativeLayout mCaptureCropLayout;
    @BindView(R.id.top_toolbar)
    BlackStyleBackTitleBar topToolbar;
    /**
     * Request code for the gallery pick launched from the permission result with code 1.
     */
    private final int REQUEST_CODE_SCAN_GALLERY = 0;
    String photo_path;
    Bitmap scanBitmap;
    /**
     * Built lazily on first showLoading and reused for both bind requests.
     */
    private AppDialog loadDialog;

    public static void open(Context context) {
        IntentUtil.startActivity(context, ScanActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 沉浸式状态栏
        StatusBarCompat.appOverlayStatusBar(this, true, false);
        setContentView(R.layout.activity_scan);
        // ButterKnife.bind must follow setContentView, and initView uses the bound views, so these
        // three steps keep this order.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        topToolbar.setTitle(getString(R.string.scan));
        // Back in the title bar finishes the screen; the action text does nothing beyond the
        // default handling.
        topToolbar.setOnBackTitleListener(new BlackStyleBackTitleBar.OnBackTitleListener() {
            @Override
            public void onBack(BlackStyleBackTitleBar blackStyleBackTitleBar, ImageView imageView) {
                super.onBack(blackStyleBackTitleBar, imageView);
                finish();
            }

            @Override
            public void onClickActionText(BlackStyleBackTitleBar blackStyleBackTitleBar, TextView textView) {
                super.onClickActionText(blackStyleBackTitleBar, textView);
            }
        });
        //初始化动画
        mAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.90f);
        // X stays fixed; vertically the line moves by 90% of the parent's height, so a 1000 px
        // parent gives a 900 px sweep over 1500 ms.
        mAnimation.setDuration(1500);
        // With REVERSE, the line sweeps down and back up forever.
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setInterpolator(new LinearInterpolator());
        // Attached rather than started explicitly; with its default start time it begins when the
        // view is next drawn.
        mCaptureScanLine.setAnimation(mAnimation);

        // Runtime permission checks exist only from API 23; below that the manifest grant applies.
        // A request made here returns to onRequestPermissionsResult with request code 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
        }
    }

    @Override
    protected void onResume() {
        // Each resume also re-initialises StyledDialog with this activity, ahead of the pet picker
        // being built with it.
        super.onResume();
        // 初始化
        StyledDialog.init(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 1 is handled: a grant opens the system image picker with the gallery
        // request code, and a denial shows a toast. An empty grantResults, as after a cancelled
        // request, counts as denied.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_SCAN_GALLERY);
            } else {
                ToastUtil.getInstance().shortToast(getString(R.string.text_denied_permission));
            }
        }
    }


    //处理扫描结果
    @Override
    protected void handleResult(int codeType, String resultStr) {
        LogUtil.d(resultStr);
        // Any other decoded text is logged and otherwise ignored.
        if (resultStr.startsWith("http://qr.vendor.example/pet?id=")){
            // arr[1] is the text after the first "id=". For example, the prefix followed by "42"
            // gives "42", and the prefix alone gives "".
            String[] arr = resultStr.split("id=", -1);
            // The prefix itself contains "id=", so arr always has at least two elements and arr[1]
            // cannot be out of bounds; a second "id=" later in the text would cut the id short.
            String positionerId = arr[1];
            showLoading();
            // The loading dialog is dismissed on both paths. An error shows a network error toast.
            HttpManage.getInstance().bindPositioner(positionerId, new HttpManage.ResultCallback<String>() {
                @Override
                public void onError(Header[] headers, HttpManage.Error error) {
                    dismissLoading();
                    ToastUtil.getInstance().longToast(ScanActivity.this, getString(R.string.text_network_error));
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    dismissLoading();
                    LogUtil.d(response);
                    // Parsed as a BaseEntity wrapping a Positioner so that getData().getId()
                    // yields the new positioner's id.
                    BaseEntity<Positioner> entity = new Gson().fromJson(response,new TypeToken<BaseEntity<Positioner>>(){}.getType());
                    // Only code 200 counts as success; any other code shows the server's message
                    // instead.
                    if (entity.getCode() == 200){
                        ToastUtil.getInstance().longToast(ScanActivity.this,getString(R.string.text_bind_success));
                        // Posted before the pet picker opens, so listeners learn of the new device
                        // even if the user never picks a pet.
                        EventBus.getDefault().post(new AddDeviceSuccessEvent());
                        // The positioner id becomes a long here and is turned back into a String
                        // in the bindPet call.
                        showSelectPetDialog(Long.valueOf(entity.getData().getId()));
                    } else {
                        ToastUtil.getInstance().longToast(ScanActivity.this,entity.getMsg());
                    }

                }
            });
        }
    }

    /**
     * Lists the nicknames of the pets held by PetsManager in a bottom sheet with a cancel entry.
     * The tapped row's position indexes the same list, and that pet's id is sent with the
     * positioner id. An empty list finishes the screen at once.
     */
    private void showSelectPetDialog(long id) {
        if (PetsManager.getInstance().getPetList().size() > 0){
            // The captured petList and petListDesc share one order, which is what lets position
            // pick the pet whose nickname was tapped.
            List<Pet> petList = PetsManager.getInstance().getPetList();
            List<String> petListDesc = new ArrayList<>();
            for (int i = 0; i < petList.size(); i ++)
                petListDesc.add(petList.get(i).getNickName());
            StyledDialog.buildBottomItemDialog(petListDesc,"取消",new MyItemDialogListener() {
                @Override
                public void onItemClick(CharSequence text, int position) {
                    showLoading();
                    HttpManage.getInstance().bindPet(String.valueOf(id), petList.get(position).getId(), new HttpManage.ResultCallback<String>() {
                        @Override
                        public void onError(Header[] headers, HttpManage.Error error) {
                            // An error only closes the loading dialog; no message is shown and the
                            // activity stays open.
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(int statusCode, String response) {
                            LogUtil.d(response);
                            // Parsed as a raw BaseEntity, since only the code and message are
                            // read.
                            BaseEntity entity = new Gson().fromJson(response,new TypeToken<BaseEntity>(){}.getType());
                            dismissLoading();
                            // On code 200 the screen finishes after the success toast; otherwise
                            // the server message is shown and the screen stays.
                            if (entity.getCode() == 200){
                                ToastUtil.getInstance().longToast(ScanActivity.this,getString(R.string.text_bind_pet_success));
                                finish();
                            } else {
                                ToastUtil.getInstance().longToast(ScanActivity.this,entity.getMsg());
                            }
                        }
                    });
                }
            }).show();
        } else {
            // With no cached pets there is nothing to bind, so the screen closes right after the
            // positioner bind.
            LogUtil.d("没有宠物");
            finish();
        }
    }

    /**
     * 返回SurfaceView创建的view
     */
    @Override
    protected SurfaceView getSurfaceView() {
        return mSurfaceview;
    }

    /**
     * 返回扫描区域的宽度
     */
    @Override
    public int getScanAreaWidth() {
        // Width and height read 0 until layout has run, so these getters give real sizes only
        // after the first layout pass.
        return mCaptureCropLayout.getWidth();
    }

    /**
     * 返回扫描区域的高度
     */
    @Override
    public int getScanAreaHeight() {
        return mCaptureCropLayout.getHeight();
    }

    /**
     * 返回扫描区域矩形外壳x坐标值
     */
    @Override
    public int getScanAreaPointX() {
        // getLeft and getTop are offsets within the crop layout's parent, not screen coordinates.
        return mCaptureCropLayout.getLeft();
    }

    /**
     * 返回扫描区域y坐标值
     */
    @Override
    public int getScanAreaPointY() {
        return mCaptureCropLayout.getTop();
    }

    /**
     * 返回相机扫描区域容器的宽度
     */
    @Override
    public int getContainerWidth() {
        return mCaptureContainter.getWidth();
    }

    @Override
    public int getContainerHeight() {
        return mCaptureContainter.getHeight();
    }

    @OnClick({R.id.tv_light})
    public void clickLight(View view) {
        // Only tv_light is bound to this handler; a tap calls toggleLight from the base class.
        switch (view.getId()) {
            case R.id.tv_light:
                toggleLight();
                break;
        }
    }

    public void showLoading() {
        // The dialog is built once and reused, and dismissLoading does nothing if it was never
        // built.
        if (loadDialog == null) loadDialog = AppDialog.loading(this);
        loadDialog.show();
    }

    public void dismissLoading() {
        if (loadDialog != null) loadDialog.dismiss();
    }
}
