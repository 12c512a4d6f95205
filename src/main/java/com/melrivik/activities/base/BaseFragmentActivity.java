package com.melrivik.activities.base;

/**
 * Screen that places its fragments itself through fragmentManager, in initData.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
