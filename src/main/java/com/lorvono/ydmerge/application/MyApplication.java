/*
 * Sets up process-wide state and a set of third-party SDKs when the app process starts, and
 * exposes shared helpers through a static instance. The constructor configures share platforms,
 * attachBaseContext installs MultiDex, and onCreate records main-thread statics, registers a
 * network receiver and initializes video players, the image loader, customer chat and, once the
 * stored isFirst flag is false, analytics and push. Push registration stores the device token and
 * forwards it through ChatManager. Incoming push extras set unread flags in SpUtils and post a
 * NewsEntity event, while notification clicks open a screen chosen from the same extras. The local
 * message receiver is detached while the chat conversation screen exists, and logout clears the
 * per-user preferences and push alias.
 */
package com.lorvono.ydmerge.application;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadManager;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.lorvono.MessageReceiver;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.broadcast.NetworkStateChangeReceiver;
import com.lorvono.ydmerge.course.CommentListActivity;
import com.lorvono.ydmerge.entity.AddressEntity;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.OSSEntity;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.my.ClerkSystemMessageActivity;
import com.lorvono.ydmerge.question.PaperReportActivity;

import core.ActivityLifecycleTracker;
import core.AppManager;

import storage.StorageHelper;

import service.ChatConfig;
import customer.CustomerServiceHelper;

import app.net.ApiUrls;
import app.net.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import utils.AssetUtils;
import utils.JsonUtils;
import util.AppLogger;
import util.LiveConstants;
import util.NetworkUtils;
import util.SpUtils;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

import chat.ChatManager;

import refresh.SpinnerStyle;

import callback.InitCallback;
import callback.RegisterTokenCallback;

import lifecycle.ChatActivityCallback;

import event.EventBusProvider;

import sdk.SdkInitializer;

import setup.AppSetup;

public class MyApplication extends Application {
    /**
     * These statics are assigned in onCreate, so they stay null or zero for any code that reads
     * them before the Application has been created.
     */
    public static MyApplication instance = null;
    public static Thread mainThread = null;
    public static Handler appHandler = null;
    public static int processId = 0;
    public static Looper uiLooper = null;
    /**
     * Static, so the null check in onCreate registers at most one receiver for each process.
     */
    public static NetworkStateChangeReceiver networkReceiver;
    public ImageLoaderConfiguration imageLoaderConfig;
    /**
     * Holds the last intent built by the notification click handler; it is overwritten on every
     * routed click and is never cleared here.
     */
    public Intent clickIntent;
    public Handler mainHandler;
    /**
     * Assigned from the push registration callback, and may be empty; both the push callback and
     * the chat init callback read it to decide whether to upload.
     */
    public String deviceToken;
    /**
     * Lazily filled by getAddressList from the bundled asset; an empty list counts as not loaded.
     */
    public List<AddressEntity> addressList;
    /**
     * Null means not registered; the register and unregister methods rely on this to stay
     * idempotent.
     */
    public MessageReceiver messageReceiver;
    /**
     * Created in initUmengPush, or lazily in resetPushAlias when that method runs before push was
     * initialized.
     */
    public PushAgent pushAgent;

    static {
        // Runs at class load, before onCreate and any layout inflation, so every
        // SmartRefreshLayout without its own header gets a ClassicsHeader with the default spinner
        // style.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.DEFAULT));
    }

    /**
     * Share platform keys are registered in the constructor, so they are already in place before
     * attachBaseContext and onCreate run.
     */
    public MyApplication() {
        PlatformConfig.setWeixin(LiveConstants.WECHAT_APP_ID, LiveConstants.WECHAT_APP_SECRET);
        PlatformConfig.setQQZone(LiveConstants.QQ_APP_ID, LiveConstants.QQ_APP_KEY);
        PlatformConfig.setQQFileProvider("com.lorvono.ydmerge.provider");
    }

    /**
     * These static accessors take the application explicitly and are the path the anonymous
     * callbacks below use to read and write the instance fields.
     */
    public static String getDeviceToken(MyApplication application) {
        return application.deviceToken;
    }

    public static String setDeviceToken(MyApplication application, String token) {
        application.deviceToken = token;
        return token;
    }

    public static void uploadDeviceToken(MyApplication application, String token) {
        application.sendDeviceToken(token);
    }

    public static Handler getMainHandler(MyApplication application) {
        return application.mainHandler;
    }

    public static Intent getClickIntent(MyApplication application) {
        return application.clickIntent;
    }

