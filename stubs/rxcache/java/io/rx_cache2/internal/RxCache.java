/*
 * Stand-in for io.rx_cache2 (RxCache): a cache of data providers kept in a folder on disk,
 * written through a JSON converter. The code only builds it (RepositoryManager.init), so this
 * holds the folder and the converter that the builder is given; nothing reads from it yet.
 */
package io.rx_cache2.internal;

import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;

public final class RxCache {

    private final File mCacheDirectory;
    private final GsonSpeaker mSpeaker;

    private RxCache(File cacheDirectory, GsonSpeaker speaker) {
        mCacheDirectory = cacheDirectory;
        mSpeaker = speaker;
    }

    public static final class Builder {

        /**
         * Builds the cache over the given folder, which the caller has created.
         */
        public RxCache persistence(File cacheDirectory, GsonSpeaker speaker) {
            return new RxCache(cacheDirectory, speaker);
        }
    }
}
