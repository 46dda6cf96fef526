/*
 * Abstract base fragment that inflates the layout a subclass names and scopes AutoDispose to the
 * view lifecycle rather than the fragment's own. It also gives lazy ViewModel lookup and the
 * NavController for the fragment's view. Helpers such as findViewById and finish pass through to
 * the current view or host activity and do nothing or return null when that is absent. The call
 * order matters: the view-bound members only work between onViewCreated and the view's
 * destruction.
 */
package com.evrolia.mvvm.library.base.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import autodispose2.AutoDisposeConverter;

import com.evrolia.mvvm.library.rx.AutoDisposable;
import com.evrolia.mvvm.library.rx.AutoDisposeUtils;

public abstract class AutoDisposeFragment extends Fragment implements AutoDisposable {

    protected String TAG = "asdasd-" + getClass().getSimpleName();

    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from attach so subclasses have a Context; it stays null until the fragment is
        // attached.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private ViewModelProvider mViewModelProvider;

    public ViewModelProvider getViewModelProvider() {
        if (mViewModelProvider == null) {
            // Built on first use, so ViewModels fetched here are scoped to this fragment, not the
            // activity.
            mViewModelProvider = new ViewModelProvider(this, this.getDefaultViewModelProviderFactory());
        }
        return mViewModelProvider;
    }

    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return getViewModelProvider().get(modelClass);
    }

    public <T extends ViewModel> T getViewModel(String key, Class<T> modelClass) {
        return getViewModelProvider().get(key, modelClass);
    }

    public NavController getNavController(){
        // Looks the controller up from the fragment's view, so call it only while getView() is
        // non-null.
        return Navigation.findNavController(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(bindLayoutId(), container, false);
    }

    protected abstract @LayoutRes int bindLayoutId();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reassigned each time a new view is created, so subscriptions end when that view is
        // destroyed, even if the fragment lives on in the back stack.
        mAutoDispose = AutoDisposeUtils.autoDispose(getViewLifecycleOwner());
    }

    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public <T extends View> T findViewById(@IdRes int viewId) {
        View view = getView();
        // Returns null both when there is no view yet and when the id is not found.
        return view == null ? null : view.findViewById(viewId);
    }

    // Bound to the view lifecycle; set in onViewCreated
    private AutoDisposeConverter<Object> mAutoDispose;

    /**
     * Returns null if called before onViewCreated, since the converter only exists once a view
     * lifecycle does.
     */
    @Override
    public <T> AutoDisposeConverter<T> autoDispose() {
        //noinspection unchecked
        return (AutoDisposeConverter<T>) mAutoDispose;
    }

}
