package com.zennolor.alliantune.common.listener;

/**
 * This is an abstract class, not an interface, so a listener must extend it. That rules out
 * another base class, and all three callbacks must be overridden.
 */
public abstract class OnExtraPageChangeListener {

    /**
     * This method will be invoked when the current page is scrolled, either as part of a programmatically initiated smooth scroll or a user initiated touch scroll.
     * @param position Position index of the first page currently being displayed. Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    public abstract void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     This method will be invoked when a new page becomes selected. Animation is not necessarily complete.
     * @param position Position index of the new selected page.
     */
    public abstract void onExtraPageSelected(int position);

    /**
     * This method will be invoked when the scroll state changes.
     * @param state The new scroll state.
     */
    public abstract void onExtraPageScrollStateChanged(int state);
}
