/*
 * Full question entry with its ids, title, question text and separate preview, answer, contact
 * fields, and creation and update times. Every value is stored and returned as given through plain
 * accessors, and there is no validation or derived state.
 */
package com.obdato.musik.model;

public class QnaContent extends BaseModel {
    private String answer;
    private String email;
    private String msisdn;
    /**
     * Same name and type as the category id in QnaCategory and QnaContentBrief, so an entry can be
     * matched to its category through this value.
     */
    private int qnaCateId;
    private int qnaId;
    private String question;
    /**
     * Set independently of question; nothing here cuts the preview from the full text, so both
     * fields must be filled.
     */
    private String questionPreview;
    /**
     * Both timestamps are plain strings; no parsing happens, and nothing checks that updDate comes
     * after regDate.
     */
    private String regDate;
    private String title;
    private String updDate;

    public String getAnswer() {
        return answer;
    }

    public String getEmail() {
        return email;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public int getQnaCateId() {
        return qnaCateId;
    }

    public int getQnaId() {
        return qnaId;
    }

    public String getQuestion() {
        return question;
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

    public String getUpdDate() {
        return updDate;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setQnaCateId(int qnaCateId) {
        this.qnaCateId = qnaCateId;
    }

    public void setQnaId(int qnaId) {
        this.qnaId = qnaId;
    }

    public void setQuestion(String question) {
        this.question = question;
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

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }
}
