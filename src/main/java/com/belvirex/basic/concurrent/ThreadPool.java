/*
 * Wraps one ExecutorService chosen through a Builder: single() asks for one thread and Fixed() for
 * at least two. builder() creates the executor, and execute() hands tasks to it, shutting it down
 * after the first task when immediatelyShutdown is set.
 */
package com.belvirex.basic.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Executors built step by step: ThreadPool.Builder.single().setImmediatelyShutdown(true).builder().
 */
public final class ThreadPool {

    private final ExecutorService executor;
    private final boolean immediatelyShutdown;

    private ThreadPool(ExecutorService executor, boolean immediatelyShutdown) {
        this.executor = executor;
        this.immediatelyShutdown = immediatelyShutdown;
    }

    /** Runs the task; a pool built with setImmediatelyShutdown(true) takes no further tasks. */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
        if (immediatelyShutdown) {
            // shutdown lets the submitted task finish, but any later execute call is rejected with
            // RejectedExecutionException.
            executor.shutdown();
        }
    }

    public static final class Builder {
        private final int threads;
        private boolean immediatelyShutdown;

        private Builder(int threads) {
            this.threads = threads;
        }

        /** One worker thread. */
        public static Builder single() {
            return new Builder(1);
        }

        /** A fixed pool, one worker per processor. */
        public static Builder Fixed() {
            // Never below two threads: one processor gives 2 and eight give 8, so only single()
            // yields one thread.
            return new Builder(Math.max(2, Runtime.getRuntime().availableProcessors()));
        }

        public Builder setImmediatelyShutdown(boolean immediatelyShutdown) {
            this.immediatelyShutdown = immediatelyShutdown;
            return this;
        }

        public ThreadPool builder() {
            // Each call creates a new executor, so a Builder reused twice yields two independent
            // pools.
            return new ThreadPool(threads == 1 ? Executors.newSingleThreadExecutor() : Executors.newFixedThreadPool(threads),
                    immediatelyShutdown);
        }
    }
}
