/*
 * Data holder extending BaseModel for one API client record: channel code, name, password, client
 * type, description, mbpId and status. Every field is a String with a plain getter and setter and
 * no checks.
 */
package com.obdato.musik.model;

public class MAPIClient extends BaseModel{

    private String channelCd;

    private String clientName;

    /**
     * Stored and returned exactly as set, with no hashing, masking or other transformation in this
     * class.
     */
    private String clientPassword;

    private String clientType;

    private String description;

    private String mbpId;

    /**
     * Free-form text with no values defined here, so callers compare against whatever strings the
     * source uses.
     */
    private String status;

    public String getChannelCd() {
        return channelCd;
    }
    public void setChannelCd(String channelCd) {
        this.channelCd = channelCd;
    }

    public String getClientName() {
        return clientName;
    }
    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientPassword() {
        return clientPassword;
    }
    public void setClientPassword(String clientPassword) {
        this.clientPassword = clientPassword;
    }

    public String getClientType() {
        return clientType;
    }
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public String getMbpId() {
        return mbpId;
    }
    public void setMbpId(String mbpId) {
        this.mbpId = mbpId;
    }

    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
}
