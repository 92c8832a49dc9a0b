/*
 * Extends ViewPager only to guard touch interception; paging, adapters and drawing are all
 * inherited unchanged.
 */
package com.dc.StatusDownloader;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pages: the IllegalArgumentException that a multi-touch gesture can throw
 * while intercepting ("pointerIndex out of range") is swallowed instead of crashing.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means the pager does not take over this event, so the touched child
            // keeps the gesture; the stack trace still goes to standard error.
            e.printStackTrace();
            return false;
        }
    }
}
