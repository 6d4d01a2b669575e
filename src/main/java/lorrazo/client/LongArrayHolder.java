package lorrazo.client;

import com.baijiayun.CalledByNative;

/**
 * Built from native code. The array is kept as given, not copied, and elements may be null.
 */
public class LongArrayHolder {
    public Long[] values;

    @CalledByNative
    public LongArrayHolder(Long[] values) {
        this.values = values;
    }
}
