/*
 * Declares an activity with no layout, state or behaviour of its own.
 */
package com.calvevik.maixiaosheng.Activity;

import android.app.Activity;

public class PrivacystatementActivity extends Activity {
}
