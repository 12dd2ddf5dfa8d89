package com.privetix.third.offerwall;

class DetailsCallback implements ResponseCallback {
    final ApiClient owner;
    final DetailsListener callback;

    DetailsCallback(ApiClient owner, DetailsListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResponse(Response response) {
        Stats.record(this.owner.context, ApiType.DETAILS.getValue() + owner.successSuffix);
        ListParser listParser = ListParser
                .parser_detail(response.body);
        this.callback.onResponse(listParser);
    }

    @Override
    public void onError(ErrorInfo error) {
        Stats.record(this.owner.context, ApiType.DETAILS.getValue() + owner.failSuffix);
        this.callback.onError(error);
    }
}
