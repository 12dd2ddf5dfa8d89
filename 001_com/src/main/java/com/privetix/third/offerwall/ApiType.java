package com.privetix.third.offerwall;

/**
 * Each value is a stat key prefix; the callbacks append the client's ok or error suffix to it.
 */
enum ApiType {
    CONFIG("data_config"),
    LIST("data_list"),
    REOPEN("data_reopen"),
    DETAILS("data_details"),
    POINT("data_point"),
    CONSUME("data_consume");

    private String value;

    ApiType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
