/*
 * Four-page message centre whose pages, in index order, are ReplyToMeAltFragment,
 * ReplyByMeFragment, ReplyToMeFragment and SystemMessageFragment, hosted in the pager from
 * TitlePagerActivity. Tab layouts switch the pager on click, and onPageSelected moves the tab and
 * underline selection, hides the chosen tab's notice dot and lets the fragment refresh if marked.
 * At creation, initStatusBar queries SystemMsgDao for the signed-in user and shows notice dots on
 * tabs other than the current one, also marking fragments 0 and 2 for refresh. Messages arriving
 * through onNewMessage update the same dots and flags live. Back always finishes with RESULT_OK,
 * and activity results go to the fragment of the current page only.
 */
package com.melrivik.activities.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitlePagerActivity;
import com.melrivik.bean.content.PushMessage;
import com.melrivik.db.SystemMsgDao;
import com.melrivik.fragment.MessageListener;
import com.melrivik.fragment.ReplyByMeFragment;
import com.melrivik.fragment.ReplyToMeAltFragment;
import com.melrivik.fragment.ReplyToMeFragment;
import com.melrivik.fragment.SystemMessageFragment;
import com.melrivik.utils.ClipboardHelper;
import com.melrivik.utils.SessionManager;

public class MyMessagesActivity extends TitlePagerActivity implements
        View.OnClickListener, MessageListener {
    private View replyMeLayout;
    private View replyOtherLayout;
    private View atMeLayout;
    private View systemLayout;
    private TextView replyTab;
    private TextView otherTab;
    private TextView atMeTab;

    private TextView systemTab;
    private View replyNotice;
    private View systemNotice;
    private View atMeNotice;
    private View replyLine;
    private View otherLine;
    private View atMeLine;
    private View systemLine;
    /**
     * Unlike the other three fragments it has default access; initData gives it a view-inflated
     * listener built from this activity.
     */
    ReplyToMeAltFragment replyFragment;
    private ReplyByMeFragment otherFragment;
    private ReplyToMeFragment atMeFragment;
    private SystemMessageFragment systemFragment;

    @Override
    protected void initTitle() {
        setTitle(R.string.text_user_message);
    }

    @Override
    public void closeActivity() {
        // Routed through onBackPressed so that closing this way also returns RESULT_OK.
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a pager there is no current page, so the result is not forwarded.
        if (viewPager == null) {
            return;
        }
        // The result goes only to the fragment of the page shown now; for example, with page 2
        // open, ReplyToMeFragment receives it.
        switch (viewPager.getCurrentItem()) {
            case 0: {
                replyFragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
            case 1: {
                otherFragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
            case 2: {
                atMeFragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
            case 3: {
                systemFragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every back press returns RESULT_OK and finishes, without calling super.onBackPressed.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_messages;
    }

    @Override
    public void initViews() {
        replyMeLayout = findViewById(R.id.layout_reply_me);
        replyOtherLayout = findViewById(R.id.layout_reply_other);
        atMeLayout = findViewById(R.id.layout_at_me);
        systemLayout = findViewById(R.id.layout_system_msg);

        replyTab = (TextView) findViewById(R.id.txt_reply_me);
        otherTab = (TextView) findViewById(R.id.txt_reply_other);
        atMeTab = (TextView) findViewById(R.id.txt_at_me);
        // The at-me tab's text is set here from a fixed string beginning with "@", in place of the
        // layout's text.
        atMeTab.setText("@\u6211\u7684");
        systemTab = (TextView) findViewById(R.id.txt_system_msg);
        replyLine = findViewById(R.id.img_reply_me_line);
        otherLine = findViewById(R.id.img_reply_other_line);
        atMeLine = findViewById(R.id.img_at_me_line);
        systemLine = findViewById(R.id.img_system_msg_line);
        replyNotice = findViewById(R.id.img_reply_me_notice);
        systemNotice = findViewById(R.id.img_system_msg_notice);
        atMeNotice = findViewById(R.id.img_at_me_notice);

        // Click listeners go on the four layouts, not the TextViews, and onClick matches on the
        // layout ids.
        replyMeLayout.setOnClickListener(this);
        replyOtherLayout.setOnClickListener(this);
        systemLayout.setOnClickListener(this);
        atMeLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        replyFragment = new ReplyToMeAltFragment();
        replyFragment.setViewInflatedListener(new MessageTabsAction(this));
        otherFragment = new ReplyByMeFragment();
        atMeFragment = new ReplyToMeFragment();
        systemFragment = new SystemMessageFragment();
        // Registers this activity as the system fragment's MessageListener so the fragment can
        // call onNewMessage.
        systemFragment.setListener(this);
        // The adding order fixes the indices 0 to 3 that onClick, setTabSelected,
        // onActivityResult, initStatusBar and onNewMessage all rely on.
        fragments.add(replyFragment);
        fragments.add(otherFragment);
        fragments.add(atMeFragment);
        fragments.add(systemFragment);
    }

    @Override
    protected void removeContentViews() {
        // Only references are dropped here; listeners are removed from the four clickable layouts
        // alone.
        replyTab = null;
        otherTab = null;
        atMeTab = null;
        systemTab = null;
        replyNotice = null;
        systemNotice = null;
        atMeNotice = null;
        replyLine = null;
        otherLine = null;
        atMeLine = null;
        systemLine = null;

        if (replyMeLayout != null) {
            replyMeLayout.setOnClickListener(null);
            replyMeLayout = null;
        }
        if (replyOtherLayout != null) {
            replyOtherLayout.setOnClickListener(null);
            replyOtherLayout = null;
        }
        if (atMeLayout != null) {
            atMeLayout.setOnClickListener(null);
            atMeLayout = null;
        }
        if (systemLayout != null) {
            systemLayout.setOnClickListener(null);
            systemLayout = null;
        }
        replyFragment = null;
        otherFragment = null;
        atMeFragment = null;
        systemFragment = null;
        super.removeContentViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_reply_me: {
                viewPager.setCurrentItem(0);
                break;
            }
            case R.id.layout_reply_other: {
                viewPager.setCurrentItem(1);
                break;
            }
            case R.id.layout_at_me: {
                viewPager.setCurrentItem(2);
                break;
            }
            case R.id.layout_system_msg: {
                viewPager.setCurrentItem(3);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Re-selecting the current page does nothing, so the fragment's onVisible and refresh are
        // not repeated.
        if (currentPosition != position) {
            setTabSelected(currentPosition, false);
            currentPosition = position;
            setTabSelected(currentPosition, true);
        }
    }

    private void setTabSelected(int position, boolean selected) {
        if (position == 0) {
            replyTab.setSelected(selected);
            replyLine.setSelected(selected);
            if (selected) {
                // Opening a tab hides its dot with INVISIBLE, and the fragment then reloads only
                // if a refresh was marked earlier.
                replyNotice.setVisibility(View.INVISIBLE);
                replyFragment.onVisible(this);
                replyFragment.refreshIfNeeded();
            }
        } else if (position == 1) {
            otherTab.setSelected(selected);
            otherLine.setSelected(selected);
            if (selected) {
                otherFragment.onVisible(this);
            }
        } else if (position == 2) {
            atMeTab.setSelected(selected);
            atMeLine.setSelected(selected);
            if (selected) {
                atMeNotice.setVisibility(View.INVISIBLE);
                atMeFragment.onVisible(this);
                atMeFragment.refreshIfNeeded();
            }
        } else if (position == 3) {
            systemTab.setSelected(selected);
            systemLine.setSelected(selected);
            if (selected) {
                systemNotice.setVisibility(View.INVISIBLE);
                systemFragment.onVisible(this);
            }
        }
    }

    private void initStatusBar() {
        // The clipboard check runs whether or not a user is signed in.
        ClipboardHelper.checkClipboard(this);
        String id = SessionManager.getInstance(context).getUserId();
        // With no signed-in user id, no unread queries are made and every dot keeps its layout
        // state.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // The current page is skipped, because selecting it already hid its dot; the other pages
        // show a dot only when there is unread content and use GONE otherwise.
        if (viewPager.getCurrentItem() != 3) {
            boolean hasNew = SystemMsgDao.hasUnreadGeneral(
                    getContentResolver(), id);
            systemNotice.setVisibility(hasNew ? View.VISIBLE : View.GONE);
        }
        if (viewPager.getCurrentItem() != 0) {
            boolean hasNew = SystemMsgDao.hasUnreadReply(
                    getContentResolver(), id);
            // Marks the fragment so it reloads the next time its tab is selected.
            replyFragment.setNeedsRefresh(hasNew);
            replyNotice.setVisibility(hasNew ? View.VISIBLE : View.GONE);
        }
        if (viewPager.getCurrentItem() != 2) {
            boolean hasNew = SystemMsgDao.hasUnreadPush(
                    getContentResolver(), id);
            atMeFragment.setNeedsRefresh(hasNew);
            atMeNotice.setVisibility(hasNew ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int currentTab = getIntent().getIntExtra("current_tab_idx", 0);
        // The pager is moved and selection applied before initStatusBar, which reads the current
        // page to decide which tab's dot to skip.
        viewPager.setCurrentItem(currentTab);
        onPageSelected(currentTab);
        initStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onNewMessage(PushMessage message) {
        // Both reply actions go to page 0 and "push_at_me" goes to page 2; any other action counts
        // as a system message.
        if ("new_video_reply".equals(message.action)
                || "new_msg_reply".equals(message.action)) {
            // Only messages marked unread (isUnread == 1) affect the reply and at-me tabs.
            if (message.isUnread == 1) {
                replyFragment.setNeedsRefresh(true);
                // If the tab is not shown, only its dot appears; if it is shown, the fragment
                // refreshes at once and the flag set above is used right away.
                if (viewPager.getCurrentItem() != 0) {
                    replyNotice.setVisibility(View.VISIBLE);
                } else {
                    replyFragment.refreshIfNeeded();
                }
            }
        } else if ("push_at_me".equals(message.action)) {
            if (message.isUnread == 1) {
                atMeFragment.setNeedsRefresh(true);
                if (viewPager.getCurrentItem() != 2) {
                    atMeNotice.setVisibility(View.VISIBLE);
                } else {
                    atMeFragment.refreshIfNeeded();
                }
            }
        } else if (viewPager.getCurrentItem() != 3) {
            systemNotice.setVisibility(View.VISIBLE);
        }
    }

}
