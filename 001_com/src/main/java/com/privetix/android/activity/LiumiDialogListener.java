/*
 * Confirm dialog callbacks for a pending URL: both buttons dismiss the dialog and call loadPage,
 * but only confirm passes the stored url.
 */
package com.privetix.android.activity;

import com.privetix.android.view.LiumiConfirmDialog;

class LiumiDialogListener
  implements LiumiConfirmDialog.ConfirmDialogListener
{
  final LiumiActivity liumiActivity;
  final String url;

  LiumiDialogListener(LiumiActivity liumiActivity, String url)
  {
    this.liumiActivity = liumiActivity;
    this.url = url;
  }

  @Override
  public void onCancel(LiumiConfirmDialog d)
  {
    d.dismiss();
    liumiActivity.loadPage("");
  }

  @Override
  public void onConfirm(LiumiConfirmDialog d)
  {
	    d.dismiss();
	    // String concatenation turns a null url into the text "null".
	    this.liumiActivity.loadPage(""+this.url);
	  }
}
