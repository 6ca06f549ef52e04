/*
 * Animator for the androidanimations library that shrinks a view from double size to its normal
 * size, scaling both axes together.
 */
package com.lorsavel.taxi.service.main;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

public class MyZoomInAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 2, 1),
                ObjectAnimator.ofFloat(target, "scaleY", 2, 1)
        );
    }
}
