/*
 * Shows a centered, full-width dialog about one course, stating the course's joint-offer discount
 * and asking whether to buy the course alone. The close area only dismisses the dialog. The buy
 * button dismisses first and then calls the BuyListener if one is set, so the listener runs after
 * the dialog has closed.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.entity.CourseEntity;

/**
 * 联报购买提示: tells that the course takes part in the joint-enrolment offer, and lets the user
 * buy this course alone.
 */
public class UniteBuyDialog extends Dialog {
    public Context context;
    public CourseEntity courseEntity;
    public RelativeLayout closeLayout;
    public TextView content;
    public TextView buyButton;

    /**
     * courseEntity must not be null by the time onCreate runs, because its discount price is read
     * there.
     */
    public UniteBuyDialog(@NonNull Context context, CourseEntity courseEntity) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.courseEntity = courseEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unite_buy);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        closeLayout = findViewById(R.id.close_layout);
        content = findViewById(R.id.content);
        buyButton = findViewById(R.id.buy_button);
        // The discount price is joined into the text using its plain string form, so it appears
        // right after the ¥ sign exactly as getDiscountPrice returns it.
        content.setText("该课程参与联报活动，联报最高立减¥" + courseEntity.getDiscountPrice() + "，确定单独购买吗?");
        closeLayout.setOnClickListener(v -> dismiss());
        buyButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onBuy();
            }
        });
    }

    public interface BuyListener {
        void onBuy();
    }

    /**
     * This stays null until setOnClickBuyListener is called; while it is null, the buy button only
     * closes the dialog.
     */
    public BuyListener listener;

    public void setOnClickBuyListener(BuyListener listener) {
        this.listener = listener;
    }
}
