/*
 * Subtracts one from each host variable named in the arguments and writes the result back as a
 * string.
 */
package com.ralnevio.v4.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.MinusAction
 * @description 变量-1
 * @comment 可以操作复数变量
 */
public final class MinusAction extends Action
{
  @Override
  public final boolean execute(ArrayList args, ActionContext actionContext, Map options)
  {
    if (args.size() > 0)
    {
      for (Object value : args)
      {
        Object originValue = actionContext.getHost().getVariables().get(value.toString());
        if (originValue != null)
        {
          // Stored values must parse as int, so "4" becomes "3"; a name with no value is skipped,
          // and an empty argument list returns false.
          int i = Integer.parseInt(originValue.toString());
          actionContext.getHost().getVariables().put(value.toString(), (i - 1) + "");
        }
      }
      return true;
    }
    return false;
  }
}
