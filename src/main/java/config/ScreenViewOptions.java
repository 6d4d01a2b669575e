package config;

import android.view.View;

/**
 * Screen sharing options: the view that floats over other apps while the screen is shared.
 */
public class ScreenViewOptions {
    public View floatingView;
}
