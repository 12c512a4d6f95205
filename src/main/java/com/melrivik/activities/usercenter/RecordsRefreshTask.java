package com.melrivik.activities.usercenter;

    /**
     * Reloads both record cursors and refreshes the count, list and views of the screenshots
     * records screen.
     */
    class RecordsRefreshTask implements Runnable {
        final ScreenshotsRecordsHolder holder;

        RecordsRefreshTask(ScreenshotsRecordsHolder screenshotsrecordsholder) {
            holder = screenshotsrecordsholder;
        }

        @Override
        public void run() {
            holder.activity.listCursor.requery();
            holder.activity.recordCursor.requery();
            // The count shown is taken from recordCursor, not listCursor.
            holder.activity.countText.setText("共有记录" + holder.activity.recordCursor.getCount() + "条");
            holder.activity.adapter.notifyDataSetChanged();
            holder.activity.refreshViews();
        }
}
