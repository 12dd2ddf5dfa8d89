package com.ralnevio.v4.action;

import com.ralnevio.v4.engine.DREngine;
import com.cyrevan.sdk.ViewListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.NotifyAction
 * @description 广播动作
 * @comment 事件回调
 */
public final class NotifyAction extends Action
{
  @Override
  public final boolean execute(ArrayList args, ActionContext context, Map options)
  {
    // no parameters provided
    if ((args == null) || (args.size() <= 0))
    {
      return false;
    }

    // retrieve event type first which could be 'exit', 'click', 'jump', 'hasitem',
    // 'noitem' and 'report'
    String event = (String) args.get(0);

    // retrieve the optional param, which could be null
    Object param = null;
    // The parameter is read only when there are exactly two args; extra args are ignored.
    if (args.size() == 2)
    {
      param = args.get(1);
    }

    // evaluate value if it was a string expression
    if (param != null)
    {
      // The parameter must be a String. An empty or null result keeps the raw text.
      String value = context.getHost().interpolate((String) param, context.getView());
      if ((value != null) && (!value.equals("")))
      {
        param = value;
      }
    }

    // perform operation based on different activities
    ViewListener listener = context.getHost().getListener();
    // With no listener the event is dropped, but the step still reports success.
    if (listener != null)
    {
      // Events other than these six are ignored.
      if ("jump".equals(event))
      {
        // jump action triggered
        listener.onViewUpdate(((DREngine)context.getHost()).getCurrentView(), param);
      }
      else if ("click".equals(event))
      {
        // user clicked item
        listener.onViewData(((DREngine)context.getHost()).getCurrentView(), param);
      }
      else if ("noitem".equals(event))
      {
        // no item found
        listener.onViewIndexed(((DREngine)context.getHost()).getCurrentView(), -1);
      }
      else if ("hasitem".equals(event))
      {
        // has item
        listener.onViewIndexed(((DREngine)context.getHost()).getCurrentView(), 0);
      }
      else if ("report".equals(event))
      {
        // report to the listener
        listener.onViewError(((DREngine)context.getHost()).getCurrentView(), param);
      }
      else if ("exit".equals(event))
      {
        // exit
        ((DREngine)context.getHost()).removeView3();
      }
    }
    return true;
  }
}
