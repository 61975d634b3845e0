/*
 * Names each new thread with the prefix, a dash and a counter starting at 1, so "io" yields io-1,
 * io-2; the atomic counter keeps numbers distinct under concurrent calls.
 */
package app.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public final String namePrefix;
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(String name) {
        this.namePrefix = name;
    }

    public String getNamePrefix() {
        return this.namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, namePrefix + "-" + threadNumber.getAndIncrement());
    }
}
