package com.melrivik.activities;

import com.melrivik.activities.base.TitleLoadingActivity;

/**
 * Loading title screen of the older screens; everything comes from TitleLoadingActivity.
 */
public abstract class LoadStateActivity extends TitleLoadingActivity {
}
