package customer;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.util.HashMap;

/**
 * Stand-in for the Meiqia chat SDK's intent builder (MQIntentBuilder), under the name this app
 * calls it by: the intent opens the chat stand-in's conversation screen, with the user's details
 * (if set) in the extra {@link #EXTRA_CLIENT_INFO}.
 */
public class CustomerServiceHelper {

    public static final String EXTRA_CLIENT_INFO = "clientInfo";

    private final Context context;
    private HashMap<String, String> userInfo;

    public CustomerServiceHelper(Context context) {
        this.context = context;
    }

    public CustomerServiceHelper setUserInfo(HashMap<String, String> userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, MQConversationActivity.class);
        if (userInfo != null) {
            intent.putExtra(EXTRA_CLIENT_INFO, userInfo);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
