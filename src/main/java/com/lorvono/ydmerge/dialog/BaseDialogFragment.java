/*
 * Base for bottom-anchored dialog fragments: a subclass supplies a layout id, and this class
 * inflates it, binds ButterKnife fields and shapes the dialog window. The dialog cannot be
 * cancelled by an outside touch or the back key, so subclasses must dismiss it in code. The window
 * sits at the bottom, spans the screen width, wraps its content height and has a transparent
 * background. Bindings made in onCreateView are released in onDestroyView.
 */
package com.lorvono.ydmerge.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.easefun.polyv.thirdpart.blankj.utilcode.util.ScreenUtils;
import com.lorvono.ydmerge.R;

public abstract class BaseDialogFragment extends DialogFragment {
    public Context context;
    public View rootView;
    /**
     * Set in onCreateView and used in onDestroyView, so it is only valid between those two calls.
     */
    public Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Theme_recordDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true for both the down and up events of the back key consumes it;
                    // other keys fall through to default handling.
                    return true;
                }
                return false;
            }
        });
        rootView = inflater.inflate(getLayoutId(), container, false);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.BOTTOM;
                // Width is the full screen width in pixels rather than MATCH_PARENT.
                lp.width = ScreenUtils.getScreenWidth();
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
