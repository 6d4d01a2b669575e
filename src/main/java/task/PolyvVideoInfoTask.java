package task;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

/**
 * 获取保利威视频信息: looks the video up off the main thread and hands the result (null when
 * there is none) to the callback on the main thread.
 */
public class PolyvVideoInfoTask {
    public Callback callback;

    public PolyvVideoInfoTask(Callback callback) {
        this.callback = callback;
    }

    public void execute(final String vid) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final PolyvVideoVO videoVO = loadVideo(vid);
            mainHandler.post(() -> callback.onResult(videoVO));
        }).start();
    }

    /**
     * An empty vid names no video; an unknown one, or no answer, gives null too.
     */
    private PolyvVideoVO loadVideo(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return null;
        }
        try {
            return PolyvSDKUtil.loadVideoJSON2Video(vid);
        } catch (Exception e) {
            return null;
        }
    }

    public interface Callback {
        void onResult(PolyvVideoVO videoVO);
    }
}
