// Stand-in for the fragmentation library (not served by any registry): the horizontal animator, kept without animation resources (all ids 0).
package me.yokeyword.fragmentation.anim;

public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(0, 0, 0, 0);
    }
}
