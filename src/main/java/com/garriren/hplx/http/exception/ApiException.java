package com.garriren.hplx.http.exception;

/**
 * An API reply that was not accepted; the message is the server's (or a default text) and is
 * shown to the user as it is.
 */
public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
