package com.solvovan.suanda.ui.getlocation;

import com.baidu.mapapi.animation.Animation;

/**
 * Animation callbacks that all do nothing, so attaching this listener has no effect.
 */
class GetlocationActivity$4 implements Animation.AnimationListener {

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
    }

    @Override
    public void onAnimationCancel() {
    }

    @Override
    public void onAnimationRepeat() {
    }
}
