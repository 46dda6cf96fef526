/*
 * Lets an implementer hand out an AutoDisposeConverter for Rx streams.
 */
package com.evrolia.mvvm.library.rx;

import autodispose2.AutoDisposeConverter;

public interface AutoDisposable {
    <T> AutoDisposeConverter<T> autoDispose();
}
