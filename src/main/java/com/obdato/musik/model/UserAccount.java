/*
 * userId is a boxed Integer, so it stays null rather than 0 when absent. msisdn has a getter but
 * no setter.
 */
package com.obdato.musik.model;

public class UserAccount extends BaseModel {
    private Integer userId;
    private String msisdn;
    private String firstName;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
}
