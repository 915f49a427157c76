/*
 * BestieStatus is a plain holder for the two user ids of a request between a child and a parent
 * user, a parent marker string, and the request status and its request and processed times. All
 * values are stored as given: the times and the status stay raw strings that no method parses or
 * checks, so any format rules are left to the code that fills them.
 */
package com.obdato.musik.model;

public class BestieStatus {
    private int childUserId;
    private int parentUserId;
    private String parentYn;
    private String processedTime;
    private String requestStatus;
    private String requestTime;

    public int getChildUserId() {
        return childUserId;
    }

    public int getParentUserId() {
        return parentUserId;
    }

    public String getParentYn() {
        return parentYn;
    }

    public String getProcessedTime() {
        return processedTime;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setChildUserId(int childUserId) {
        this.childUserId = childUserId;
    }

    public void setParentUserId(int parentUserId) {
        this.parentUserId = parentUserId;
    }

    public void setParentYn(String parentYn) {
        this.parentYn = parentYn;
    }

    public void setProcessedTime(String processedTime) {
        this.processedTime = processedTime;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }
}
