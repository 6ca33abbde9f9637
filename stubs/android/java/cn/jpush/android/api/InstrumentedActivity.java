/*
 * Stand-in for the JPush client's statistics base activity (the push service is not available): a
 * plain Activity that reports resume and pause to JPushInterface.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
