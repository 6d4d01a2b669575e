package sdk;

import android.app.Application;

/**
 * Extra SDK set-up called from MyApplication.onCreate after the player SDKs. Each SDK the app uses
 * is initialised in MyApplication itself; this keeps the application for the later calls.
 */
public class SdkInitializer {
    private static volatile SdkInitializer instance;
    private Application application;

    private SdkInitializer() {
    }

    public static SdkInitializer getInstance() {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
    }
}
