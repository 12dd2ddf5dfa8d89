/*
 * Runnable that calls bindData on the held grid video item each time it runs.
 */
package com.privetix.android.view;

class RefreshRunnable implements Runnable {
  final GridVideoItemView gridVideoItemView;

  RefreshRunnable(final GridVideoItemView gridVideoItemView) {
    this.gridVideoItemView = gridVideoItemView;
  }

  @Override
  public void run() {
    gridVideoItemView.bindData();
  }
}
