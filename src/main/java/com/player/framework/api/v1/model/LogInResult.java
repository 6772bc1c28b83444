/*
 * Holds a login response bound from JSON. Two intervals are kept as text, read as hours, and
 * exposed both as numbers and as milliseconds. The millisecond getters build on the parsing
 * getters, so a bad value becomes 0 at both levels.
 */
package com.player.framework.api.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LogInResult {
    private String disconnectTimeout;
    private String key;
    private String loginEvery;
    private boolean ok;
    private String p;
    private boolean syncEnabled;
    private String u;
    private String value;

    public double getDisconnectTimeout() {
        // Null, blank or non-numeric text yields 0 instead of an error, because the parse
        // exception is swallowed.
        double out = 0;
        try {
            out = Double.parseDouble(disconnectTimeout);
        }catch (Exception ex){

        }
        return out;
    }
    public long getDisconnectTimeoutMS(){
        // Hours to milliseconds with the fraction kept, so 1.5 gives 5400000.
        return (long)(getDisconnectTimeout() * 60 * 60 * 1000);
    }

    public String getKey() {
        return key;
    }

    public double getLoginEvery() {
        double out = 0;
        try {
            out = Double.parseDouble(loginEvery);
        }catch (Exception ex){

        }
        return out;
    }
    public int getLoginEveryMS(){
        // Hours are truncated before scaling, so 1.5 gives 3600000. The product is int arithmetic,
        // so 597 hours or more exceeds the int range and wraps.
        return Double.valueOf(getLoginEvery()).intValue() * 60 * 60 * 1000;
    }

    public String getP() {
        return p;
    }

    public String getU() {
        return u;
    }

    public String getValue() {
        return value;
    }

    public boolean isOk() {
        return ok;
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    public void setDisconnectTimeout(String disconnectTimeout) {
        this.disconnectTimeout = disconnectTimeout;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLoginEvery(String loginEvery) {
        this.loginEvery = loginEvery;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
