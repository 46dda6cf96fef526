/*
 * Carries an untyped Object payload, so receivers must check its type before use.
 */
package com.garriren.hplx.event;

/**
 * 关注或收藏时通知一下
 */
public class FavoriteChangedEvent {
    public Object data;

    public FavoriteChangedEvent(Object data) {
        this.data = data;
    }
}
