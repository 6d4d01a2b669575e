/*
 * Stand-in for BaiJiaYun live UI base's com.baijiayun.liveuibase.base.BaseDialogFragment, with the
 * members AdminRollCallDialogFragment uses: a DialogFragment that shows getLayoutId(), calls init
 * once the view exists, and lets a subclass shape the window in setWindowParams. Its dialog has no
 * title bar, so hideTitleBar has nothing to hide.
 */
package com.baijiayun.liveuibase.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

    protected abstract void init(Bundle savedInstanceState, Bundle arguments);

    protected abstract int getLayoutId();

    protected boolean hasWindowAnim() {
        return true;
    }

    protected void hideTitleBar() {
    }

    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(savedInstanceState, getArguments());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            setWindowParams(params);
            if (!hasWindowAnim()) {
                params.windowAnimations = 0;
            }
            window.setAttributes(params);
        }
    }
}
