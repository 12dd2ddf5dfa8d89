package com.ralnevio.v4.ad;

import android.content.Context;
import android.widget.Toast;

class ToastRunnable implements Runnable
{
    final CardNotifyCallback callback;
    final Context context;
    final String message;
    ToastRunnable(CardNotifyCallback callback, Context context, String message)
    {
    	this.callback = callback;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run()
    {
        // Must run on the UI thread; CardNotifyCallback.showToast posts it there.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
