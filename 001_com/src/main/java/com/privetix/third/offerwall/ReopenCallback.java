package com.privetix.third.offerwall;

import java.util.List;

/**
 * Handles one reopen page. offset is how many items earlier pages held, so the next-page URL
 * starts right after this page.
 */
class ReopenCallback implements ResponseCallback{
    final ApiClient task;
    final ListResponseCallback listener;
    final int offset;

    ReopenCallback(ApiClient task, ListResponseCallback listener, int offset) {
        this.task = task;
        this.listener = listener;
        this.offset = offset;
    }

    @Override
    public void onResponse(Response response) {
        Stats.record(task.context, ApiType.REOPEN.getValue() + task.okSuffix);

        List<ItemInfo> item_list = ListParser.parser_list(response.body);

        // The session is saved from this body before the next URL is built, because the same
        // reopenSession is handed to availableListUrl.
        SessionUtil.save(response.body, task.reopenSession);
        // Next offset is offset plus this page's size, e.g. 20 + 10 gives 30.
        listener.onResponse(item_list,
                task.availableListUrl(offset + item_list.size(), task.reopenSession),
                SessionUtil.get(response.body, "tr"));

    }

    @Override
    public void onError(ErrorInfo err) {
        Stats.record(task.context, ApiType.REOPEN.getValue() + task.errorSuffix);
        if (listener != null) {
            listener.onError(err);
        }
    }
}
