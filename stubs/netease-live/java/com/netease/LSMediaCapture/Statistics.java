/*
 * Stand-in for com.netease.LSMediaCapture (the live streaming capture SDK, shipped as jars and
 * native libraries, not through any registry; a plain stand-in for a camera and streaming
 * device): the streaming figures a capture reports. The stand-in encodes and sends nothing, so
 * it never reports them.
 */
package com.netease.LSMediaCapture;

public class Statistics {
    public int videoEncodeFrameRate;
    public int videoRealSendBitRate;
    public int audioRealSendBitRate;
    public int totalRealSendBitRate;
    public int networkLevel;
    public int videoEncodeWidth;
    public int videoEncodeHeight;
}
