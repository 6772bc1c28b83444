/*
 * Pairs a string value with a success flag. setValue sets both at once and returns the same
 * object, so a result can be built and returned in one expression.
 */
package com.player.framework.api.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StringResult 
{
    private String value;

    private boolean ok;


    public StringResult setValue( String value, boolean ok ) 
    {
        this.value = value;
        this.setOk( ok );
        return this;
    }

    public String getValue() 
    {
        return value;
    }

    public boolean isOk() 
    {
        return ok;
    }

    public void setOk( boolean ok ) 
    {
        this.ok = ok;
    }
}
