package com.evrolia.mvvm.library.http.progress;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

/**
 * Writes a response body to a file as soon as it is constructed, reporting download progress to
 * the listener through ProgressResponse; file() then gives the written file.
 */
public class FileResponse extends ProgressResponse {
    private final File file;

    public FileResponse(Response response, File file, ProgressListener progressListener) throws IOException {
        super(response, progressListener);
        this.file = file;
        if (response.body() == null) {
            throw new IOException("response has no body");
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("can not create directory " + parent);
        }
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(source());
        } finally {
            close();
        }
    }

    public File file() {
        return file;
    }
}
