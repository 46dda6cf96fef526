/*
 * Carries one String, aid, in a public field set by its constructor.
 */
package com.garriren.hplx.event;

public class TakePartInCompetitionEvent {
    public String aid;

    public TakePartInCompetitionEvent(String aid) {
        this.aid = aid;
    }
}
