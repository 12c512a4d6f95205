/*
 * Lets the user pick up to three people to mention from two pager pages, followed accounts and
 * fans, which share one search keyword. Users passed in under the "data" extra count as already
 * chosen. Users picked here are kept separately, shown in the result strip, and returned under the
 * same extra when the menu action closes the screen. An empty keyword shows a page's normal list,
 * and a non-empty one shows that page's search results, both on search and on tab switches.
 */
package com.melrivik.activities.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrivik.R;
import com.melrivik.activities.base.TitlePagerActivity;
import com.melrivik.fragment.AtUserFansFragment;
import com.melrivik.fragment.AtUserFragment;
import com.melrivik.listener.AtUserListener;
import com.melrivik.utils.ToastUtils;
import com.melrivik.widget.atuser.AtUserResultLayout;
import com.melrivik.widget.atuser.AtUserSearchLayout;
import com.melrivik.widget.atuser.AtUserSpanBean;
import com.melrivik.widget.atuser.SearchActionListener;

import java.util.ArrayList;

/**
 * 查看我的关注和粉丝列表，并选择要@的人（无重复、限3），页面有搜索功能
 */
public class AtUserActivity extends TitlePagerActivity implements View.OnClickListener, AtUserListener,
      SearchActionListener {

   /**
    * Every mentioned user, including those passed in; used for the duplicate check and the limit
    * of three.
    */
   ArrayList selectedUsers;

   AtUserResultLayout resultLayout;

   /**
    * Only users picked on this screen; this is the list returned as the result.
    */
   ArrayList resultUsers;

   private AtUserFragment attentionFragment;
   private AtUserFansFragment fansFragment;
   private TextView attentionTab, fansTab;

   private AtUserSearchLayout searchLayout;

   private String keyword = "";

   /**
    * Updates one tab's selected state and, when selecting, loads that page according to the
    * current keyword, so a keyword typed on one tab is applied when the user switches to the
    * other.
    */
   private void selectTab(int position, boolean select) {
      if (position == 0) {
         attentionTab.setSelected(select);
         if (select) {
            // 默认加载出我的关注
            if (TextUtils.isEmpty(keyword)) {
               attentionFragment.onVisible(this);
            } else {
               attentionFragment.setAttentionShown(true, keyword);
            }
         }
      } else if (position == 1) {
         fansTab.setSelected(select);
         if (select) {
            if (TextUtils.isEmpty(keyword)) {
               fansFragment.onVisible(this);
            } else {
               fansFragment.toggleSearch(true, keyword);
            }
         }
      }
   }

   @Override
   public void onPageSelected(int position) {
      // The old tab is deselected before currentPosition changes, then the new one is selected; a
      // repeat of the current position does nothing.
      if (currentPosition != position) {
         selectTab(currentPosition, false);
         currentPosition = position;
         selectTab(currentPosition, true);
      }
   }

   @Override
   public void onAtUserSelected(AtUserSpanBean bean) {
      // The limit counts preselected users too: with two passed in, one more can be added, and any
      // further pick shows the three-people toast.
      if (selectedUsers.size() == 3) {
         ToastUtils.showLongToast(context, R.string.toast_notice_at_user_three_people);
      } else {
         // contains uses AtUserSpanBean equality, so a user picked twice, or one already passed
         // in, gets the already-mentioned toast instead.
         if (!selectedUsers.contains(bean)) {
            selectedUsers.add(bean);
            resultLayout.setVisibility(View.VISIBLE);
            resultUsers.add(bean);
            resultLayout.addItem(bean, new AtUserSpanRemoveListener(this, bean));
         } else {
            ToastUtils.showLongToast(context, R.string.toast_notice_already_at_user);
         }
      }
   }

   @Override
   protected void onMenuClick(int key) {
      super.onMenuClick(key);
      finishWithResult();
      finish();
   }

   @Override
   public void onSearch(String keyword) {
      // The trimmed input is compared but the untrimmed text is stored and sent: with "ann"
      // stored, "ann " is ignored. Only the visible page searches now; the other picks up the
      // keyword in selectTab.
      if (!keyword.trim().equals(this.keyword)) {
         this.keyword = keyword;
         if (viewPager.getCurrentItem() == 0) {
            attentionFragment.setAttentionShown(true, keyword); // 搜索各自的数据
         } else {
            fansFragment.toggleSearch(true, keyword);
         }
      }
   }

   @Override
   public int getLayoutId() {
      return R.layout.activity_at_user_layout;
   }

   @Override
   public void initViews() {
      attentionTab = (TextView) findViewById(R.id.txt_my_attention);
      fansTab = (TextView) findViewById(R.id.txt_my_fans);
      attentionTab.setOnClickListener(this);
      fansTab.setOnClickListener(this);

      searchLayout = (AtUserSearchLayout) findViewById(R.id.AtUserSearchLayout);
      searchLayout.setAtUserSearchLayoutAction(this);

      resultLayout = (AtUserResultLayout) findViewById(R.id.activity_at_user_result);

      resultUsers = new ArrayList<>();
      selectedUsers = new ArrayList<>();
      // Preselected users seed selectedUsers only, so they count toward the limit but are never
      // returned.
      ArrayList list = getIntent().getParcelableArrayListExtra("data");
      selectedUsers.addAll(list);
   }

   @Override
   public void initData() {
      attentionFragment = new AtUserFragment();
      attentionFragment.setSelectionListener(this);
      fragments.add(attentionFragment);
      fansFragment = new AtUserFansFragment();
      fansFragment.setSelectListener(this);
      fragments.add(fansFragment);
   }

   @Override
   protected void removeContentViews() {
      // Listeners are detached and lists emptied before the base teardown runs.
      if (resultUsers != null) {
         resultUsers.clear();
         resultUsers = null;
      }
      if (selectedUsers != null) {
         selectedUsers.clear();
         selectedUsers = null;
      }

      if (searchLayout != null) {
         searchLayout.setAtUserSearchLayoutAction(null);
         searchLayout = null;
      }
      if (attentionTab != null) {
         attentionTab.setOnClickListener(null);
         attentionTab = null;
      }
      if (fansTab != null) {
         fansTab.setOnClickListener(null);
         fansTab = null;
      }
      if (resultLayout != null) {
         resultLayout.removeAllViews();
         resultLayout = null;
      }
      attentionFragment = null;
      fansFragment = null;

      super.removeContentViews();
   }

   @Override
   protected void initTitle() {
      setTitle(R.string.text_at_user);
      setActionBarMenu(R.string.menu_sure);
   }

   protected void finishWithResult() {
      // RESULT_OK with the new picks is set only when at least one was added; otherwise the screen
      // finishes with no result set.
      if (resultUsers != null && !resultUsers.isEmpty()) {
         Intent data = new Intent();
         data.putParcelableArrayListExtra("data", resultUsers);
         setResult(RESULT_OK, data);
      }
      finish();
   }

   @Override
   public void onClear() {
      // Both pages are reset, not just the visible one, because either may still show results for
      // the old keyword.
      keyword = "";
      attentionFragment.setAttentionShown(false, "");
      fansFragment.toggleSearch(false, "");
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.txt_my_attention:
            viewPager.setCurrentItem(0);
            break;
         case R.id.txt_my_fans:
            viewPager.setCurrentItem(1);
            break;
         default:
            break;
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Opens on the tab index from the extra, 0 by default, and runs the tab-selection logic for
      // it directly.
      int index = getIntent().getIntExtra("AtUserActivity_current_tab_idx", 0);
      viewPager.setCurrentItem(index);
      onPageSelected(index);
   }
}
