/*
 * Stand-in for the JPush client's statistics base activity (the push service is not available): a
 * plain Activity, as there are no statistics to report.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
