/*
 * Shows a fixed status layout whose close view cancels the dialog.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lorvono.ydmerge.R;

/**
 * 合成状态
 */
public class UniteStateDialog extends Dialog {

    public LinearLayout closeLayout;

    public UniteStateDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unite_state);

        closeLayout = findViewById(R.id.close_layout);
        // cancel also runs any cancel listener set on the dialog before it is dismissed.
        closeLayout.setOnClickListener(v -> cancel());

    }
}
