package com.privetix.third.offerwall;

class PointsCallback implements ResponseCallback {
    final ApiClient owner;
    final MoreQuteListener listener;

    PointsCallback(ApiClient owner, MoreQuteListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onResponse(Response response) {
        Stats.record(this.owner.context, ApiType.POINT.getValue() + owner.successSuffix);
        this.owner.logger.info("checkPoints complete:");
        ConsumeResult consumeResult = ConsumeResult
                .parser(response.body);
        if (this.listener != null) {
            if (consumeResult != null) {
                this.listener.onResponse(consumeResult);
            } else {
                this.listener.onError(new ErrorInfo("",
                        "fetch point error"));
            }
        }
    }

    @Override
    public void onError(ErrorInfo error) {
        Stats.record(this.owner.context, ApiType.POINT.getValue() + owner.failSuffix);
        this.owner.logger.info("checkPoints error:");
        if (this.listener != null) {
            this.listener.onError(error);
        }
    }
}
