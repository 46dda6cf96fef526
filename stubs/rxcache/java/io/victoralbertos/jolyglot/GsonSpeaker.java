/*
 * Stand-in for io.victoralbertos.jolyglot (Jolyglot's Gson binding): the JSON converter that a
 * cache is given for the records it keeps on disk. It holds the Gson instance that does the work.
 */
package io.victoralbertos.jolyglot;

import com.google.gson.Gson;

public class GsonSpeaker {

    private final Gson mGson;

    public GsonSpeaker() {
        mGson = new Gson();
    }
}
