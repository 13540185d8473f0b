package com.bravivio.streamflix2.model;

/**
 * One entry of PremiumReports: a title the user reported, its error text, and the review status
 * and remarks. Fields are named as the stored keys, so the database fills them by name; time is
 * in seconds.
 */
public class Report {

    public String uid;
    public String name;
    public String year;
    public String status;
    public long time;
    public String remarks;
    public String error;
    public String type;

    public Report() {

    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getYear() {
        return year;
    }

    public String getStatus() {
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getError() {
        return error;
    }

    public String getType() {
        return type;
    }
}