    public static Intent setClickIntent(MyApplication application, Intent intent) {
        application.clickIntent = intent;
        return intent;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Thread getMainThread() {
        return mainThread;
    }

    public static Handler getAppHandler() {
        return appHandler;
    }

    public static int getProcessId() {
        return processId;
    }

    public static Looper getUiLooper() {
        return uiLooper;
    }

    /**
     * Builds the player SDK in release, encrypted mode, then points its DownloadManager at a
     * folder under the first storage dir and loads the saved download records.
     */
    private void initPlayerSdk() {
        BJYPlayerSDK.Builder builder = new BJYPlayerSDK.Builder(this);
        builder.setDevelopMode(false).setEncrypt(true).build();
        DownloadManager downloadManager = DownloadManager.getInstance(this);
        // The preferred definitions are passed in this exact order: SHD, HD, SD, 720P, then 1080P.
        List<VideoDefinition> definitions = new ArrayList<>(Arrays.asList(VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._720P, VideoDefinition._1080P));
        downloadManager.setPreferredDefinitionList(definitions);
        ArrayList<File> appDirFiles = StorageHelper.getStorageDirs(this);
        // When no storage dir is available the method returns early, so no target folder is set
        // and loadDownloadInfo is skipped, although the SDK and the definition list are already
        // configured.
        if (appDirFiles.size() == 0) {
            return;
        }
        File file = new File(appDirFiles.get(0), LiveConstants.BJY_DOWNLOAD_DIR);
        downloadManager.setTargetFolder(file.getAbsolutePath());
        downloadManager.loadDownloadInfo();
    }

    /**
     * Called from initPolyvSdk; like initPlayerSdk it uses the first storage dir and leaves the
     * download dir unset when none exists.
     */
    private void setPolyvDownloadDir() {
        ArrayList<File> appDirFiles = StorageHelper.getStorageDirs(this);
        if (appDirFiles.size() == 0) {
            return;
        }
        File file = new File(appDirFiles.get(0), LiveConstants.POLYV_DOWNLOAD_DIR);
        PolyvSDKClient.getInstance().setDownloadDir(file);
    }

    /**
     * Configures the chat UI and lifecycle hooks before ChatConfig.init, so the hooks are in place
     * for any conversation screen opened afterwards.
     */
    private void initMeiqiaChat() {
        ChatConfig.appearance.backIconResId = R.drawable.ic_public_back;
        ChatConfig.setActivityCallback(new ChatActivityCallback() {
            @Override
            public void onActivityCreated(MQConversationActivity activity, Bundle savedInstanceState) {
                // setStatusBarColor exists only from API 21, hence the guard; below it the chat
                // screen keeps its default status bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    // clear all system UI visibility flags
                    int option = 0;
                    decorView.setSystemUiVisibility(option);
                    // The window must draw system bar backgrounds, or the colour set on the next
                    // line has no effect.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(getResources().getColor(R.color.color_75));
                }
                // While a conversation screen exists the local message receiver is detached, so
                // new_msg_received_action broadcasts go unhandled by this app-level receiver.
                unregisterMessageReceiver();
            }

            @Override
            public void onActivitySaveInstanceState(MQConversationActivity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(MQConversationActivity activity) {
            }

            @Override
            public void onActivityResumed(MQConversationActivity activity) {
            }

            @Override
            public void onActivityPaused(MQConversationActivity activity) {
            }

            @Override
            public void onActivityDestroyed(MQConversationActivity activity) {
                // Re-attaches the receiver when the chat screen goes away; the null check inside
                // registerMessageReceiver prevents a double registration.
                registerMessageReceiver();
            }

            @Override
            public void onActivityStopped(MQConversationActivity activity) {
            }
        });
        // The device token can arrive from push registration before chat init finishes; uploading
        // again on success covers that case, so the token may be sent twice.
        ChatConfig.init(this, LiveConstants.CHAT_APP_KEY, new InitCallback() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(getDeviceToken(MyApplication.this))) {
                    uploadDeviceToken(MyApplication.this, getDeviceToken(MyApplication.this));
                }
            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * Registers for push, creates mainHandler, installs the message and click handlers, then
     * registers the vendor push channels; it runs only through initUmeng.
     */
    private void initUmengPush() {
        pushAgent = PushAgent.getInstance(this);
        pushAgent.setNotificationPlaySound(1);
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String token) {
                // The token is stored even when empty, but it is uploaded only when non-empty.
                setDeviceToken(MyApplication.this, token);
                if (!TextUtils.isEmpty(token)) {
                    uploadDeviceToken(MyApplication.this, token);
                }
                AppLogger.log(token + "...");
            }

            @Override
            public void onFailure(String error, String token) {
            }
        });

