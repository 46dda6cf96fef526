/*
 * Stand-in for com.netease.LSMediaCapture (the live streaming capture SDK, shipped as jars and
 * native libraries, not through any registry; a plain stand-in for a camera and streaming
 * device): receives the capture's messages, a code and an optional object.
 */
package com.netease.LSMediaCapture;

public interface lsMessageHandler {
    void handleMessage(int what, Object obj);
}
