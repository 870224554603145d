/*
 * Anticipate curve that uses its own tension field, 0.7 by default, instead of the superclass's:
 * values dip below 0 early, for example t = 0.2 gives -0.0144, then reach 1 at t = 1.
 */
package com.lanneto.ck.animation;

import android.view.animation.AnticipateInterpolator;

/**
 * 起始时先回拉的插值器
 */
public class TensionAnticipateInterpolator extends AnticipateInterpolator {

    private final float tension;

    public TensionAnticipateInterpolator() {
        super();
        tension = 0.7f;
    }

    public TensionAnticipateInterpolator(float tension) {
        super();
        this.tension = tension;
    }

    @Override
    public float getInterpolation(float t) {
        return t * t * ((tension + 1) * t - tension);
    }

}
