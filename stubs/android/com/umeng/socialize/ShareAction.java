/*
 * Stand-in for com.umeng.socialize.ShareAction (Umeng share SDK, served by no registry): a plain
 * stand-in. There are no share apps here: open() records what would be shared (getLastShared()) and
 * shows the link in a toast.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    private static ShareAction lastShared;

    private final Activity activity;
    private UMWeb web;
    private List<SHARE_MEDIA> displayList = Collections.emptyList();

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** The last share opened in this process, or null. */
    public static ShareAction getLastShared() {
        return lastShared;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = Arrays.asList(list);
        return this;
    }

    public UMWeb getWeb() {
        return web;
    }

    public List<SHARE_MEDIA> getDisplayList() {
        return displayList;
    }

    public void open() {
        lastShared = this;
        Toast.makeText(activity, "分享: " + (web == null ? "" : web.toUrl()), Toast.LENGTH_SHORT).show();
    }
}