        // getNotification posts to this handler, so it must exist before any message arrives; it
        // is assigned here, before setMessageHandler installs the handler.
        mainHandler = new Handler(getMainLooper());

        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public Notification getNotification(Context context, UMessage uMessage) {
                // Parsing runs on the main thread through the handler, while the default
                // notification is still returned at once below.
                getMainHandler(MyApplication.this).post(() -> {
                    if (uMessage.extra != null && !TextUtils.isEmpty(uMessage.extra.toString())) {
                        AppLogger.log(uMessage.extra.toString());
                        String type = uMessage.extra.get("type");
                        if (!TextUtils.isEmpty(type)) {
                            if (type.equals("msg")) {
                                String msgType = uMessage.extra.get("msgType");
                                boolean isCallbackMessage = true;

                                // Example: msgType sys with no moreUrl sets sysMessage true and
                                // posts the event; sys with a moreUrl posts nothing; user sets
                                // userMessage; letter or any other value only posts the event.
                                if ("sys".equals(msgType)) {
                                    String moreUrl = uMessage.extra.get("moreUrl");
                                    if (TextUtils.isEmpty(moreUrl)) {
                                        SpUtils.put(getApplicationContext(), "sysMessage", true);
                                    } else {
                                        isCallbackMessage = false;
                                    }
                                } else if ("user".equals(msgType)) {
                                    SpUtils.put(getApplicationContext(), "userMessage", true);
                                } else if ("letter".equals(msgType)) {

                                }
                                // Subscribers receive a NewsEntity to refresh unread state; logout
                                // resets both flags to false.
                                if (isCallbackMessage) {
                                    EventBusProvider.getDefault().post(new BaseEvent.NewsEntity());

                                }
                            }
                        }
                    }
                });

                // The parsing above only has side effects; the notification shown is always the
                // default one built by the superclass.
                return super.getNotification(context, uMessage);
            }
        };
        pushAgent.setMessageHandler(messageHandler);

        // Routes a click on a custom-action notification to a screen chosen from the extras;
        // unmatched combinations do nothing.
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                if (uMessage.extra != null && !TextUtils.isEmpty(uMessage.extra.toString())) {
                    String type = uMessage.extra.get("type");
                    if (TextUtils.equals(type, "msg")) {
                        String msgType = uMessage.extra.get("msgType");
                        if ("sys".equals(msgType)) {
                            String moreUrl = uMessage.extra.get("moreUrl");
                            if (TextUtils.isEmpty(moreUrl)) {
                                clickIntent = new Intent(getApplicationContext(), ClerkSystemMessageActivity.class);
                                // The intent is started from the application context rather than
                                // an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK for
                                // that.
                                clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // ClerkSystemMessageActivity receives an int type: 1 for system
                                // messages here and 0 for user messages below, while the web view
                                // gets the string moreUrl.
                                clickIntent.putExtra("type", 1);
                            } else {
                                clickIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                                clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                clickIntent.putExtra("type", "moreUrl");
                                clickIntent.putExtra("moreUrl", moreUrl);
                            }
                            startActivity(clickIntent);
                        } else if ("user".equals(msgType)) {
                            clickIntent = new Intent(getApplicationContext(), ClerkSystemMessageActivity.class);
                            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            clickIntent.putExtra("type", 0);
                            startActivity(clickIntent);
                        }
                    } else if ("info".equals(type)) {
                        String infoType = uMessage.extra.get("infoType");
                        // Example: infoType section with otherId 42 opens CommentListActivity with
                        // type section and otherId 42; infoType mockExam passes the same id as
                        // paperId to PaperReportActivity.
                        if (TextUtils.equals(infoType, "section")) {
                            String otherId = uMessage.extra.get("otherId");
                            clickIntent = new Intent(getApplicationContext(), CommentListActivity.class);
                            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            clickIntent.putExtra("type", "section");
                            clickIntent.putExtra("otherId", otherId);
                            startActivity(clickIntent);
                        } else if (TextUtils.equals(infoType, "mockExam")) {
                            String otherId = uMessage.extra.get("otherId");

                            clickIntent = new Intent(getApplicationContext(), PaperReportActivity.class);
                            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            clickIntent.putExtra("paperId", otherId);
                            startActivity(clickIntent);
                        }
                    } else if (TextUtils.equals("meiQiaMsg", type)) {
                        // For chat messages the intent comes from CustomerServiceHelper.build and
                        // is started as built, without adding flags here.
                        CustomerServiceHelper customerServiceHelper = new CustomerServiceHelper(getApplicationContext());
                        startActivity(customerServiceHelper.build());
                    }
                }
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                super.openUrl(context, uMessage);
            }
        };
        pushAgent.setNotificationClickHandler(notificationClickHandler);

        // Each vendor push channel is registered after the main PushAgent setup; the registrars
        // with ids take their keys from LiveConstants.
        MiPushRegistar.register(this, LiveConstants.XIAOMI_APP_ID, LiveConstants.XIAOMI_APP_KEY);
        HuaWeiRegister.register(this);
        MeizuRegister.register(this, LiveConstants.MEIZU_APP_ID, LiveConstants.MEIZU_APP_KEY);
        OppoRegister.register(this, LiveConstants.OPPO_APP_KEY, LiveConstants.OPPO_APP_SECRET);
        VivoRegister.register(this);
    }

    /**
     * Hands the push token to ChatManager; the success and failure callbacks are empty, so a
     * failed upload is neither logged nor retried.
     */
    private void sendDeviceToken(String token) {
        ChatManager.getInstance(getApplicationContext()).registerDeviceToken(token, new RegisterTokenCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int code, String message) {

            }
        });
    }

    /**
     * Idempotent: it registers with LocalBroadcastManager only when no receiver is held, and it is
     * called from onCreate and when the chat screen is destroyed.
     */
    public void registerMessageReceiver() {
        if (messageReceiver == null) {
            messageReceiver = new MessageReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("new_msg_received_action");
            LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clearing the field after unregistering lets a later registerMessageReceiver create and
     * attach a fresh receiver.
     */
    public void unregisterMessageReceiver() {
        if (messageReceiver != null) {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed right after the base context is attached and before classes
        // from secondary dex files are loaded, which is why it sits here and not in onCreate.
        MultiDex.install(this);
    }

    /**
     * Deletes the alias first and sets it again only inside the delete callback, so with reset
     * true the set never starts before the delete has answered; with reset false the alias is just
     * removed.
     */
    public void resetPushAlias(String alias, boolean reset) {
        if (pushAgent == null) {
            pushAgent = PushAgent.getInstance(this);
        }
        pushAgent.deleteAlias(alias, LiveConstants.ALIAS_TYPE, (isSuccess, message) -> {
            AppLogger.log(isSuccess + "..." + message);
            if (reset) {
                pushAgent.setAlias(alias, LiveConstants.ALIAS_TYPE, (isSuccess1, message1) -> {
                    AppLogger.log(isSuccess1 + "..." + message1);
                });
            }
        });
    }

    /**
     * Stops all video downloads, removes the push alias and clears the stored user profile and
     * unread flags.
     */
    public void logout() {

        PolyvDownloaderManager.stopAll();

        String userId = (String) SpUtils.get(this, "userId", "");
        if (NetworkUtils.isConnected(this)) {
            // The alias is removed only when the network is connected; offline, the old alias
            // stays bound while the local userId is still cleared.
            resetPushAlias(userId, false);
        }
        SpUtils.put(this, "userId", "");
        SpUtils.put(this, "avatar", "");
        SpUtils.put(this, "nickName", "");
        SpUtils.put(this, "currentTime", "");
        SpUtils.put(this, "teacherId", "");
        // These two keys are removed outright, while the keys above are overwritten with empty
        // strings.
        if (SpUtils.contains(MyApplication.this, "schoolName")) {
            SpUtils.remove(MyApplication.this, "schoolName");
        }
        if (SpUtils.contains(MyApplication.this, "hospitalName")) {
            SpUtils.remove(MyApplication.this, "hospitalName");
        }
        // Stored as a long zero, matching the type the login time is kept in.
        SpUtils.put(this, "loginMillis", 0L);


        // Resets the unread flags that the push message handler sets to true.
        SpUtils.put(this, "sysMessage", false);
        SpUtils.put(this, "userMessage", false);

    }

    /**
     * Returns the cached list when it is non-empty; otherwise it re-reads and parses address.txt
     * from assets on every call.
     */
    public List<AddressEntity> getAddressList() {
        if (addressList != null && addressList.size() > 0) {
            return addressList;
        }
        String messageJson = AssetUtils.readAssetFile(this, "address.txt");
        if (!TextUtils.isEmpty(messageJson)) {
            try {
                addressList = JsonUtils.parseList(messageJson, AddressEntity.class);
                return addressList;
            } catch (Exception e) {
                // A parse failure returns null and leaves addressList as it was, so the next call
                // tries parsing again.
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Builds an OSS client whose credential provider rebuilds a federation token from the captured
     * ossEntity each time the SDK asks for one.
     */
    public OSS createOssClient(OSSEntity ossEntity) {
        OSSFederationCredentialProvider ossFederationCredentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                try {
                    return new OSSFederationToken(ossEntity.getAccessKeyId()
                            , ossEntity.getAccessKeySecret()
                            , ossEntity.getSecurityToken()
                            , ossEntity.getExpiration());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only when building the token throws; the provider then yields null
                // credentials.
                return null;
            }
        };
        // Uses the application context and the fixed ApiUrls.OSS_HOST endpoint, so only the
        // credentials vary between clients.
        return new OSSClient(getApplicationContext(), ApiUrls.OSS_HOST, ossFederationCredentialProvider);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance works for the SDK initializers called later in this
        // method.
        instance = this;
        // Created on the main thread during onCreate, so this handler is bound to the main looper.
        appHandler = new Handler();
        uiLooper = getMainLooper();
        mainThread = Thread.currentThread();
        processId = Process.myTid();
        // Installs a VmPolicy built with no checks, replacing whatever VM policy was active
        // before.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        AppManager.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // Listens for Wi-Fi access-point state changes and connectivity changes through a receiver
        // registered on the application context.
        if (networkReceiver == null) {
            networkReceiver = new NetworkStateChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(networkReceiver, filter);
        }
        // Players, generic SDKs, the image loader and Polyv are initialized before analytics, and
        // chat setup precedes the first receiver registration.
        initPlayerSdk();
        SdkInitializer.getInstance().init(this);
        initImageLoader(this);
        AppSetup.init();
        initPolyvSdk();
        UMConfigure.preInit(this, LiveConstants.UMENG_APP_KEY, LiveConstants.UMENG_CHANNEL);
        // isFirst defaults to true, so until it is stored as false only UMConfigure.preInit runs;
        // initUmeng is public so it can be called later.
        boolean isFirst = (Boolean) SpUtils.get(this, "isFirst", true);
        if (!isFirst) {
            initUmeng();
        }
        initMeiqiaChat();
        registerMessageReceiver();
    }

    /**
     * The cache directory is computed on every call, but the configuration is built and handed to
     * ImageLoader only once per instance.
     */
    public void initImageLoader(Context context) {
        String CACHE_PATH = "/imageCache";
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, getPackageName() + CACHE_PATH);
        // The LRU memory cache is 1024 * 1024 * 2 = 2,097,152 bytes, with five loader threads and
        // MD5-named files in an unlimited disk cache.
        if (imageLoaderConfig == null) {
            imageLoaderConfig = new ImageLoaderConfiguration
                    .Builder(context)
                    .threadPoolSize(5)
                    // 设置内容缓存
                    .memoryCache(new LruMemoryCache(1024 * 1024 * 2))
                    .memoryCacheSize(1024 * 1024 * 2)
                    .diskCacheFileCount(100)
                    // 设置缓存文件名生成器
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    // 设置磁盘缓存目录
                    .diskCache(new UnlimitedDiskCache(cacheDir))
                    // 设置图片下载器
                    .imageDownloader(new ImageDownloader(context))
                    .build();
            ImageLoader.getInstance().init(imageLoaderConfig);
        }
    }

    /**
     * Configures both the live and on-demand Polyv clients with the same config, key and IV,
     * enables crash reporting, then sets the download dir.
     */
    public void initPolyvSdk() {
        PolyvCommonLog.setDebug(false);
        PolyvLiveSDKClient.getInstance().initContext(this);
        PolyvVodSDKClient.getInstance().setConfig(LiveConstants.POLYV_CONFIG, LiveConstants.POLYV_KEY, LiveConstants.POLYV_IV);

        PolyvSDKClient client = PolyvSDKClient.getInstance();
        client.settingsWithConfigString(LiveConstants.POLYV_CONFIG, LiveConstants.POLYV_KEY, LiveConstants.POLYV_IV);
        client.initSetting(getApplicationContext());
        client.initCrashReport(getApplicationContext());
        setPolyvDownloadDir();
        // Sets the downloader queue count to 1; logout stops every downloader through stopAll.
        PolyvDownloaderManager.setDownloadQueueCount(1);
    }

    /**
     * UMConfigure.init must precede initUmengPush, because push registration depends on the
     * configured app key and push secret.
     */
    public void initUmeng() {
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, LiveConstants.UMENG_APP_KEY, LiveConstants.UMENG_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, LiveConstants.UMENG_PUSH_SECRET);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        initUmengPush();
    }
}
