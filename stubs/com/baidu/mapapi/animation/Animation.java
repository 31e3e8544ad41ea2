// Stand-in for the Baidu Map SDK's marker Animation (only its listener type is used).
package com.baidu.mapapi.animation;

public abstract class Animation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }
}
