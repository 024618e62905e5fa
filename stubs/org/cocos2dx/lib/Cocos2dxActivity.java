// Stand-in for the Cocos2d-x engine's host activity: a plain Activity, the engine itself is not rebuilt.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
