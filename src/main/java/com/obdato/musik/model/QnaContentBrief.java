/*
 * Reduced form of a question entry that keeps the ids, title, preview and registration date of
 * QnaContent. It leaves out the question body, the answer, the contact fields and the update time.
 */
package com.obdato.musik.model;

public class QnaContentBrief extends BaseModel {
    private int qnaCateId;
    private int qnaId;
    /**
     * Stored as given; nothing in this class derives it from any full question text.
     */
    private String questionPreview;
    private String regDate;
    private String title;

    public int getQnaCateId() {
        return qnaCateId;
    }

    public int getQnaId() {
        return qnaId;
    }

    public String getQuestionPreview() {
        return questionPreview;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getTitle() {
        return title;
    }

    public void setQnaCateId(int qnaCateId) {
        this.qnaCateId = qnaCateId;
    }

    public void setQnaId(int qnaId) {
        this.qnaId = qnaId;
    }

    public void setQuestionPreview(String questionPreview) {
        this.questionPreview = questionPreview;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
