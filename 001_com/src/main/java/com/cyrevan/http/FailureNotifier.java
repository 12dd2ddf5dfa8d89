package com.cyrevan.http;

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
    task.loader.deliver(task.callback, task.request.getUrl(), null);
  }
}
