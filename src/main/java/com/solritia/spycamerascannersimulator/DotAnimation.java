package com.solritia.spycamerascannersimulator;

import android.view.animation.Animation;

/**
 * The fade of a revealed dot. When it ends, the dot's hide flag is set.
 */
public class DotAnimation implements Animation.AnimationListener {
    public Animation animation;
    private Dot dot;

    public DotAnimation(Dot dot, Animation animation)
    {
        this.dot = dot;
        this.animation = animation;
        animation.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dot.setHide(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
