package com.privetix.third.offerwall;

import java.util.List;

/**
 * Same flow as ReopenCallback, but for the plain list call with its own listSession, so the two
 * pagings keep separate sessions.
 */
class ListCallback implements ResponseCallback{
    final ApiClient task;
    final ListResponseCallback listener;
    final int offset;

    ListCallback(ApiClient task, ListResponseCallback listener, int offset) {
        this.task = task;
        this.listener = listener;
        this.offset = offset;
    }

    @Override
    public void onResponse(Response response) {
        Stats.record(task.context, ApiType.LIST.getValue() + task.okSuffix);

        List<ItemInfo> item_list = ListParser.parser_list(response.body);

        SessionUtil.save(response.body, task.listSession);

        // Next page starts at offset plus this page's size, e.g. 0 + 15 gives 15; "tr" from the
        // body is passed through as is.
        listener.onResponse(item_list,
                task.availableListUrl(offset + item_list.size(), task.listSession),
                SessionUtil.get(response.body, "tr"));
    }

    @Override
    public void onError(ErrorInfo err) {
        Stats.record(task.context, ApiType.LIST.getValue() + task.errorSuffix);
        if (listener != null) {
            listener.onError(err);
        }
    }
}
