package com.garriren.hplx.event;

/**
 * 检查直播是否开始
 */
public class CheckLiveStartEvent {
}
