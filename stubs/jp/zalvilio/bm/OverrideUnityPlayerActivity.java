package jp.zalvilio.bm;

import android.app.Activity;

/** Stand-in for the Unity game's player activity, which the game supplies. */
public class OverrideUnityPlayerActivity extends Activity {
}
