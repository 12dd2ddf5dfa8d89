/*
 * Receives the item-detail lookup result for the virtual-entity exchange screen: a non-null
 * MerchandiseInfo is stored on the activity and the returned receiver fields are filled in, while
 * a null item or a failed lookup falls back to loadSavedReceiver.
 */
package com.privetix.android.lib.mvp.activity;

import com.privetix.android.lib.mvp.entity.MerchandiseInfo;
import com.ralnevio.v4.common.ItemDetailGetter;

class VirtualEntityInfoCallback implements ItemDetailGetter.ItemDetailListener {
    final ConfirmVirtualEntityExchangeActivity activity;


    VirtualEntityInfoCallback(ConfirmVirtualEntityExchangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String id, String receiverName, String receiverPhone, String receiverAddr, String zipcode, MerchandiseInfo merchandiseInfo) {
        // The returned receiver fields are used only when an item came back; otherwise they are
        // ignored even if present.
        if(merchandiseInfo != null) {
            activity.merchandiseInfo = merchandiseInfo;
            activity.fillReceiverInfo(id, receiverName, receiverPhone, receiverAddr, zipcode);
        }else {
            activity.loadSavedReceiver();
        }
    }

    @Override
    public void onFailure() {
        activity.loadSavedReceiver();
    }
}
