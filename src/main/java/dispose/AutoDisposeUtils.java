package dispose;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

/**
 * AutoDispose 绑定: the converter for {@code Observable.as(...)} that disposes the stream when the
 * scope ends.
 */
public class AutoDisposeUtils {

    public static <T> AutoDisposeConverter<T> autoDispose(ScopeProvider scope) {
        return AutoDispose.autoDisposable(scope);
    }
}
