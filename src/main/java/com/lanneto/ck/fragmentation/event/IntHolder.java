/*
 * Wraps one int in a public, mutable field, to pass as an event.
 */
package com.lanneto.ck.fragmentation.event;

public class IntHolder {

    public int value;

    public IntHolder(int v) {
        value = v;
    }
}
