package com.privetix.third.offerwall;

/**
 * Delivers a consume-points reply to the listener. The listener may be null, in which case only
 * the stat is recorded.
 */
class ConsumeCallback implements ResponseCallback {
    final ApiClient task;
    final MoreQuteListener listener;

    ConsumeCallback(ApiClient task, MoreQuteListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void onResponse(Response response) {
        Stats.record(task.context, ApiType.CONSUME.getValue() + task.okSuffix);

        ConsumeResult result = ConsumeResult.parser(response.body);

        if (listener != null) {
            // A body that ConsumeResult cannot parse reaches the listener as onError with an empty
            // code, never as onResponse with null.
            if (result != null) {
                listener.onResponse(result);
            } else {
                listener.onError(new ErrorInfo("", "consume points error"));
            }
        }
    }

    @Override
    public void onError(ErrorInfo err) {
        Stats.record(task.context, ApiType.CONSUME.getValue() + task.errorSuffix);
        if (listener != null) {
            listener.onError(err);
        }
    }
}
