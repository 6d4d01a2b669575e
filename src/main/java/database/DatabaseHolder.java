/*
 * getInstance builds the holder lazily for the current MyApplication instance. It opens the
 * database file through DaoMaster's helper and starts one greenDAO session on the writable
 * database, and callers get that session from getDaoSession.
 */
package database;

import android.content.Context;

import com.lorvono.ydmerge.application.MyApplication;

import session.DaoMaster;
import session.DaoSession;

/**
 * 本地数据库（greenDAO）的唯一入口，首次使用时打开应用的数据库
 */
public class DatabaseHolder {

    private static final String DB_NAME = "ydmerge.db";

    private static DatabaseHolder instance;

    private final Context context;

    private final DaoSession daoSession;

    private DatabaseHolder(Context context) {
        this.context = context;
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, DB_NAME);
        // getWritableDb opens or creates the database file on the calling thread during
        // construction.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * 数据库属于当前的应用实例，应用重新创建时重新打开
     */
    public static synchronized DatabaseHolder getInstance() {
        MyApplication application = MyApplication.getInstance();
        // Comparison is by identity: a different application object returned by
        // MyApplication.getInstance() replaces the holder and its session. The method is
        // synchronized so two threads cannot both open the database.
        if (instance == null || instance.context != application) {
            instance = new DatabaseHolder(application);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
