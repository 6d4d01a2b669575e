package callback;

/**
 * Stand-in for the Meiqia chat SDK's init callback (OnInitCallback), under the name this app
 * calls it by. Told the chat client id on success, a code and message on failure.
 */
public interface InitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
