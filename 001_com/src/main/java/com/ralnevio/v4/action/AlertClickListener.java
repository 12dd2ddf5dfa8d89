/*
 * Listener for the alert's confirm button; its constructor and onClick have empty bodies, so a
 * press runs no code here.
 */
package com.ralnevio.v4.action;

import android.content.DialogInterface;

final class AlertClickListener
implements DialogInterface.OnClickListener
{
  private AlertAction action;

  AlertClickListener(AlertAction action)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
