// Stand-in for the mini-game host's schedulers: one background thread pool.
package com.bytedance.bdp;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadSchedulers {
    private static final Executor BACKGROUND = Executors.newCachedThreadPool();

    public static Executor background() {
        return BACKGROUND;
    }
}
