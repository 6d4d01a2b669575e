package lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 生命周期作用域: the scope that ends when the owner reaches the given event.
 */
public class LifecycleUtils {

    public static AndroidLifecycleScopeProvider from(LifecycleOwner owner, Lifecycle.Event untilEvent) {
        return AndroidLifecycleScopeProvider.from(owner, untilEvent);
    }
}
