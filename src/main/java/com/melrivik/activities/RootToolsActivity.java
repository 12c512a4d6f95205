/*
 * Shows two tool pages in a pager, phone tools at position 0 and PC tools at position 1, under a
 * header of two tabs. Selecting a page resets both tab labels to black with hidden underlines. It
 * then colors the matching label, shows its underline and calls that fragment's onVisible.
 * Clicking a header tab moves the pager, and the start page comes from the "current_tab_idx"
 * extra, defaulting to 0.
 */
package com.melrivik.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitlePagerActivity;
import com.melrivik.fragment.PcToolsFragment;
import com.melrivik.fragment.PhoneToolsFragment;

public class RootToolsActivity extends TitlePagerActivity implements View.OnClickListener {

    private PhoneToolsFragment phoneRootFragment;
    private View phoneRootLine;
    private PcToolsFragment pcRootFragment;
    private TextView phoneRootText;
    private TextView pcRootText;
    private View pcRootLine;
    private LinearLayout phoneRootLayout;
    private LinearLayout pcRootLayout;

    /**
     * currentPosition belongs to the base class and is updated first. Any position other than 0 or
     * 1 leaves both tabs unhighlighted and notifies no fragment.
     */
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        pcRootText.setTextColor(Color.BLACK);
        phoneRootText.setTextColor(Color.BLACK);
        pcRootLine.setVisibility(View.INVISIBLE);
        phoneRootLine.setVisibility(View.INVISIBLE);
        if (position == 0) {
            phoneRootFragment.onVisible(this);
            phoneRootLine.setVisibility(View.VISIBLE);
            phoneRootText.setTextColor(getResources().getColor(R.color.common_basic_color));
        } else if (position == 1) {
            pcRootFragment.onVisible(this);
            pcRootLine.setVisibility(View.VISIBLE);
            pcRootText.setTextColor(getResources().getColor(R.color.common_basic_color));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_root_tools;
    }

    @Override
    public void initViews() {
        phoneRootText = (TextView) findViewById(R.id.txt_phone_root);
        pcRootText = (TextView) findViewById(R.id.txt_pc_root);
        pcRootLine = findViewById(R.id.img_pc_root_line);
        phoneRootLine = findViewById(R.id.img_phone_root_line);

        pcRootLayout = (LinearLayout) findViewById(R.id.layout_pc_root);
        phoneRootLayout = (LinearLayout) findViewById(R.id.layout_phone_root);

        pcRootLayout.setOnClickListener(this);
        phoneRootLayout.setOnClickListener(this);
    }

    /**
     * The order of adds sets each fragment's page position, which onClick and onPageSelected
     * assume: phone first at 0, PC second at 1.
     */
    @Override
    public void initData() {
        pcRootFragment = new PcToolsFragment();
        phoneRootFragment = new PhoneToolsFragment();

        fragments.add(phoneRootFragment);
        fragments.add(pcRootFragment);
    }

    /**
     * Header layouts lose their click listeners and children before being dropped, and the base
     * teardown runs last.
     */
    @Override
    protected void removeContentViews() {
        phoneRootLine = null;
        pcRootLine = null;
        phoneRootText = null;
        pcRootText = null;
        if (phoneRootLayout != null) {
            phoneRootLayout.setOnClickListener(null);
            phoneRootLayout.removeAllViews();
            phoneRootLayout = null;
        }
        if (pcRootLayout != null) {
            pcRootLayout.setOnClickListener(null);
            pcRootLayout.removeAllViews();
            pcRootLayout = null;
        }
        phoneRootFragment = null;
        pcRootFragment = null;

        super.removeContentViews();
    }

    @Override
    protected void initTitle() {
        setTitle(R.string.root_tools_download);
    }

    /**
     * Header taps only change the pager position; the header look is not changed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_pc_root:
                viewPager.setCurrentItem(1);
                break;
            case R.id.layout_phone_root:
                viewPager.setCurrentItem(0);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onPageSelected is called directly because ViewPager reports no change when asked for the
        // page it already shows, as with the default 0. Without this call the header would stay
        // unstyled.
        int tabIdx = getIntent().getIntExtra("current_tab_idx", 0);
        viewPager.setCurrentItem(tabIdx);
        onPageSelected(tabIdx);
    }
}
