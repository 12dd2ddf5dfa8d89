package com.privetix.third.offerwall;

/**
 * A failed request: the HTTP status (or "" when none came) and what went wrong.
 */
public class ErrorInfo {
    private final String code;
    private final String text;

    public ErrorInfo(String code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
