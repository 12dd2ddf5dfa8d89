/*
 * Starts or stops a repeating java.util.Timer kept in the host's timer map under an identifier.
 * The arguments are an enable flag and the identifier; when enabling they go on with a delay and a
 * period in milliseconds and the key of a sub-context in the view's params, which the scheduled
 * MessageTask receives.
 */
package com.ralnevio.v4.action;

import com.cyrevan.view.DRView;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.TimerAction
 * @description 定时器动作
 */
public final class TimerAction extends Action
{
  MessageHandler callback = new MessageHandler(this);

  @Override
  public final boolean execute(ArrayList args, ActionContext context, Map options)
  {
    boolean enable = Boolean.parseBoolean(args.get(0).toString());
    String identifier = args.get(1).toString();

    if (!enable)
    {
      // stop operation
      Timer timer = (Timer)context.getHost().getTimers().get(identifier);
      // Stopping cancels the timer but leaves it in the map; an unknown identifier is ignored.
      if (timer != null)
      {
        timer.cancel();
      }
      return true;
    }
    else
    {
      // start operation
      int delay = Integer.valueOf(args.get(2).toString()).intValue();
      int period = Integer.valueOf(args.get(3).toString()).intValue();
      String actionIndex = args.get(4).toString();

      Map viewParams = ((DRView)context.view).getParams();
      ActionContext actionContext = (ActionContext)viewParams.get(actionIndex);
      if (actionContext == null)
      {
        return false;
      }

      Timer timer = new Timer();
      // Cancelling any earlier timer under the same identifier keeps only one running timer for
      // each identifier.
      Timer earlier = (Timer)context.getHost().getTimers().put(identifier, timer);
      if (earlier != null)
      {
        earlier.cancel();
      }
      timer.schedule(new MessageTask(this, actionContext), delay, period);
    }
    return true;
  }
}
