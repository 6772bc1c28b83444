/*
 * Error type for API calls that carries an integer status and a detail text. These are filled in
 * one of three ways: from a JSON error body, from a caught Throwable mapped to small local codes,
 * or from explicit values. getMessage falls back to the status number when there is no detail
 * text.
 */
package com.player.framework;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class CalroriaException extends Exception implements Serializable {

    private int statusCode;
    private String detail;
    private Throwable cause;

    public CalroriaException() {

    }


    /**
     * Expects a JSON object with string-readable "status" and "detail" entries. Any failure, such
     * as malformed JSON, a missing key or a non-numeric status, leaves the status at -1 and the
     * detail empty.
     */
    public void parseResponse(String error) {
        try {
            JSONObject obj = new JSONObject(error);
            statusCode = Integer.parseInt(obj.getString("status"));
            detail = obj.getString("detail");
        } catch (Exception e) {
            statusCode = -1;
            detail = "";
        }
    }

    /**
     * Maps network failures to codes 1 (unknown host), 2 (timeout) and 3 (TLS handshake), and
     * anything else to 0 with the throwable's own message. A null argument falls to the else
     * branch, whose getMessage call throws, so the catch sets -1.
     */
    public void mapException(Throwable ex) {
        try {
            if (ex instanceof UnknownHostException) {
                statusCode = 1;
                detail = "No Internet Please Check Your Connection!";
            } else if (ex instanceof SocketTimeoutException) {
                statusCode = 2;
                detail = "No Internet Please Check Your Connection!";
            } else if (ex instanceof SSLHandshakeException) {
                statusCode = 3;
                detail = "Date time error!";
            } else {
                statusCode = 0;
                detail = ex.getMessage();
            }
        } catch (Exception e) {
            statusCode = -1;
            detail = e.getMessage();
        }
    }


    public CalroriaException(Throwable ex) {
        this.cause = ex;
        initCause(ex);
        mapException(ex);
    }

    public CalroriaException(int code, String detail) {
        this.statusCode = code;
        this.detail = detail;
    }

    public CalroriaException(String error) {
        parseResponse(error);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public CalroriaException setDetail(String s) {
        this.detail = s;
        return this;
    }

    /**
     * For example, after a failed parse the detail is empty, so this returns "-1".
     */
    @Override
    public String getMessage() {
        if (detail == null) {
            return String.valueOf(statusCode);
        } else if (detail.trim().equals("")) {
            return String.valueOf(statusCode);
        } else {
            return detail;
        }
    }

}
