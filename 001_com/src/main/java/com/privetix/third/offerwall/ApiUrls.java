package com.privetix.third.offerwall;

public class ApiUrls {
    /**
     * Every endpoint except reportUrl is built from baseUrl once, at class load; reassigning
     * baseUrl later would not change them.
     */
    private static String baseUrl = "https://api.adwall.example/a";

    public static String configUrl = baseUrl + "/aow/config";
    public static String listUrl = baseUrl + "/aow/list";
    public static String reopenUrl = baseUrl + "/aow/reopen";
    public static String viewUrl = baseUrl + "/aow/view";
    public static String finishedUrl = baseUrl + "/aow/finished";
    public static String pointsUrl = baseUrl + "/aow/points";
    public static String consumeUrl = baseUrl + "/aow/consume";
    public static String reportUrl = "https://api.adwall.example/rp";


    public static String taskUrl =  baseUrl+"/aow/task";


}
