package com.belvirex.basic.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Collects background tasks and runs them together on a thread pool.
 */
public final class MultiThreadExecutor {

    /** A task run off the main thread. */
    public interface Task {
        void execute();
    }

    private static final MultiThreadExecutor INSTANCE = new MultiThreadExecutor();

    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Task> tasks = new ArrayList<>();

    private MultiThreadExecutor() {
    }

    public static MultiThreadExecutor getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(Task task) {
        tasks.add(task);
    }

    /** Starts every collected task and empties the list. */
    public synchronized void executeAll() {
        for (Task task : tasks) {
            pool.execute(task::execute);
        }
        tasks.clear();
    }
}
