/*
 * Stand-in for the holder factory of the com.zhidi.library banner view (the original library is not
 * available). The banner asks it for one new Holder per page.
 */
package com.zhidi.library.bannerview.holder;

public interface CBViewHolderCreator<H> {

    /** Returns a new page holder; it must implement {@link Holder}. */
    H createHolder();
}
