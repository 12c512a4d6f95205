package com.melrivik.activities;

import com.melrivik.activities.base.TitleActivity;

/**
 * Title screen of the older screens; everything comes from TitleActivity.
 */
public abstract class TitleBarActivity extends TitleActivity {
}
