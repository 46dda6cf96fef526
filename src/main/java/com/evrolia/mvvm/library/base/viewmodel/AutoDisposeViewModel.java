/*
 * ViewModel that acts as its own AutoDispose lifecycle scope with two events, CREATE and CLEAR. A
 * BehaviorSubject holds the current event: it starts at CREATE, and onCleared pushes CLEAR.
 * AutoDispose reads lifecycle(), peekLifecycle() and correspondingEvents() to decide when each
 * bound stream is disposed.
 */
package com.evrolia.mvvm.library.base.viewmodel;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.OutsideScopeException;
import autodispose2.lifecycle.CorrespondingEventsFunction;
import autodispose2.lifecycle.LifecycleEndedException;
import autodispose2.lifecycle.LifecycleScopeProvider;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public class AutoDisposeViewModel extends ViewModel implements LifecycleScopeProvider<AutoDisposeViewModel.ViewModelEvent> {

    public enum ViewModelEvent {
        CREATE,
        CLEAR,
    }

    /**
     * Starting at CREATE means peekLifecycle is never null and binding works right after
     * construction.
     */
    private final BehaviorSubject<ViewModelEvent> eventsSubject = BehaviorSubject.createDefault(ViewModelEvent.CREATE);

    /**
     * Each call builds a new converter over this same scope.
     */
    public <T> AutoDisposeConverter<T> autoDispose(){
        return AutoDispose.autoDisposable(this);
    }

    @Override
    protected void onCleared() {
        // Notify observers that we can no longer do work and clean up
        eventsSubject.onNext(ViewModelEvent.CLEAR);

        super.onCleared();
    }

    @Override
    public Observable<ViewModelEvent> lifecycle() {
        // hide() exposes the events read-only, so callers cannot push events into the subject.
        return eventsSubject.hide();
    }

    @Override
    public CorrespondingEventsFunction<ViewModelEvent> correspondingEvents() {
        return BOUNDARY_RESOLVER;
    }

    @Nullable
    @Override
    public ViewModelEvent peekLifecycle() {
        return eventsSubject.getValue();
    }

    private static final BoundaryResolver BOUNDARY_RESOLVER = new BoundaryResolver();

    private static class BoundaryResolver implements CorrespondingEventsFunction<ViewModelEvent> {

        @Override
        public ViewModelEvent apply(ViewModelEvent lastEvent) throws OutsideScopeException {
            // For example, binding while the last event is CREATE makes the stream end at CLEAR,
            // and binding after onCleared, when the last event is CLEAR, throws
            // LifecycleEndedException.
            if (lastEvent != ViewModelEvent.CREATE) {
                throw new LifecycleEndedException("Cannot bind to ViewModel lifecycle after onCleared.");
            }
            return ViewModelEvent.CLEAR;
        }
    }
}
