package com.garriren.hplx.http;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The trust that HttpsUtils' factories build, without pinned certificates or with a broken one. */
public class HttpsUtilsTest {

    @Test
    public void noCertificatesTrustThePlatformCAsAndABrokenOneFails() {
        assertTrue(HttpsUtils.getSslSocketFactory().trustManager.getAcceptedIssuers().length > 0);
        assertThrows(AssertionError.class, () -> HttpsUtils.getSslSocketFactory(
                new ByteArrayInputStream("not a certificate".getBytes(StandardCharsets.UTF_8))));
    }
}
