/*
 * Holds one comment report reason with its id, code, description, status and timestamps, plus an
 * isChecked flag. The caller can set isChecked separately from the other fields.
 */
package com.obdato.musik.model;

public class CommentReport extends BaseModel{
    private long id;
    private String reportCode;
    private String reportDesc;
    private int status;
    /**
     * The dates are stored as strings and are not parsed or checked.
     */
    private String createdDate;
    private String updatedDate;
    /**
     * This flag is not linked to status. It changes only through setChecked or the full
     * constructor.
     */
    private boolean isChecked;

    /**
     * Leaves every field at its default: 0 for id and status, null for the strings, and false for
     * isChecked.
     */
    public CommentReport() {
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public long getId() {
        return id;
    }

    public String getReportCode() {
        return reportCode;
    }

    public String getReportDesc() {
        return reportDesc;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public void setReportDesc(String reportDesc) {
        this.reportDesc = reportDesc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    /**
     * Sets all seven fields at once, in declaration order. The two Strings before status and the
     * two after it are all the same type, so swapping arguments within either pair still compiles.
     */
    public CommentReport(long id, String reportCode, String reportDesc, int status, String createdDate, String updatedDate, boolean isChecked) {
        this.id = id;
        this.reportCode = reportCode;
        this.reportDesc = reportDesc;
        this.status = status;
        this.createdDate = createdDate;
        this.updatedDate = updatedDate;
        this.isChecked = isChecked;
    }
}
