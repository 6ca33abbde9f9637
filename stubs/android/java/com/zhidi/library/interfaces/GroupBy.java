/*
 * Stand-in for the grouping key interface of the com.zhidi.library UI library (the original library is
 * not available). Used by GroupUtility.group.
 */
package com.zhidi.library.interfaces;

public interface GroupBy<T> {

    /** Returns the group key of one element. */
    T groupby(Object obj);
}
