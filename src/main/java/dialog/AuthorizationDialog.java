/*
 * Shows the authorization layout in a centred, full-width dialog and passes the agree and refuse
 * taps to a listener set with setOnAuthorizationOnclickListener. The views are looked up in
 * onCreate, so the agree and refuse fields stay null until the dialog is first shown.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvono.ydmerge.R;

/**
 * 用户协议和隐私政策授权dialog: the user must agree or refuse; back and outside taps are ignored.
 */
public class AuthorizationDialog extends Dialog {
    public Context context;
    public TextView agree;
    public TextView refuse;

    public AuthorizationDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_authorization);
        setCancelable(false);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT width overrides whatever width the dialog style gives the window. It is
        // applied after setContentView, on the window's own attributes.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        agree = findViewById(R.id.agree);
        refuse = findViewById(R.id.refuse);
        // Neither button closes the dialog by itself. The listener decides.
        agree.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgree();
            }
        });
        refuse.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRefuse();
            }
        });
    }

    public interface OnAuthorizationClickListener {
        void onAgree();

        void onRefuse();
    }

    /**
     * The listener is read at click time, so one set after showing still takes effect. With no
     * listener, taps do nothing and the dialog stays open.
     */
    public OnAuthorizationClickListener listener;

    public void setOnAuthorizationOnclickListener(OnAuthorizationClickListener listener) {
        this.listener = listener;
    }
}
