/*
 * Runs the settings screen, which shows the combined size of two caches, two network checkboxes
 * stored in shared preferences, and rows for clearing the cache, opening the agreement and about
 * pages, and logging out. initData points the clickable views at this activity's onClick, which
 * dispatches on the view id. initView fills in the title, cache size, logout visibility and
 * checkbox states. cacheDir and diskCache are stored by initView and read again by the clear
 * action, so clearing depends on initView having run first.
 */
package com.lorvono.ydmerge.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.start.AgreementActivity;

import java.io.File;

import dialog.ExitLoginDialog;

import util.NetworkUtils;
import util.SpUtils;
import utils.AssetUtils;

public class SystemActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.exit_login)
    public RelativeLayout exitLogin;
    @BindView(R.id.network_cb)
    public CheckBox networkCb;
    @BindView(R.id.network_down_cb)
    public CheckBox networkDownCb;
    @BindView(R.id.cacheText)
    public TextView cacheText;
    @BindView(R.id.cacheImage)
    public ImageView cacheImage;
    @BindView(R.id.clear_layout)
    public RelativeLayout clearLayout;
    @BindView(R.id.about_layout)
    public RelativeLayout aboutLayout;
    @BindView(R.id.user_agreement_layout)
    public RelativeLayout userAgreementLayout;

    /**
     * Size of the app cache folder, measured once in initView and not updated when the cache is
     * cleared.
     */
    public Long cacheSize;
    public File cacheDir;
    public DiskCache diskCache;


    @Override
    public int getLayoutId() {
        return R.layout.activity_system;
    }

    @Override
    public void initData() {
        // Each listener is this activity, so these taps reach onClick below; cacheText and
        // cacheImage get no listener and are never handled there.
        leftLayout.setOnClickListener(this);
        networkCb.setOnClickListener(this);
        networkDownCb.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        exitLogin.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.system_setting));
        // Any exception while measuring is swallowed, and the label keeps whatever text the layout
        // gave it.
        try {
            cacheDir = getCacheDir();
            cacheSize = AssetUtils.getFolderSize(cacheDir);
            diskCache = ImageLoader.getInstance().getDiskCache();
            long diskCacheSize = AssetUtils.getFolderSize(diskCache.getDirectory());
            // The label counts both caches, the two that clearing empties.
            cacheText.setText(AssetUtils.formatSize(cacheSize + diskCacheSize));
        } catch (Exception e) {
        }
        // Logout is offered only when the base class holds a non-empty userId; null and empty both
        // hide the row.
        if (TextUtils.isEmpty(userId)) {
            exitLogin.setVisibility(View.GONE);
        } else {
            exitLogin.setVisibility(View.VISIBLE);
        }
        // When nothing is stored, "netWork" is off and "netWorkDown" on, as the players, download
        // screens and receiver read them. The keys must match those written in onClick, and the
        // stored value must be a Boolean for the cast.
        boolean wifi = (boolean) SpUtils.get(SystemActivity.this, "netWork", false);
        networkCb.setChecked(wifi);
        boolean wifiDown = (boolean) SpUtils.get(SystemActivity.this, "netWorkDown", true);
        networkDownCb.setChecked(wifiDown);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the tap first, then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.network_cb:
                // A CheckBox toggles itself before its click listener runs, so isChecked is
                // already the new state that gets saved.
                SpUtils.put(SystemActivity.this, "netWork", networkCb.isChecked());
                break;
            case R.id.network_down_cb:
                boolean isChecked = networkDownCb.isChecked();
                SpUtils.put(SystemActivity.this, "netWorkDown", isChecked);
                // Running downloads are stopped only when the box has just been cleared and the
                // device is off Wi-Fi. For example, clearing it on mobile data stops them all,
                // while clearing it on Wi-Fi or checking it stops none.
                if (!(NetworkUtils.isWifiConnected(getApplicationContext()))) {
                    if (!isChecked) {
                        PolyvDownloaderManager.stopAll();
                    }
                }
                break;
            case R.id.clear_layout:
                // After a clear the label is set to empty, so a second tap stops here with a toast
                // instead of deleting again; a label that still holds the measured size goes on to
                // the clear.
                if (TextUtils.isEmpty(cacheText.getText().toString())) {
                    showToast("无缓存内容");
                    return;
                }
                AssetUtils.deleteFolder(cacheDir.getAbsolutePath(), true);
                diskCache.clear();
                // The label is emptied rather than measured again, and that empty text is exactly
                // what the check above tests for.
                cacheText.setText("");
                showToast("缓存清理成功");
                break;
            case R.id.user_agreement_layout:
                navigateTo(AgreementActivity.class);
                break;
            case R.id.about_layout:
                Bundle bundle = new Bundle();
                // The only extra passed to the web screen is this "type" string.
                bundle.putString("type", "aboutWe");
                navigateToWithBundle(WebViewActivity.class, bundle);
                break;
            case R.id.exit_login:
                ExitLoginDialog exitLoginDialog = new ExitLoginDialog(this);
                // When the dialog reports an exit, it is cancelled before logout and finish, so it
                // is not left showing over a finishing activity.
                exitLoginDialog.setOnExitLoginListener(() -> {
                    exitLoginDialog.cancel();
                    MyApplication.getInstance().logout();
                    exitLogin.setVisibility(View.GONE);
                    finish();
                });
                exitLoginDialog.show();
                break;
        }
    }
}
