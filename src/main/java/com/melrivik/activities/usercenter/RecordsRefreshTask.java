package com.melrivik.activities.usercenter;

    /**
     * Reloads both record cursors and refreshes the count, list and views of the post history
     * screen.
     */
    class RecordsRefreshTask implements Runnable {
        final ScreenshotsRecordsHolder holder;

        RecordsRefreshTask(ScreenshotsRecordsHolder screenshotsrecordsholder) {
            holder = screenshotsrecordsholder;
        }

        @Override
        public void run() {
            holder.activity.secondaryCursor.requery();
            holder.activity.historyCursor.requery();
            // The count shown is taken from historyCursor, not secondaryCursor.
            holder.activity.recordCountView.setText("共有记录" + holder.activity.historyCursor.getCount() + "条");
            holder.activity.historyAdapter.notifyDataSetChanged();
            holder.activity.refreshHistory();
        }
}
