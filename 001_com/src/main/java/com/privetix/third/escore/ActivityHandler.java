/*
 * Turns integer message codes into changes on the shared WActivity. Depending on the code it adds
 * or removes a progress hint or loading view in the container, loads a fallback page, calls
 * JavaScript functions in the web view, or arms or cancels a page-load timer. Codes 10, 11, 12, 13
 * and 16 read two ints from arg1 and arg2, and some also read a string from obj; all are passed as
 * single-quoted arguments to page functions. Code 14 arms a 40-second timer that reports back here
 * and sends code 9 if the page has not reached full progress; code 15 cancels it. Code 111 carries
 * an AdTask and requests a score on a new thread.
 */
package com.privetix.third.escore;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Reads and writes WActivity fields directly (container, progressHint, loadingView, webView,
 * timer, handler) rather than going through methods on it.
 */
class ActivityHandler extends Handler
{
	final WActivity activity;

	ActivityHandler(WActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 7: // show a progress or loading view depending on the page type
			    // Any existing overlay is removed and its field nulled first, so repeated code 7
			    // messages never stack a second hint or loading view on the container.
			    if(activity.progressHint != null)
                {
                    activity.container.removeView(activity.progressHint);

                    activity.progressHint = null;
                }

                if(activity.loadingView != null)
                {
                    activity.container.removeView(activity.loadingView);

                    activity.loadingView = null;
                }
                
				final int page_type2 = msg.arg1;
				
				// Only arg1 values 0 and 3 add an overlay. For example, arg1 = 3 adds a
				// LoadingView, while arg1 = 1 leaves the container with no overlay, since both
				// were removed above.
				if(page_type2 == 0)
				{
				    activity.progressHint = new ProgressHintView(activity.context, page_type2);
	                activity.container.addView(activity.progressHint);
				}
				else if(page_type2 == 3)
				{
				    activity.loadingView = new LoadingView(activity.context);
	                activity.container.addView(activity.loadingView);
				}
				break;
			// Code 8 removes whichever overlay is present and nulls its field, so a later code 7
			// or 8 sees no stale view; with nothing showing it does nothing.
			case 8:
				if(activity.progressHint != null)
				{
					activity.container.removeView(activity.progressHint);
					
					activity.progressHint = null;
				}
				
				if(activity.loadingView != null)
				{
					activity.container.removeView(activity.loadingView);
					
					activity.loadingView = null;
				}
				break;
			case 9: // page failed to load
			    // stopLoading halts the failed request, and loadFailed is already true when the
			    // bundled asset page starts loading. With no web view, only the overlays are
			    // cleared.
			    if(activity.webView != null)
                {
			    	activity.webView.stopLoading();
			    	activity.loadFailed = true;
			    	activity.webView.loadUrl("file:///android_asset/web404.html");
                }
			    
				// Overlays are cleared even when there is no web view, so a failure never leaves a
				// spinner on screen.
				if(activity.progressHint != null)
				{
					activity.container.removeView(activity.progressHint);
					activity.progressHint = null;
				}
				if(activity.loadingView != null)
				{
					activity.container.removeView(activity.loadingView);
					activity.loadingView = null;
				}
				break;
			case 10:
			    // Builds a javascript: URL calling changeState with three quoted string arguments.
			    // For example, arg1 = 1, obj = "cb" and arg2 = 42 give
			    // javascript:changeState('1','cb','42'). obj must be a String or the cast throws.
			    if (activity.webView != null)
                {
                    final int start = msg.arg1;
                    final int taskId = msg.arg2;
                    String callBack = (String) msg.obj;
                    String updateState = new StringBuilder().append("javascript:")
                                                            .append("changeState")
                                                            .append("('")
                                                            .append(start)
                                                            .append("','")
                                                            .append(callBack)
                                                            .append("','")
                                                            .append(taskId)
                                                            .append("')")
                                                            .toString();
                    activity.webView.loadUrl(updateState);
                }
			    break;
			case 11:
			    // Codes 11 and 16 build the same backDefault call. For example, arg1 = 0 and arg2
			    // = 7 give javascript:backDefault('0','7').
			    if (activity.webView != null)
                {
                    final int start = msg.arg1;
                    final int taskId = msg.arg2;
                    
                    String backState = new StringBuilder().append("javascript:")
                                                          .append("backDefault")
                                                          .append("('")
                                                          .append(start)
                                                          .append("','")
                                                          .append(taskId)
                                                          .append("')")
                                                          .toString();
                    activity.webView.loadUrl(backState);
                }
			    break;
			case 13:
			    // The progress string from obj goes first, then start and taskId; obj "0.5" with 1
			    // and 42 gives updateProgress('0.5','1','42').
			    if (activity.webView != null)
                {
                    final int start = msg.arg1;
                    final int taskId = msg.arg2;
                    String progress = (String) msg.obj;
                    String downloadStart = new StringBuilder().append("javascript:")
                                                              .append("updateProgress")
                                                              .append("('")
                                                              .append(progress)
                                                              .append("','")
                                                              .append(start)
                                                              .append("','")
                                                              .append(taskId)
                                                              .append("')")
                                                              .toString();
                    activity.webView.loadUrl(downloadStart);
                }
			    
			    break;
			case 12:
			    // Sends the fixed value 1.0 where code 13 sends a progress string, so the page
			    // receives the same call as a finished update: updateProgress('1.0','1','42').
			    if (activity.webView != null)
                {
                    final int start = msg.arg1;
                    final int taskId = msg.arg2;
                    
                    String downloadFinished = new StringBuilder().append("javascript:")
                                                                 .append("updateProgress")
                                                                 .append("('1.0','")
                                                                 .append(start)
                                                                 .append("','")
                                                                 .append(taskId)
                                                                 .append("')")
                                                                 .toString();
                    activity.webView.loadUrl(downloadFinished);
                }
			    
			    break;
			case 14: // start the page load timeout
			    // A new Timer is assigned on each code 14. Its task runs once, 40000 ms (40 s)
			    // later, on the Timer's own thread rather than on this handler's thread.
			    activity.timer = new Timer();
			    activity.timer.schedule(new TimerTask()
                {
                    public void run()
                    {
                        // Both loadType 0 and 1 append a timestamp under AdConfig.recordKey, and
                        // any other loadType records nothing. This runs on the timer thread
                        // whether or not the page has loaded.
                        if(activity.loadType == 0)
                        {
                            DeviceUtils.saveTimestamp(activity.context, AdConfig.recordKey);
                        }
                        else if(activity.loadType == 1)
                        {
                            DeviceUtils.saveTimestamp(activity.context, AdConfig.recordKey);
                        }
                        
                        // Posting moves the web view check back onto this handler's thread. If
                        // progress is still below 100, code 9 loads the fallback page and the
                        // timer is stopped; otherwise nothing more happens.
                        ActivityHandler.this.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if(activity.webView != null && activity.webView.getProgress() < 100)
                                {
                                    activity.handler.sendEmptyMessage(9);
                                    
                                    activity.timer.cancel();
                                    activity.timer.purge();
                                }
                            }
                        });
                    }
                }, 40000L);
			    break;
			case 15:
			    // Code 15 does nothing if no timer was ever created. Otherwise cancel plus purge
			    // drop the pending task, so the 40-second check never runs.
			    if (activity.timer != null)
                {
                    activity.timer.cancel();
                    activity.timer.purge();
                }
			    break;
			case 16:
			    if (activity.webView != null)
                {
                    final int start = msg.arg1;
                    final int taskId = msg.arg2;
                    
                    String backState = new StringBuilder().append("javascript:")
                                                          .append("backDefault")
                                                          .append("('")
                                                          .append(start)
                                                          .append("','")
                                                          .append(taskId)
                                                          .append("')")
                                                          .toString();
                    activity.webView.loadUrl(backState);
                }
			    break;
			case 111: // delayed score request
			    try 
                {
                    // The cast sits inside the try, so an obj that is not an AdTask is caught and
                    // printed instead of escaping the handler. addScore runs on a fresh thread,
                    // off this handler's thread.
                    final AdTask task = (AdTask)msg.obj;
                    Thread t = new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {             
                            ScoreManager2.getInstance().addScore(activity.context, task);
                        }
                    });
                    t.start();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
			    break;
		}

		// Every message, including codes not matched above, is also passed to
		// Handler.handleMessage.
		super.handleMessage(msg);
	}
}
