/*
 * Stand-in for com.alibaba.android.alpha (the Alpha start-up task library): the process-wide
 * starter. addProject queues a project (any Task), start dispatches the queued ones, and the tasks
 * given to executeAfterStartup run once every added project has finished: at once (posted to the
 * task's thread) when that has already happened, otherwise as soon as the last one finishes.
 */
package com.alibaba.android.alpha;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AlphaManager {

    private static AlphaManager sInstance;

    /**
     * Added and not started yet.
     */
    private final List<Task> mToStart = new ArrayList<>();
    /**
     * Waiting for the start-up to finish.
     */
    private final List<Task> mAfterStartup = new ArrayList<>();
    /**
     * Projects added and not finished yet.
     */
    private int mUnfinished;
    private boolean mHasProject;

    private AlphaManager() {
    }

    /**
     * One manager per process; the context is not needed by this stand-in (it runs everything in
     * the calling process).
     */
    public static synchronized AlphaManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AlphaManager();
        }
        return sInstance;
    }

    public synchronized void addProject(Task project) {
        mToStart.add(project);
        mUnfinished++;
        mHasProject = true;
    }

    public void start() {
        List<Task> projects;
        synchronized (this) {
            projects = new ArrayList<>(mToStart);
            mToStart.clear();
        }
        for (Task project : projects) {
            project.dispatch(this::onProjectFinished);
        }
    }

    public void executeAfterStartup(Task task) {
        synchronized (this) {
            if (!mHasProject || mUnfinished > 0) {
                mAfterStartup.add(task);
                return;
            }
        }
        task.dispatch(null);
    }

    private void onProjectFinished() {
        List<Task> tasks;
        synchronized (this) {
            if (--mUnfinished > 0) {
                return;
            }
            tasks = new ArrayList<>(mAfterStartup);
            mAfterStartup.clear();
        }
        for (Task task : tasks) {
            task.dispatch(null);
        }
    }
}
