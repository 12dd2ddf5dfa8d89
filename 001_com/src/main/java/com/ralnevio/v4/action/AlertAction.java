/*
 * Shows a Holo light alert with one confirm button, built on the context of the host engine, which
 * must be a DREngine.
 */
package com.ralnevio.v4.action;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.ralnevio.v4.engine.DREngine;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * @category class
 * @class com.ralnevio.v4.action.AlertAction
 * @description 弹出提示
 */
public final class AlertAction extends Action
{
  @Override
  public final boolean execute(ArrayList args, ActionContext actionContext, final Map options)
  {
    if ((args == null) || (args.size() <= 0)) return false;
    Context context = ((DREngine)actionContext.getHost()).getContext();

    String title = "温馨提示";
    String content = "";

    // One argument is the message under the default title, and two are the title then the message;
    // three or more keep the default title with an empty message, and none returns false.
    if (args.size() == 1)
    {
      content = args.get(0).toString();
    }
    else if (args.size() == 2)
    {
      title = args.get(0).toString();
      content = args.get(1).toString();
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
    builder.setTitle(title);
    builder.setMessage(content);
    builder.setPositiveButton("确定", new AlertClickListener(this));
    Dialog dialog = builder.create();
    dialog.show();

    return true;
  }
}
