package app.task;

import java.util.concurrent.Executor;

import app.media.ShowVideoListRunnable;

/**
 * Each schedule call supplies its own executor and listener; the callback is set separately.
 */
public interface TaskScheduler {

    void schedule(Executor executor, TaskListener listener);

    void setCallback(ShowVideoListRunnable callback);
}
