/*
 * Holds one Chapter reference in a public, mutable field that its constructor sets.
 */
package com.garriren.hplx.event;

import com.garriren.hplx.bean.Chapter;

/**
 * 章节完成
 */
public class ChapterFinishEvent {
    public Chapter chapter;

    public ChapterFinishEvent(Chapter chapter) {
        this.chapter = chapter;
    }
}
