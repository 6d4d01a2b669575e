/*
 * Shows the legend layout in a centred, full-width dialog. Tapping the close area dismisses it,
 * and because cancelable keeps the Dialog default, back also closes it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.lorvono.ydmerge.R;

/**
 * 课程表图例: what the day colours of the timetable mean (selected, upcoming, studied, not
 * studied).
 */
public class CalendarStateDialog extends Dialog {

    public CalendarStateDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calendar_state);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The attributes must be written back with setAttributes for the width change to apply.
        window.setAttributes(lp);

        // close_layout must exist in dialog_calendar_state, or findViewById returns null here.
        findViewById(R.id.close_layout).setOnClickListener(v -> dismiss());
    }
}
