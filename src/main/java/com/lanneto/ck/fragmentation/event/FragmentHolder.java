/*
 * Wraps one SupportFragment in a public field, to pass as a single event object.
 */
package com.lanneto.ck.fragmentation.event;

import me.yokeyword.fragmentation.SupportFragment;

public class FragmentHolder {

    public SupportFragment fragment;

    public FragmentHolder(SupportFragment fragment) {
        this.fragment = fragment;
    }
}
