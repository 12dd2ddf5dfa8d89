/*
 * Parses a comma-separated string into an AdTask and requests a score for it. When isDp is 0 the
 * request starts at once on a new thread; otherwise message 111 is sent to the WActivity's handler
 * after a delay of delay_time minutes.
 */
package com.privetix.third.escore;

import android.os.Message;

class ScoreBridge
{
	final WActivity activity;

	ScoreBridge(WActivity activity)
	{
		this.activity = activity;
	}

	public void addScore(String msg)
	{
		int start = msg.indexOf(",");
		AdTask task = new AdTask();
		// A string with no comma must be a bare integer id, or the parse failure escapes the
		// method. With commas, six fields are read in order; a bad number stops parsing, leaving
		// the later fields unset, and fewer than six fields throws past the catch.
		if(start == -1)
		{
			task.id = Integer.parseInt(msg);
		}
		else 
		{
		    try {
		        String[] params = msg.split(",");
	            task.id = Integer.parseInt(params[0]);
	            task.step = Integer.parseInt(params[1]);
	            task.isDp = Integer.parseInt(params[2]);
	            task.strategyId = Long.parseLong(params[3]);
	            task.strategyDetailId = Long.parseLong(params[4]);
	            task.delay_time = Integer.parseInt(params[5]);
            } catch (NumberFormatException e) 
            {
               e.printStackTrace();
            }
		}
		task.page_type = 0;
		task.bannerTag = 0;
		
		Message message = new Message();
		message.what = 17;
		message.obj = task;
		
		if(task.isDp == 0)
		{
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
		else 
		{
			// delay_time is in minutes
			Message message0 = new Message();
			message0.what = 111;
			message0.obj = task;
			// For example, "5,1,1,9,10,2" gives id 5, isDp 1 and delay_time 2, so message 111 is
			// sent after 1000 × 60 × 2 = 120000 ms.
			activity.handler.sendMessageDelayed(message0, 1000 * 60 * task.delay_time);
		}
	}
}
