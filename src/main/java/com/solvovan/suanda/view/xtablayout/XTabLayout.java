/*
 * Subclasses the support library TabLayout and adds only the three standard view constructors,
 * each of which passes its arguments straight to the superclass, so it lays out and behaves
 * exactly as TabLayout does.
 */
package com.solvovan.suanda.view.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * 标签栏：用 setupWithViewPager 绑定 ViewPager，标题取自适配器的 getPageTitle
 */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
