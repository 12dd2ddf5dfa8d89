/*
 * Runs on the task's handler after a request throws, passing a null result to deliver for each
 * listener so that each one receives onError.
 */
package com.cyrevan.http;

import java.util.ArrayList;

/**
 * 请求失败
 * 
 */
final class FailureNotifier implements Runnable{
  private HttpTask task;

  FailureNotifier(HttpTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    for (LoadCallback callback : (ArrayList<LoadCallback>) task.listeners) {
      task.loader.deliver(callback, task.request.getUrl(), null);
    }
  }
}
