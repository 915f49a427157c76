/*
 * Holds one gift entry as a mutable bean: a numeric id, text fields, three image path strings, a
 * float amount, and string status and date fields. Each field is read and written through a plain
 * getter and setter pair. The object can start empty and be filled through setters, or be filled
 * all at once through the eleven-argument constructor. No method checks or converts any value.
 */
package com.obdato.musik.model.qiscuss;

import com.obdato.musik.model.BaseModel;

public class GiftItem extends BaseModel{

    private int id;
    private String name;
    private String description;
    private String imageSPath;
    private String imageMPath;
    private String imageLPath;
    /**
     * The amount is stored as a float, so a value such as 0.1 is held only approximately, and
     * summing many amounts can drift by small fractions.
     */
    private float amount;
    private String status;
    /**
     * Both dates are raw strings that nothing here parses or compares, so any format passes
     * through unchanged.
     */
    private String regDate;
    private String updDate;
    private String admin;

    /**
     * Every field keeps its Java default until a setter runs: id is 0, amount is 0.0f, and each
     * string is null.
     */
    public GiftItem(){

    }

    public String getAdmin() {
        return admin;
    }

    public float getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getImageLPath() {
        return imageLPath;
    }

    public String getImageMPath() {
        return imageMPath;
    }

    public String getImageSPath() {
        return imageSPath;
    }

    public String getName() {
        return name;
    }

    public String getRegDate() {
        return regDate;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdDate() {
        return updDate;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageLPath(String imageLPath) {
        this.imageLPath = imageLPath;
    }

    public void setImageMPath(String imageMPath) {
        this.imageMPath = imageMPath;
    }

    public void setImageSPath(String imageSPath) {
        this.imageSPath = imageSPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdDate(String updDate) {
        this.updDate = updDate;
    }

    /**
     * Assigns all eleven fields in declaration order. Several neighbouring parameters are Strings,
     * so swapping two arguments still compiles and silently stores values in the wrong fields.
     */
    public GiftItem(int id, String name, String description, String imageSPath, String imageMPath, String imageLPath, float amount, String status, String regDate, String updDate, String admin) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.imageSPath = imageSPath;
        this.imageMPath = imageMPath;
        this.imageLPath = imageLPath;
        this.amount = amount;
        this.status = status;
        this.regDate = regDate;
        this.updDate = updDate;
        this.admin = admin;
    }
}
