/*
 * Stand-in for io.victoralbertos.jolyglot (Jolyglot's Gson binding): the JSON converter that a
 * cache is given for the records it keeps on disk. The RxCache stand-in keeps no records, so
 * this converts nothing.
 */
package io.victoralbertos.jolyglot;

public class GsonSpeaker {
}
