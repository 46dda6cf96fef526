/*
 * Stand-in for com.netease.LSMediaCapture (the live streaming capture SDK, shipped as jars and
 * native libraries, not through any registry; a plain stand-in for a camera and streaming
 * device): the capture's log levels. The stand-in logs its state changes when a level is set.
 */
package com.netease.LSMediaCapture;

public class lsLogUtil {

    public enum LogLevel {
        INFO
    }
}
