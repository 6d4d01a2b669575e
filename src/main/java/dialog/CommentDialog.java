/*
 * Shows a bottom-anchored, full-width input dialog with the keyboard open. Any content, hint and
 * submit label stored through the setters are copied into the views once, in onCreate. Setter
 * calls after the first show change only the fields, not the visible views. Cancel and submit only
 * call the listener, which is read at click time.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvono.ydmerge.R;

/**
 * 评论/笔记dialog: a text box at the bottom of the screen with cancel and submit. The content, hint
 * and submit text may be set before it is shown.
 */
public class CommentDialog extends Dialog {
    public Context context;
    public EditText editText;
    public TextView cancelText;
    public TextView submitText;
    public String content;
    public String hint;
    public String confirmText;

    public CommentDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // SOFT_INPUT_STATE_VISIBLE opens the keyboard when the window gains focus, so typing can
        // start at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        editText = findViewById(R.id.editText);
        cancelText = findViewById(R.id.cancel);
        submitText = findViewById(R.id.submit);
        // A null or empty content, hint or label leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            // The cursor goes to the end of the prefilled text; for 12 characters, that is index
            // 12.
            editText.setSelection(content.length());
        }
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            submitText.setText(confirmText);
        }
        // Cancel does not dismiss either, so a listener that does not dismiss leaves the dialog
        // open.
        cancelText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        // The trimmed text is handed on; the listener checks it and closes the dialog.
        submitText.setOnClickListener(v -> {
            if (listener != null) {
                // Whitespace-only input arrives as an empty string.
                listener.onSubmit(editText.getText().toString().trim());
            }
        });
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public interface NoteDialogListener {
        void onCancel();

        void onSubmit(String content);
    }

    public NoteDialogListener listener;

    public void setCommentClickListener(NoteDialogListener listener) {
        this.listener = listener;
    }
}
