/*
 * Two-page score screen with ScoreUseDetailsFragment at index 0 and ScoreExchangeDetailsFragment
 * at index 1 in the pager from TitlePagerActivity. Clicking a tab view sets the pager page, and
 * onPageSelected unselects the old tab, selects the new one and calls onVisible on its fragment.
 * The int extra "myScoreActivity_current_tab_idx" sets the starting page, defaulting to 0.
 */
package com.melrivik.activities.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitlePagerActivity;
import com.melrivik.fragment.ScoreExchangeDetailsFragment;
import com.melrivik.fragment.ScoreUseDetailsFragment;

public class MyScoreActivity extends TitlePagerActivity implements
        View.OnClickListener {

    private TextView useDetailTab;
    private TextView exchangeTab;
    private ScoreUseDetailsFragment useDetailFragment;
    private ScoreExchangeDetailsFragment exchangeFragment;

    @Override
    protected void initTitle() {
        setTitle(R.string.text_my_score);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_score_layout;
    }

    @Override
    public void initViews() {
        useDetailTab = (TextView) findViewById(R.id.txt_score_use_detail);
        exchangeTab = (TextView) findViewById(R.id.txt_score_exchange_details);
        useDetailTab.setOnClickListener(this);
        exchangeTab.setOnClickListener(this);
    }

    @Override
    public void initData() {
        useDetailFragment = new ScoreUseDetailsFragment();
        exchangeFragment = new ScoreExchangeDetailsFragment();
        // Adding in this order gives the page indices 0 and 1 used by onClick and setTabSelected.
        fragments.add(useDetailFragment);
        fragments.add(exchangeFragment);
    }

    @Override
    protected void removeContentViews() {
        // Listeners are removed before the references are dropped so the tab views no longer point
        // at this activity.
        if (useDetailTab != null) {
            useDetailTab.setOnClickListener(null);
            useDetailTab = null;
        }
        if (exchangeTab != null) {
            exchangeTab.setOnClickListener(null);
            exchangeTab = null;
        }
        useDetailFragment = null;
        exchangeFragment = null;
        super.removeContentViews();
    }

    @Override
     public void onClick(View v) {
         // Each tab id maps to its page index; any other view id is ignored.
         switch (v.getId()) {
         case R.id.txt_score_use_detail:
             viewPager.setCurrentItem(0);
             break;
         case R.id.txt_score_exchange_details:
             viewPager.setCurrentItem(1);
             break;
         default:
             break;
         }
     }

    @Override
    public void onPageSelected(int position) {
        // Reporting the current page again changes nothing, so onVisible runs once per switch.
        if (currentPosition != position) {
            setTabSelected(currentPosition, false);
            currentPosition = position;
            setTabSelected(currentPosition, true);
        }
    }

    private void setTabSelected(int position, boolean selected) {
        // Positions other than 0 or 1 match neither branch and are ignored; onVisible is called
        // only when selecting.
        if (position == 0) {
            useDetailTab.setSelected(selected);
            if (selected) {
                useDetailFragment.onVisible(this);
            }
        } else if (position == 1) {
            exchangeTab.setSelected(selected);
            if (selected) {
                exchangeFragment.onVisible(this);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra selects page 0.
        int currentTab = getIntent().getIntExtra("myScoreActivity_current_tab_idx", 0);
        viewPager.setCurrentItem(currentTab);
        // Called directly so the starting tab is highlighted and its fragment gets onVisible at
        // creation.
        onPageSelected(currentTab);
    }

}
