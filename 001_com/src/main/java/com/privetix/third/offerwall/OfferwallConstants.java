package com.privetix.third.offerwall;

public class OfferwallConstants {
    public static final String secretKey = "SECRET_KEY_00001";
    static final String secretKeyAlt = "SECRET_KEY_00002";
    public static final String platformName = "android";
    public static final String taskLaunch = "task_launch";
    public static final String stateReport = "state_report";
    public static final String ipb = "ipb";
    public static final String timestamp = "ts";
    public static final String userIdKey = "userid";
    public static final String cmdKey = "c";

    public static final String featureList = "DOWNLOAD,NOTR,TASKS";

    public static final String lrdKey = "lrd";
    public static final String dmidKey = "dmid";
    public static final String typeKey = "type";
    public static final String sidKey = "sid";
    public static final String cidKey = "cid";
    public static final String oridKey = "orid";
    public static final String cisKey = "cis";

    public static final String eventOpenOfferwall = "open_offerwall";
    public static final String eventTemplateFileNoExist = "template_filenoexist";
    public static final String eventTemplateDownloadFail = "template_downloadfail";
    public static final String eventReportFail = "report_fail";
    public static final String eventReportSuccess = "report_success";
    public static final String eventTimerAddList = "timer_addlist";
    public static final String eventTimerSchedule = "timer_schedule";
    public static final String eventTimerPkgNotExist = "timer_pkgnoexist";
    public static final String eventTimerNotDone = "timer_notdone";
    public static final String eventTimerDone = "timer_done";
    public static final String eventRequestDecodeFail = "request_decodefail";
    public static final String eventRequestOridFail = "request_oridfail";
    public static final String eventRequestJsonErr = "request_jsonerr";
    public static final String eventRequestRespNull = "request_respnull";
    public static final String eventRespConfigErr = "resp_configerr";
    public static final String eventRespConfigParseErr = "resp_configparseerr";

    public static final String sdkVersionKey = "sv";
    public static final String sdkVersion = "020201";

    public static final String msgKey = "msg";
    public static final String sdkKey = "sdk";
    public static final String versionTwenty = "20";
    public static final String svKey = "sv";
    public static final String protocolVersion = "010000";
    public static final String prvKey = "prv";
    public static final String versionTwo = "2";

    public static final String eventWallPresent = "wall_present";
    public static final String eventWallClose = "wall_close";
    public static final String eventShowList = "show_list";
    public static final String eventItemClicked = "item_clicked";
    public static final String eventDownloadStart = "download_start";
    public static final String eventDownloadFinish = "download_finish";
    public static final String eventDownloadFailed = "download_failed";
    public static final String eventInstallFinish = "install_finish";
    public static final String eventInstallSuccess = "install_success";
    public static final String eventAutoStart = "auto_start";
    public static final String eventLandingEntrance = "landing_entrance";
    public static final String eventLandingClose = "landing_close";
    public static final String eventLaunchFinish = "launch_finish";
    public static final String eventLaunchFailed = "launch_failed";
}
