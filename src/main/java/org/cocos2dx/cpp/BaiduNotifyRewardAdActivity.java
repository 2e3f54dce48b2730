/*
 * An Activity subclass with no overrides, so it keeps default Activity behavior.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

public class BaiduNotifyRewardAdActivity extends Activity {
}
