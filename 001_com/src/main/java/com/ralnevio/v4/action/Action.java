package com.ralnevio.v4.action;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.Action
 * @description 所有动作基类
 */
public class Action
{
  /**
   * Default step does nothing and reports success; subclasses override it.
   */
  public boolean execute(ArrayList args, ActionContext ctx, Map options) { return true; }
}
