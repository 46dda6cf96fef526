/*
 * Builds AutoDispose converters that end a subscription with a scope: one overload binds to a
 * View's attach state, and the rest funnel into the Lifecycle-and-event overload, defaulting to
 * ON_DESTROY when no event is given.
 */
package com.evrolia.mvvm.library.rx;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.android.ViewScopeProvider;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

public class AutoDisposeUtils {
    public static <T> AutoDisposeConverter<T> autoDispose(View view) {
        return AutoDispose.autoDisposable(ViewScopeProvider.from(view));
    }

    public static <T> AutoDisposeConverter<T> autoDispose(LifecycleOwner lifecycleOwner) {
        return autoDispose(lifecycleOwner.getLifecycle(), Lifecycle.Event.ON_DESTROY);
    }

    public static <T> AutoDisposeConverter<T> autoDispose(Lifecycle lifecycle) {
        return autoDispose(lifecycle, Lifecycle.Event.ON_DESTROY);
    }

    public static <T> AutoDisposeConverter<T> autoDispose(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        return autoDispose(lifecycleOwner.getLifecycle(), event);
    }

    /**
     * Disposes when the lifecycle reaches the given event; for example, ON_STOP ends the work when
     * the owner stops.
     */
    public static <T> AutoDisposeConverter<T> autoDispose(Lifecycle lifecycle, Lifecycle.Event event) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle, event));
    }
}
