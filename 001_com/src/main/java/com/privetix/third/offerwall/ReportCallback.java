package com.privetix.third.offerwall;

class ReportCallback implements ResponseCallback{
    final ConfigLoader loader;
    final String reportName;

    ReportCallback(ConfigLoader loader, String reportName) {
        this.loader = loader;
        this.reportName = reportName;
    }


    @Override
    public void onResponse(Response response) {
            loader.logger.info("send report success:" + reportName);
            // Only the state report clears collected stats, and only on success, so a failed send
            // keeps them for a later attempt.
            if ("state_report".equals(reportName)) {
                loader.logger.info("state report complete, clear");
                Stats.clear(loader.context);
            }
            // Recorded after the clear so this success entry survives into the fresh stats.
            Stats.record(loader.context, "report_success_" + reportName);
    }

    @Override
    public void onError(ErrorInfo err) {
            loader.logger.error("send report failed:" + reportName);
            Stats.record(loader.context, "report_fail_" + reportName);
    }
}
