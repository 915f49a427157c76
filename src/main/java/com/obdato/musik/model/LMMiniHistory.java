/*
 * Data holder extending BaseModel for one mini-history row: a period, a status string, a group
 * sequence number, a text field named tgl and a numeric user id.
 */
package com.obdato.musik.model;

public class LMMiniHistory extends BaseModel {

    private int period;

    private String prodStatus;

    private int seqGroupId;

    private String tgl;

    /**
     * An int here, while IndihomeUserServiceData and LogMusicPlayerErrorResponse keep userId as a
     * String, so values need converting between them.
     */
    private int userId;

    public int getPeriod() {
        return period;
    }

    public String getProdStatus() {
        return prodStatus;
    }

    public int getSeqGroupId() {
        return seqGroupId;
    }

    public String getTgl() {
        return tgl;
    }

    public int getUserId() {
        return userId;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setProdStatus(String prodStatus) {
        this.prodStatus = prodStatus;
    }

    public void setSeqGroupId(int seqGroupId) {
        this.seqGroupId = seqGroupId;
    }

    public void setTgl(String tgl) {
        this.tgl = tgl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
