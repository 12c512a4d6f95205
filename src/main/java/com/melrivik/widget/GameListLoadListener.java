/*
 * Expands or collapses the game header's notice list: on expand it builds a TopNoticeView for each
 * banner after the first and appends it to noticePostLayout; on collapse it removes them again.
 */
package com.melrivik.widget;

import com.melrivik.adapter.NoticeExpandListener;
import com.melrivik.adapter.TopNoticeView;
import com.melrivik.bean.ActionBanner;

class GameListLoadListener implements NoticeExpandListener {
    final FragmentGameHeaderLayout header;

    GameListLoadListener(FragmentGameHeaderLayout header) {
        super();
        this.header = header;
    }

    @Override
    public void onExpandChanged(boolean isExpanded) {
        if(isExpanded) {
            int n = 1;
            for(; true; n++) {
                if(n >= this.header.noticeBeans.size()) {
                    break;
                }

                TopNoticeView topNoticeView = new TopNoticeView(this.header.getContext(), ((ActionBanner) this.header.noticeBeans.get(n)), false, null);
                this.header.noticePostLayout.addView(topNoticeView.buildView());
            }

            return;
        }

        // Removes size - 1 views from index 1; with 4 banners that is views 1 to 3. noticeBeans
        // must not change size between expand and collapse.
        this.header.noticePostLayout.removeViews(1, this.header.noticeBeans.size() - 1);
    }
}
