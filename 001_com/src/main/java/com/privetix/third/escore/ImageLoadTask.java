package com.privetix.third.escore;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/**
 * Runnable for BitmapManager's pool that downloads one image off the UI thread and sends the
 * result, possibly null, to the handler as message.obj.
 */
class ImageLoadTask implements Runnable {
    final BitmapManager manager;

    ImageLoadTask(BitmapManager t, Context context, String url, int width, int height, Handler handler) {
        this.manager = t;
        this.context = context;
        this.url = url;
        this.width = width;
        this.height = height;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap = manager.downloadBitmap(this.context, this.url, this.width, this.height);

        // Message.obtain takes a pooled Message rather than allocating one.
        Message message = Message.obtain();
        message.obj = bitmap;
        this.handler.sendMessage(message);
    }

    private final Context context;
    private final String url;
    private final int width;
    private final int height;
    private final Handler handler;
}
