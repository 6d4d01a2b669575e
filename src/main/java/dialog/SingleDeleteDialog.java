/*
 * Shows one delete button, restyled at creation to a white fill with no stroke. A tap calls the
 * DeleteListener if one is set and does not close the dialog.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorvono.ydmerge.R;

/**
 * 单选删除dialog
 */
public class SingleDeleteDialog extends Dialog {
    public Context context;
    public Button deleteButton;

    public SingleDeleteDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_delete);

        deleteButton = findViewById(R.id.delete);
        // The button's background must be a GradientDrawable, or this cast throws a
        // ClassCastException.
        GradientDrawable deleteDrawable = (GradientDrawable) deleteButton.getBackground();
        deleteDrawable.setStroke(0, 0);
        deleteDrawable.setColor(ContextCompat.getColor(context, R.color.white));
        deleteButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete();
            }
        });
    }

    public interface DeleteListener {
        void onDelete();
    }

    /**
     * This stays null until setDeleteClicListener is called, and taps are ignored until then.
     */
    public DeleteListener listener;

    public void setDeleteClicListener(DeleteListener listener) {
        this.listener = listener;
    }

}
