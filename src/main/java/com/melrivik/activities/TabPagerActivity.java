package com.melrivik.activities;

import com.melrivik.activities.base.TitlePagerActivity;

/**
 * Pager title screen of the older screens; everything comes from TitlePagerActivity.
 */
public abstract class TabPagerActivity extends TitlePagerActivity {
}
