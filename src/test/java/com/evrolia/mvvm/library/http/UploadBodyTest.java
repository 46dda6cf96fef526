/*
 * Checks two paths of the upload code. A file with no extension gets no media type from
 * HttpParams, and the multipart part falls back to "application/octet-stream". A ProgressBody
 * written during a subscribed upload reports its fractions to the listener that
 * ProgressOnSubscribe was given.
 */
package com.evrolia.mvvm.library.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evrolia.mvvm.library.http.params.HttpParams;
import com.evrolia.mvvm.library.http.params.MultiPartParams;
import com.evrolia.mvvm.library.http.progress.ProgressBody;
import com.evrolia.mvvm.library.http.progress.ProgressOnSubscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;

/** Upload bodies: files of any name, and the progress of the body that is sent. */
@RunWith(RobolectricTestRunner.class)
public class UploadBodyTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFileWithoutAKnownExtensionMakesABody() throws IOException {
        // A name without a dot, so no media type can come from an extension.
        File file = folder.newFile("photo");
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        assertNull(HttpParams.createFileBody(file).contentType());
        MultipartBody body = (MultipartBody) new MultiPartParams().addFile("file", file).build();
        assertEquals("application/octet-stream", body.part(0).body().contentType().toString());
    }

    @Test
    public void theSentProgressBodyReportsToTheSubscriber() {
        // The body is made with a null media type.
        ProgressBody body = new ProgressBody(RequestBody.create("avatar", null));
        Observable<Integer> upload = Observable.fromCallable(() -> {
            // Writing into a Buffer stands for sending the body; 201 is what the upload emits.
            body.writeTo(new Buffer());
            return 201;
        });
        List<Float> progress = new ArrayList<>();

        // blockingSubscribe runs the whole upload on the test thread before the assertion.
        Observable.create(new ProgressOnSubscribe<>(upload, body, (total, current, fraction) -> progress.add(fraction)))
                .blockingSubscribe();

        // A fraction of 1 means the listener heard the whole body written.
        assertTrue(progress.contains(1f));
    }
}
