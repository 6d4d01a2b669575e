package util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 上传文件名用的唯一编号: increasing within the process, and starting from the clock so that
 * names from two runs differ too.
 */
public class IdGenerator {

    private static final AtomicLong LAST = new AtomicLong();

    public static long nextId() {
        long now = System.currentTimeMillis();
        while (true) {
            long last = LAST.get();
            long next = Math.max(now, last + 1);
            if (LAST.compareAndSet(last, next)) {
                return next;
            }
        }
    }
}
