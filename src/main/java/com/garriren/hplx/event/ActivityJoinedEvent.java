/*
 * An empty value type with only a no-argument constructor; the class itself is the whole message.
 */
package com.garriren.hplx.event;

public class ActivityJoinedEvent {

    public ActivityJoinedEvent() {
    }
}
