/*
 * Base activity that gives subclasses an AutoDispose converter bound to the activity's lifecycle,
 * plus a lazily built ViewModelProvider for activity-scoped ViewModel lookup and a per-class log
 * tag.
 */
package com.evrolia.mvvm.library.base.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import autodispose2.AutoDisposeConverter;

import com.evrolia.mvvm.library.rx.AutoDisposable;
import com.evrolia.mvvm.library.rx.AutoDisposeUtils;

public class AutoDisposeActivity extends AppCompatActivity implements AutoDisposable {

    protected String TAG = "asdasd-" + getClass().getSimpleName();

    protected Activity mContext = this;

    /**
     * Created once, while the activity is being constructed, from the activity's own Lifecycle, so
     * every subscription converted with it is tied to that single lifecycle.
     */
    private AutoDisposeConverter<Object> mAutoDispose = AutoDisposeUtils.autoDispose(getLifecycle());

    /**
     * The same converter instance is returned for every T; the unchecked cast only changes the
     * static type.
     */
    @Override
    public <T> AutoDisposeConverter<T> autoDispose() {
        //noinspection unchecked
        return (AutoDisposeConverter<T>) mAutoDispose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private ViewModelProvider mViewModelProvider;

    public ViewModelProvider getViewModelProvider() {
        // Built on first use and then reused, so every ViewModel lookup from this activity goes
        // through one provider.
        if (mViewModelProvider == null) {
            mViewModelProvider = new ViewModelProvider(this, this.getDefaultViewModelProviderFactory());
        }
        return mViewModelProvider;
    }

    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return getViewModelProvider().get(modelClass);
    }

    /**
     * The key lets several instances of the same class live side by side in the activity's store.
     */
    public <T extends ViewModel> T getViewModel(String key, Class<T> modelClass) {
        return getViewModelProvider().get(key, modelClass);
    }

}
