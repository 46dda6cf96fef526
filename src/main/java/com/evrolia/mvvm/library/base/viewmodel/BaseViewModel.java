/*
 * ViewModel base that adds a per-class log tag to the lifecycle-bound disposal.
 */
package com.evrolia.mvvm.library.base.viewmodel;

/**
 * ViewModel基类
 **/
public class BaseViewModel extends AutoDisposeViewModel {

    protected String TAG = "asdasd-" + getClass().getSimpleName();


}
