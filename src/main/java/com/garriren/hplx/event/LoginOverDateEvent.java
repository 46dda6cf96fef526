package com.garriren.hplx.event;

/**
 * 登录过期
 */
public class LoginOverDateEvent {
}
