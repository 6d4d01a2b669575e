/*
 * Runs the three-page introduction. An authorization dialog appears first: agreeing calls the
 * application's initUmeng and asks for storage write permission, while refusing ends the process.
 * The pager shows three full-screen images decoded at reduced colour depth; two indicator dots
 * follow pages 0 and 1, and page 2 swaps the dots for the experience button. That button checks
 * the storage permission through EasyPermissions and, once the permission is held or on pre-M
 * devices, records isFirst as false and opens MainActivity.
 */
package com.lorvono.ydmerge.start;

import android.Manifest;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.main.MainActivity;

import dialog.AuthorizationDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import adapter.GuidePagerAdapter;

import util.SpUtils;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 引导页
 */

public class GuiDeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.experience)
    public Button experience;
    @BindView(R.id.round_one)
    public View roundOne;//第一个小圆圈
    @BindView(R.id.round_two)
    public View roundTwo;//第二个小圆圈
    @BindView(R.id.round_three)
    public View roundThree;//第三个小圆圈
    @BindView(R.id.round_layout)
    public LinearLayout roundLayout;//小圆圈容器
    public List<View> pages;
    public GradientDrawable roundOneDrawable, roundTwoDrawable, roundThreeDrawable;
    public boolean isFirstLaunch;
    public AuthorizationDialog authDialog;
    /**
     * The permission that is checked and requested when the experience button is tapped.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Used by the button's request; the dialog's request uses 123, but both results are forwarded
     * to EasyPermissions the same way.
     */
    public int permissionRequestCode = 124;//权限请求码
    public Bitmap currentBitmap;

    /**
     * Lets the anonymous dialog listener reach authDialog through the activity.
     */
    public static AuthorizationDialog getAuthDialog(GuiDeActivity guiDeActivity) {
        return guiDeActivity.authDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData() {
        viewPager.addOnPageChangeListener(this);
        experience.setOnClickListener(this);
    }

    /**
     * 封装decode方法
     */
    public Bitmap decodeBitmap(Resources resources, int id) {
        InputStream inputStream = resources.openRawResource(id);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 1080×1920 image takes
        // about 4.1 MB instead of 8.3 MB, at the cost of the alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            return BitmapFactory.decodeStream(inputStream, null, options);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public void initView() {
        // The dialog is shown each time these views are built, before the pages are set up.
        authDialog = new AuthorizationDialog(GuiDeActivity.this);
        authDialog.setOnAuthorizationOnclickListener(new AuthorizationDialog.OnAuthorizationClickListener() {

            @Override
            public void onAgree() {
                getAuthDialog(GuiDeActivity.this).cancel();
                // initUmeng runs only after the user agrees.
                MyApplication.getInstance().initUmeng();
                //申请写入权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Calls the system request directly with code 123; below M, storage permission
                    // is granted at install, so nothing is asked.
                    ActivityCompat.requestPermissions(GuiDeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                }
            }

            @Override
            public void onRefuse() {
                // Refusing kills the whole app process instead of just finishing this screen.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        authDialog.show();
        pages = new ArrayList<>();
        // There are exactly three pages; the index picks which drawable each page decodes.
        for (int i = 0; i < 3; i++) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            //避免OOM
            switch (i) {
                case 0:
                    currentBitmap = decodeBitmap(getResources(), R.drawable.introductory_one);
                    view.setImageBitmap(currentBitmap);
                    break;
                case 1:
                    currentBitmap = decodeBitmap(getResources(), R.drawable.introductory_two);
                    view.setImageBitmap(currentBitmap);
                    break;
                case 2:
                    currentBitmap = decodeBitmap(getResources(), R.drawable.introductory_three);
                    view.setImageBitmap(currentBitmap);
                    break;
            }
            pages.add(view);
        }
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(pages);
        viewPager.setAdapter(guidePagerAdapter);
        //第一个小圆圈
        roundOneDrawable = (GradientDrawable) roundOne.getBackground();
        roundOneDrawable.setStroke(0, 0);
        roundOneDrawable.setColor(ContextCompat.getColor(this, R.color.color_4ccfb1));
        //第二个小圆圈
        roundTwoDrawable = (GradientDrawable) roundTwo.getBackground();
        roundTwoDrawable.setStroke(0, 0);
        roundTwoDrawable.setColor(ContextCompat.getColor(this, R.color.color_98f6e0));
        //第三个小圆圈
        roundThreeDrawable = (GradientDrawable) roundThree.getBackground();
        roundThreeDrawable.setStroke(0, 0);
        roundThreeDrawable.setColor(ContextCompat.getColor(this, R.color.color_98f6e0));
    }

    //获取权限成功
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    //获取权限失败
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when a permission was permanently denied; a plain
        // denial leaves the user on this screen.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.permission_warn))
                    .setRationale(getResources().getString(R.string.open_storage_permission))
                    .setPositiveButton(getResources().getString(R.string.go_open))
                    .build()
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.experience) {
            checkPermissionsAndEnter();
        }
    }

    private void checkPermissionsAndEnter() {
        // Runtime permissions exist from Android M onward; on older versions the app enters
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(this, permissions)) {
                //已有权限
                enterMainActivity();
            } else {
                // Shows the permission rationale string and then the system prompt; the result
                // returns through onRequestPermissionsResult.
                EasyPermissions.requestPermissions(this, getString(R.string.permission), permissionRequestCode, permissions);
            }
        } else {
            enterMainActivity();
        }
    }

    //进入主页
    private void enterMainActivity() {
        // Storing isFirst as false marks the guide as seen; finish keeps the back button from
        // returning here.
        SpUtils.put(GuiDeActivity.this, "isFirst", false);
        navigateTo(MainActivity.class);
        finish();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page 2 is the last page, where the button replaces the dots.
        if (i == 2) {
            experience.setVisibility(View.VISIBLE);
            roundLayout.setVisibility(View.GONE);
        } else {
            experience.setVisibility(View.GONE);
            roundLayout.setVisibility(View.VISIBLE);
            // Only dots one and two are recoloured; dot three keeps its initial colour and is
            // hidden whenever page 2 is selected.
            switch (i) {
                case 0:
                    roundOneDrawable.setColor(ContextCompat.getColor(this, R.color.color_4ccfb1));
                    roundTwoDrawable.setColor(ContextCompat.getColor(this, R.color.color_98f6e0));
                    break;
                case 1:
                    roundOneDrawable.setColor(ContextCompat.getColor(this, R.color.color_98f6e0));
                    roundTwoDrawable.setColor(ContextCompat.getColor(this, R.color.color_4ccfb1));
                    break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied, for request code 123 as well as 124.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
