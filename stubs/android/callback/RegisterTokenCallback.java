package callback;

/**
 * Stand-in for the Meiqia chat SDK's device-token callback (OnRegisterDeviceTokenCallback), under
 * the name this app calls it by.
 */
public interface RegisterTokenCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
