/*
 * Stand-in for the JPush client's alias/tag result callback (the push service is not available).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** responseCode 0 = success. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
