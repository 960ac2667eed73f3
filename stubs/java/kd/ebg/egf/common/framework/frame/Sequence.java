// Stand-in for the host platform's sequence generator: a new number on every call.
package kd.ebg.egf.common.framework.frame;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {

    private static final AtomicLong last = new AtomicLong(System.currentTimeMillis());

    public static String genSequence() {
        return String.valueOf(last.incrementAndGet());
    }
}
