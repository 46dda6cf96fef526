/*
 * Base fragment that ties ButterKnife binding, optional EventBus registration and a lazily created
 * status view to the fragment's view lifecycle. Everything is set up between onCreateView and
 * onViewCreated and torn down in onDestroyView. A recreated view therefore gets fresh bindings and
 * a fresh status view. The default status view is null, so the four show methods do nothing unless
 * a subclass overrides onCreateStatusView.
 */
package com.garriren.hplx.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evrolia.mvvm.library.base.ui.AutoDisposeFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends AutoDisposeFragment implements IBaseStatusView {

    private Unbinder unbinder;

    private IBaseStatusView mStatusView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view returned by the superclass, so that view must contain every bound
        // id.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registering here and unregistering in onDestroyView keeps the subscription tied to the
        // view, not to the fragment instance.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }

        // Dropped so that the next view builds a status view over its own new views.
        mStatusView = null;
        // unbind nulls the bound fields. Calling it a second time throws, as the generated binding
        // below shows.
        unbinder.unbind();
    }

    public IBaseStatusView getStatusView() {
        if (mStatusView == null) {
            mStatusView = onCreateStatusView();
        }
        return mStatusView;
    }

    @Override
    public void showLoadingView() {
        IBaseStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showLoadingView();
        }
    }

    @Override
    public void showErrorView() {
        IBaseStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showErrorView();
        }
    }

    @Override
    public void showEmptyView() {
        IBaseStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showEmptyView();
        }
    }

    @Override
    public void showContentView() {
        IBaseStatusView statusView = getStatusView();
        if (statusView != null) {
            statusView.showContentView();
        }
    }

    protected boolean useEventBus() {
        return false;
    }

    protected IBaseStatusView onCreateStatusView() {
        // A null return turns every show method into a no-op.
        return null;
    }

}
