/*
 * Question category as a numeric id paired with a name, read and written through plain accessors
 * on top of BaseModel.
 */
package com.obdato.musik.model;

public class QnaCategory extends BaseModel {

    private int qnaCateId;
    private String qnaCateName;

    public int getQnaCateId() {
        return qnaCateId;
    }

    public String getQnaCateName() {
        return qnaCateName;
    }

    public void setQnaCateId(int qnaCateId) {
        this.qnaCateId = qnaCateId;
    }

    public void setQnaCateName(String qnaCateName) {
        this.qnaCateName = qnaCateName;
    }

}
