/*
 * Shows a centered, full-width confirmation dialog in the MyDialog style, with the
 * dialog_exit_login layout. The cancel view cancels the dialog. The confirm view only calls the
 * registered ExitLoginListener and leaves closing the dialog to that listener. The listener field
 * is read at click time, so setOnExitLoginListener may be called before or after the dialog is
 * shown.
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
 * 退出登录dialog
 */
public class ExitLoginDialog extends Dialog {
    public Context context;
    public TextView cancelText;
    public TextView confirmText;

    public ExitLoginDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_login);

        // With MATCH_PARENT width the dialog spans the screen width, and CENTER gravity places it
        // in the middle vertically.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        cancelText = findViewById(R.id.cancel);
        confirmText = findViewById(R.id.confirm);
        // cancel() is used instead of dismiss(), so an OnCancelListener set on the dialog also
        // runs before it closes.
        cancelText.setOnClickListener(v -> cancel());
        // Confirming does not close the dialog. The listener does.
        confirmText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExitLogin();
            }
        });
    }

    public interface ExitLoginListener {
        void onExitLogin();
    }

    /**
     * This stays null until setOnExitLoginListener is called; until then a confirm click does
     * nothing.
     */
    public ExitLoginListener listener;

    public void setOnExitLoginListener(ExitLoginListener listener) {
        this.listener = listener;
    }
}
