package com.melrivik.fragment;

// Scrolls the list down by the header height in 100 steps, then resets it.
class ScrollStep implements Runnable {
  final AutoScrollTask task;
  int step;

  ScrollStep(AutoScrollTask task) {
    this.task = task;
    this.step = 1;
  }

  @Override
  public void run() {
    // step runs 1..100; with headerHeight 200 the offsets are 2, 4, ... 200, posted every 5 ms.
    if (step < 101) {
      task.f.pullRefreshList.scrollTo(0, task.f.headerHeight * step / 100);
      step ++;
      task.f.scrollHandler.postDelayed(task.scrollRunnable, 5L);
    } else {
      task.f.headerView.hideNoticeIfAllAttended();
      task.f.pullRefreshList.scrollTo(0, 0);
    }
  }
}
