/*
 * Holds one subscriber record as Gson maps it from JSON, together with three nested shapes that
 * the record's lists are built from. @SerializedName ties snake_case keys such as "bundle_id" to
 * camelCase fields. Unannotated fields are matched by Gson's naming policy, which by default is
 * the field name itself. The record holds lists of All, Services and Vas entries, and each All
 * entry carries its own list of Services, so the Services shape appears at two depths. No field is
 * parsed or checked after mapping, and every date, coordinate and id stays a String exactly as
 * received.
 */
package com.obdato.musik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndihomeUserServiceData {

    /**
     * Entries of the nested All type. Gson leaves this null, not empty, when the key is missing,
     * so check it before iterating.
     */
    private List<All> all;

    /**
     * The annotation's string is the JSON key. Changing it stops this field from being filled for
     * responses that still use the old key.
     */
    @SerializedName("bundle_id")
    private String bundleId;

    @SerializedName("contact_id")
    private String contactId;

    /**
     * Has no annotation, so under the default naming policy the JSON key must be exactly "datek".
     */
    private String datek;

    private String description;

    /**
     * Kept as raw text rather than a date type, so any parsing or time-zone handling is left to
     * the caller.
     */
    @SerializedName("end_dtm")
    private String endDtm;

    /**
     * Latitude and longitude arrive as strings. A missing or non-numeric value only shows up when
     * a caller converts it, not during mapping.
     */
    private String latitude;

    private String longitude;

    private String name;

    private String ncli;

    private String ndmain;

    private String parent;

    @SerializedName("portfolio_id")
    private String portfolioId;

    private String region;

    private String relationship;

    /**
     * Top-level service list, separate from the list inside each All item. The two are not merged
     * or cross-checked here.
     */
    private List<Services> services;

    @SerializedName("start_dtm")
    private String startDtm;

    @SerializedName("svm_desc")
    private String svmDesc;

    @SerializedName("svm_status")
    private String svmStatus;

    @SerializedName("user_id")
    private String userId;

    /**
     * Follows the same null-when-absent rule as the other lists.
     */
    private List<Vas> vas;

    private String witel;

    /**
     * Returns the stored list itself, so a caller that adds or removes items also changes this
     * object's state.
     */
    public List<All> getAll() {
        return all;
    }

    public String getBundleId() {
        return bundleId;
    }

    public String getContactId() {
        return contactId;
    }

    public String getDatek() {
        return datek;
    }

    public String getDescription() {
        return description;
    }

    public String getEndDtm() {
        return endDtm;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getNcli() {
        return ncli;
    }

    public String getNdmain() {
        return ndmain;
    }

    public String getParent() {
        return parent;
    }

    public String getPortfolioId() {
        return portfolioId;
    }

    public String getRegion() {
        return region;
    }

    public String getRelationship() {
        return relationship;
    }

    public List<Services> getServices() {
        return services;
    }

    public String getStartDtm() {
        return startDtm;
    }

    public String getSvmDesc() {
        return svmDesc;
    }

    public String getSvmStatus() {
        return svmStatus;
    }

    public String getUserId() {
        return userId;
    }

    public List<Vas> getVas() {
        return vas;
    }

    public String getWitel() {
        return witel;
    }

    /**
     * Keeps the passed list as given, so later changes to that list show through getAll.
     */
    public void setAll(List<All> all) {
        this.all = all;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setDatek(String datek) {
        this.datek = datek;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndDtm(String endDtm) {
        this.endDtm = endDtm;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNcli(String ncli) {
        this.ncli = ncli;
    }

    public void setNdmain(String ndmain) {
        this.ndmain = ndmain;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setPortfolioId(String portfolioId) {
        this.portfolioId = portfolioId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setServices(List<Services> services) {
        this.services = services;
    }

    public void setStartDtm(String startDtm) {
        this.startDtm = startDtm;
    }

    public void setSvmDesc(String svmDesc) {
        this.svmDesc = svmDesc;
    }

    public void setSvmStatus(String svmStatus) {
        this.svmStatus = svmStatus;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVas(List<Vas> vas) {
        this.vas = vas;
    }

    public void setWitel(String witel) {
        this.witel = witel;
    }

    /**
     * One element of the "all" array: a smaller portfolio view that repeats the ndmain,
     * portfolio_id, relationship and svm_status keys and has its own services list. Being a static
     * nested class, Gson can create it without an enclosing IndihomeUserServiceData instance.
     */
    public static class All {

        private String ndmain;

        /**
         * Uses the same "portfolio_id" key as the outer field, but each entry's value is stored
         * independently and may differ from it.
         */
        @SerializedName("portfolio_id")
        private String portfolioId;

        private String relationship;

        /**
         * Reuses the Services class, so any change to Services alters both this list and the
         * top-level one.
         */
        private List<Services> services;

        @SerializedName("svm_status")
        private String svmStatus;

        public String getNdmain() {
            return ndmain;
        }

        public String getPortfolioId() {
            return portfolioId;
        }

        public String getRelationship() {
            return relationship;
        }

        public List<Services> getServices() {
            return services;
        }

        public String getSvmStatus() {
            return svmStatus;
        }

        public void setNdmain(String ndmain) {
            this.ndmain = ndmain;
        }

        public void setPortfolioId(String portfolioId) {
            this.portfolioId = portfolioId;
        }

        public void setRelationship(String relationship) {
            this.relationship = relationship;
        }

        public void setServices(List<Services> services) {
            this.services = services;
        }

        public void setSvmStatus(String svmStatus) {
            this.svmStatus = svmStatus;
        }
    }

    /**
     * One service line, used in the top-level services list and inside each All entry. Only these
     * three keys are copied from each JSON element, and Gson skips any other keys it meets.
     */
    public static class Services {

        private String description;

        /**
         * Without this annotation Gson would look for a "portfolioServiceId" key and leave the
         * field null for this JSON.
         */
        @SerializedName("portfolio_service_id")
        private String portfolioServiceId;

        @SerializedName("service_no")
        private String serviceNo;

        public String getDescription() {
            return description;
        }

        public String getPortfolioServiceId() {
            return portfolioServiceId;
        }

        public String getServiceNo() {
            return serviceNo;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPortfolioServiceId(String portfolioServiceId) {
            this.portfolioServiceId = portfolioServiceId;
        }

        public void setServiceNo(String serviceNo) {
            this.serviceNo = serviceNo;
        }
    }

    /**
     * One entry of the "vas" array. Its status and type each come as an id plus a name, it has
     * start and end times, and it has ten generically named string slots.
     */
    public static class Vas {

        private String caption;

        private String description;

        @SerializedName("end_dtm")
        private String endDtm;

        private String name;

        @SerializedName("portfolio_vas_id")
        private String portfolioVasId;

        /**
         * Status arrives as an id and a display name under separate keys, and nothing here keeps
         * the two in step.
         */
        @SerializedName("portfolio_vas_status_id")
        private String portfolioVasStatusId;

        @SerializedName("portfolio_vas_status_name")
        private String portfolioVasStatusName;

        @SerializedName("portfolio_vas_type_id")
        private String portfolioVasTypeId;

        @SerializedName("portfolio_vas_type_name")
        private String portfolioVasTypeName;

        /**
         * Shares the "start_dtm" key name with the outer record's field, but this one is read from
         * inside each vas element.
         */
        @SerializedName("start_dtm")
        private String startDtm;

        /**
         * One of ten generic slots (xd1 to xd3, xn1 to xn3, xs1 to xs4), each mapped by its own
         * name. All of them are plain Strings whatever their prefix.
         */
        private String xd1;

        private String xd2;

        private String xd3;

        private String xn1;

        private String xn2;

        private String xn3;

        private String xs1;

        private String xs2;

        private String xs3;

        private String xs4;

        /**
         * Private, so only code inside IndihomeUserServiceData can write new Vas(). Gson still
         * invokes it by reflection when it builds each element of the vas array.
         */
        private Vas() {
        }

        public String getCaption() {
            return caption;
        }

        public String getDescription() {
            return description;
        }

        public String getEndDtm() {
            return endDtm;
        }

        public String getName() {
            return name;
        }

        public String getPortfolioVasId() {
            return portfolioVasId;
        }

        public String getPortfolioVasStatusId() {
            return portfolioVasStatusId;
        }

        public String getPortfolioVasStatusName() {
            return portfolioVasStatusName;
        }

        public String getPortfolioVasTypeId() {
            return portfolioVasTypeId;
        }

        public String getPortfolioVasTypeName() {
            return portfolioVasTypeName;
        }

        public String getStartDtm() {
            return startDtm;
        }

        public String getXd1() {
            return xd1;
        }

        public String getXd2() {
            return xd2;
        }

        public String getXd3() {
            return xd3;
        }

        public String getXn1() {
            return xn1;
        }

        public String getXn2() {
            return xn2;
        }

        public String getXn3() {
            return xn3;
        }

        public String getXs1() {
            return xs1;
        }

        public String getXs2() {
            return xs2;
        }

        public String getXs3() {
            return xs3;
        }

        public String getXs4() {
            return xs4;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEndDtm(String endDtm) {
            this.endDtm = endDtm;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPortfolioVasId(String portfolioVasId) {
            this.portfolioVasId = portfolioVasId;
        }

        public void setPortfolioVasStatusId(String portfolioVasStatusId) {
            this.portfolioVasStatusId = portfolioVasStatusId;
        }

        public void setPortfolioVasStatusName(String portfolioVasStatusName) {
            this.portfolioVasStatusName = portfolioVasStatusName;
        }

        public void setPortfolioVasTypeId(String portfolioVasTypeId) {
            this.portfolioVasTypeId = portfolioVasTypeId;
        }

        public void setPortfolioVasTypeName(String portfolioVasTypeName) {
            this.portfolioVasTypeName = portfolioVasTypeName;
        }

        public void setStartDtm(String startDtm) {
            this.startDtm = startDtm;
        }

        public void setXd1(String xd1) {
            this.xd1 = xd1;
        }

        public void setXd2(String xd2) {
            this.xd2 = xd2;
        }

        public void setXd3(String xd3) {
            this.xd3 = xd3;
        }

        public void setXn1(String xn1) {
            this.xn1 = xn1;
        }

        public void setXn2(String xn2) {
            this.xn2 = xn2;
        }

        public void setXn3(String xn3) {
            this.xn3 = xn3;
        }

        public void setXs1(String xs1) {
            this.xs1 = xs1;
        }

        public void setXs2(String xs2) {
            this.xs2 = xs2;
        }

        public void setXs3(String xs3) {
            this.xs3 = xs3;
        }

        public void setXs4(String xs4) {
            this.xs4 = xs4;
        }
    }
}
