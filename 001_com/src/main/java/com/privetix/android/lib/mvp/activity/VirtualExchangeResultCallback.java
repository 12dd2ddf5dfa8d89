/*
 * Turns an exchange result into a dialog on the virtual confirm activity. A "0" code picks the
 * dialog by the numeric type field, any other code shows the returned message with a close button,
 * and a request failure goes to showExchangeFailure. The close listeners created here finish the
 * activity through this callback's activity field.
 */
package com.privetix.android.lib.mvp.activity;

import com.privetix.android.lib.mvp.entity.ExchangeReturnedData;
import com.ralnevio.v4.common.ExchangeManager;
import com.ralnevio.v4.ad.Logger;

class VirtualExchangeResultCallback implements ExchangeManager.ExchangeListener {
    final ConfirmVirtualEntityExchangeActivity activity;

    VirtualExchangeResultCallback(ConfirmVirtualEntityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExchangeSuccess(ExchangeReturnedData exchangeReturnedData) {
        if("0".equals(exchangeReturnedData.code)) {
            Logger.info("ConfirmVirtualEntityExchangeActivity", "兑换成功");
            // type must be an integer string; a non-numeric value throws NumberFormatException,
            // which is not caught here, and a value other than 1, 2 or 3 shows no dialog.
            int resultType = Integer.parseInt(exchangeReturnedData.type);
            if(resultType == 1) {
                activity.showDialog("确定", "兑换成功!", new ExchangeSuccessCloseListener(this));
            }else if(resultType == 2) {
                activity.showDialog("确定", exchangeReturnedData.message, new ExchangeFailCloseListener(this));
            }else if (resultType == 3) {
                // Type 3 calls the four-text showDialog with the prompt, display and action texts,
                // and no close listener is created here.
                activity.showDialog("兑换成功！", exchangeReturnedData.promptText, exchangeReturnedData.displayText, exchangeReturnedData.actionText);
            }
        }else {
            // Non-zero codes show getMessage(), whereas the type 2 branch reads the message field
            // directly.
            activity.showDialog("确定", exchangeReturnedData.getMessage(), new ExchangeErrorCloseListener(this));
        }
    }

    @Override
    public void onExchangeFailure(String s) {
        activity.showExchangeFailure();
    }
}
