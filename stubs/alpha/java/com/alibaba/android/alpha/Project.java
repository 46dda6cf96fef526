/*
 * Stand-in for com.alibaba.android.alpha (the Alpha start-up task library): a set of tasks with
 * their declared order, itself a Task. When dispatched, every task whose predecessors (declared
 * with Builder.after) have finished is handed to its own thread; each finishing task releases the
 * tasks waiting for it, and the project reports its end once the last task has finished. Tasks
 * without an order between them run at the same time.
 */
package com.alibaba.android.alpha;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class Project extends Task {

    private final List<Task> mTasks;
    /**
     * For each task, the tasks of this project it has to wait for.
     */
    private final Map<Task, List<Task>> mPredecessors;

    Project(String name, List<Task> tasks, Map<Task, List<Task>> predecessors) {
        super(name);
        mTasks = tasks;
        mPredecessors = predecessors;
    }

    /**
     * Runs the whole project and returns when its last task has finished. Its ui-thread tasks
     * need the main looper, so this must not be called on the main thread when there are any.
     */
    @Override
    public void run() {
        CountDownLatch done = new CountDownLatch(1);
        dispatch(done::countDown);
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Starts the tasks that wait for nobody; the rest follow as their predecessors finish.
     * onFinished (may be null) runs on the thread of the task that finished last.
     */
    @Override
    void dispatch(Runnable onFinished) {
        new Execution(onFinished).begin();
    }

    /**
     * One run of the project: counts, per task, the predecessors still running.
     */
    private class Execution {
        private final Runnable mOnFinished;
        private final Map<Task, Integer> mWaitingFor = new IdentityHashMap<>();
        private final Map<Task, List<Task>> mSuccessors = new IdentityHashMap<>();
        private int mUnfinished;

        Execution(Runnable onFinished) {
            mOnFinished = onFinished;
            for (Task task : mTasks) {
                mWaitingFor.put(task, 0);
                mSuccessors.put(task, new ArrayList<>());
            }
            for (Task task : mTasks) {
                List<Task> predecessors = mPredecessors.get(task);
                if (predecessors == null) {
                    continue;
                }
                for (Task predecessor : predecessors) {
                    // Only tasks of this project are waited for.
                    if (mSuccessors.containsKey(predecessor)) {
                        mSuccessors.get(predecessor).add(task);
                        mWaitingFor.put(task, mWaitingFor.get(task) + 1);
                    }
                }
            }
            mUnfinished = mTasks.size();
        }

        void begin() {
            if (mTasks.isEmpty()) {
                if (mOnFinished != null) {
                    mOnFinished.run();
                }
                return;
            }
            List<Task> ready = new ArrayList<>();
            synchronized (this) {
                for (Task task : mTasks) {
                    if (mWaitingFor.get(task) == 0) {
                        ready.add(task);
                    }
                }
            }
            start(ready);
        }

        private void start(List<Task> tasks) {
            for (Task task : tasks) {
                task.dispatch(() -> onTaskFinished(task));
            }
        }

        private void onTaskFinished(Task task) {
            List<Task> ready = new ArrayList<>();
            boolean allDone;
            synchronized (this) {
                for (Task successor : mSuccessors.get(task)) {
                    int waiting = mWaitingFor.get(successor) - 1;
                    mWaitingFor.put(successor, waiting);
                    if (waiting == 0) {
                        ready.add(successor);
                    }
                }
                allDone = --mUnfinished == 0;
            }
            start(ready);
            if (allDone && mOnFinished != null) {
                mOnFinished.run();
            }
        }
    }

    /**
     * Collects the tasks in the order they are added; after() makes the task added last wait for
     * the given one.
     */
    public static class Builder {
        private final List<Task> mTasks = new ArrayList<>();
        private final Map<Task, List<Task>> mPredecessors = new IdentityHashMap<>();
        private Task mLast;

        public Builder add(Task task) {
            mTasks.add(task);
            mLast = task;
            return this;
        }

        public Builder after(Task task) {
            List<Task> predecessors = mPredecessors.get(mLast);
            if (predecessors == null) {
                predecessors = new ArrayList<>();
                mPredecessors.put(mLast, predecessors);
            }
            predecessors.add(task);
            return this;
        }

        public Project create() {
            Map<Task, List<Task>> predecessors = new IdentityHashMap<>();
            for (Map.Entry<Task, List<Task>> entry : mPredecessors.entrySet()) {
                predecessors.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            return new Project("project", new ArrayList<>(mTasks), predecessors);
        }
    }
}
