/*
 * An abstract dialog with a text field and two text actions, whose behavior subclasses supply.
 * onCreate inflates the layout, then initViews looks up the views and routes their clicks to
 * onClick. The close view clears the field, the first action calls onCancelClick, and the second
 * passes the field's current text to onSendClick. Neither action dismisses the dialog here, so
 * that is left to subclasses.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydmerge.R;

/**
 * 老师设置
 */
public abstract class TeachingDialog extends Dialog implements View.OnClickListener {

    public Context context;

    public LinearLayout closeLayout;
    public EditText inputEdit;
    public TextView cancelText;
    public TextView sendText;

    public TeachingDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    private void initViews() {
        cancelText = findViewById(R.id.attributeOne);
        sendText = findViewById(R.id.attributeTwo);
        inputEdit = findViewById(R.id.editText);
        closeLayout = findViewById(R.id.close_layout);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setStroke(2, ContextCompat.getColor(context, R.color.color_main));
        shape.setColor(Color.WHITE);

        closeLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        sendText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_layout:
                // The close view only empties the input and does not close the dialog.
                inputEdit.setText("");
                break;
            case R.id.attributeOne:
                onCancelClick();
                break;
            case R.id.attributeTwo:
                // The text goes on as typed, untrimmed, and may be empty.
                String input = inputEdit.getText().toString();
                onSendClick(input);
                break;
        }
    }

    /**
     * 点击第一个选项
     */
    public abstract void onCancelClick();

    /**
     * 点击第二个选项
     * @param email 输入框中的文本
     */
    public abstract void onSendClick(String email);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_teaching);

        // Back and outside taps are ignored, so the dialog closes only when a subclass closes it.
        setCancelable(false);

        // initViews must follow setContentView, because findViewById needs the inflated layout.
        initViews();

    }
}
