/*
 * Outcome of one broadcast: per-server results split into successes and errors, plus a flag for
 * whether the error map is empty.
 */
package com.talrovex.security.component.message.bus.ao;

import java.util.Map;

public class BroadcastResult {

    private Map<ServerInfo ,ReceiveMessageResult> successes;

    /**
     * Servers whose reply was null or unsuccessful, or whose call threw; a null reply is stored as
     * a null value.
     */
    private Map<ServerInfo ,ReceiveMessageResult> errors;

    /**
     * The broadcaster sets this to true exactly when errors is empty, so an empty target set
     * counts as all success.
     */
    private boolean allSuccess;


    public Map<ServerInfo, ReceiveMessageResult> getSuccesses() {
        return successes;
    }

    public void setSuccesses(Map<ServerInfo, ReceiveMessageResult> successes) {
        this.successes = successes;
    }

    public Map<ServerInfo, ReceiveMessageResult> getErrors() {
        return errors;
    }

    public void setErrors(Map<ServerInfo, ReceiveMessageResult> errors) {
        this.errors = errors;
    }

    public boolean isAllSuccess() {
        return allSuccess;
    }

    public void setAllSuccess(boolean allSuccess) {
        this.allSuccess = allSuccess;
    }

}
