package org.cocos2dx.cpp;

import com.mk.common.MKActivity;

/**
 * The launcher activity; the game's notifications open it.
 */
public class AppActivity extends MKActivity {
}
