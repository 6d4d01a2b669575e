/*
 * Keeps the list of open activities in a process-wide singleton, along with the application object
 * that init stores. Adding, removing, counting and finishActivity all lock on the instance.
 * finishAll copies and clears the list under the same lock and then finishes the copied activities
 * outside it.
 */
package core;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理: ActivityLifecycleTracker adds each activity when it is created and removes it
 * when it is destroyed.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and an activity already in the list are skipped, so each activity appears at most
        // once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized int getActivityCount() {
        return activities.size();
    }

    /**
     * 关闭指定类的所有页面
     */
    public synchronized void finishActivity(Class<?> cls) {
        // The loop runs over a copy, so removing from the list inside it does not throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // Classes must match exactly, so subclasses of cls stay open.
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有页面
     */
    public static void finishAll() {
        AppManager manager = getInstance();
        List<Activity> open;
        synchronized (manager) {
            open = new ArrayList<>(manager.activities);
            // After the clear, the removals that later destroy callbacks make find nothing to
            // remove.
            manager.activities.clear();
        }
        for (Activity activity : open) {
            // Activities that are already finishing are skipped rather than finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
