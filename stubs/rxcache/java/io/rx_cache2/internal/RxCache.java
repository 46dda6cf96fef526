/*
 * Stand-in for io.rx_cache2 (RxCache): a cache of data providers kept in a folder on disk,
 * written through a JSON converter. The code only builds it (RepositoryManager.init) and never
 * reads from it, so this keeps nothing of what the builder is given.
 */
package io.rx_cache2.internal;

import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;

public final class RxCache {

    private RxCache() {
    }

    public static final class Builder {

        /**
         * Builds the cache over the given folder, which the caller has created.
         */
        public RxCache persistence(File cacheDirectory, GsonSpeaker speaker) {
            return new RxCache();
        }
    }
}
