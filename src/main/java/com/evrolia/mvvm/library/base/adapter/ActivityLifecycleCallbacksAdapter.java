package com.evrolia.mvvm.library.base.adapter;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * <p>描述：这就是一个Application Activity生命周期的适配器接口</p>
 */
public interface ActivityLifecycleCallbacksAdapter extends Application.ActivityLifecycleCallbacks {
    /**
     * Called when the Activity calls
     * onCreate(Bundle).
     */
    default void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    /**
     * Called when the Activity calls
     * onStart().
     */
    default void onActivityStarted(@NonNull Activity activity) {
    }

    /**
     * Called when the Activity calls
     * onResume().
     */
    default void onActivityResumed(@NonNull Activity activity) {
    }

    /**
     * Called when the Activity calls
     * onPause().
     */
    default void onActivityPaused(@NonNull Activity activity) {
    }

    /**
     * Called when the Activity calls
     * onStop().
     */
    default void onActivityStopped(@NonNull Activity activity) {
    }

    /**
     * Called when the Activity calls
     * onSaveInstanceState(Bundle).
     */
    default void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    /**
     * Called when the Activity calls
     * onDestroy().
     */
    default void onActivityDestroyed(@NonNull Activity activity) {
    }
}
