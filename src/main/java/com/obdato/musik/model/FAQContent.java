/*
 * Holds one question-and-answer entry with its own id, a category id and two date strings, each
 * passed straight through its getter and setter.
 */
package com.obdato.musik.model;

public class FAQContent extends BaseModel {

    /**
     * faqCateId links the entry to a category by number only, and nothing here checks that the
     * category exists.
     */
    private int faqCateId;
    private int faqId;
    private String question;
    private String answer;
    /**
     * regDate and updDate are separate Strings, so setAnswer or setQuestion leaves updDate
     * unchanged and callers must set it themselves.
     */
    private String regDate;
    private String updDate;

    public String getAnswer() {
        return answer;
    }

    public int getFaqCateId() {
        return faqCateId;
    }

    public int getFaqId() {
        return faqId;
    }

    public String getQuestion() {
        return question;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getUpdDate() {
        return updDate;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setFaqCateId(int faqCateId) {
        this.faqCateId = faqCateId;
    }

    public void setFaqId(int faqId) {
        this.faqId = faqId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

}
