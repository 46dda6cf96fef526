/*
 * Empty subclass that gives the app's view models a local base type over the library's
 * BaseViewModel.
 */
package com.garriren.hplx.base;

public class BaseViewModel extends com.evrolia.mvvm.library.base.viewmodel.BaseViewModel {

}
