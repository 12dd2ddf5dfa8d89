package com.privetix.third.offerwall;

/**
 * The body of a successful answer.
 */
public class Response {
    public final String body;

    public Response(String body) {
        this.body = body;
    }
}
