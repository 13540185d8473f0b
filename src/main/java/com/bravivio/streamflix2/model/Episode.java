package com.bravivio.streamflix2.model;

/**
 * One episode node of a season in the database. Fields are named as the stored keys, so the
 * database fills them by name; the no-argument constructor is needed for that.
 */
public class Episode {

    public String name;
    public String still_path;
    public int runtime;
    public String overview;
    public double vote_average;
    public String link;

    public Episode() {

    }

    public String getName() {
        return name;
    }

    public String getStill_path() {
        return still_path;
    }

    public int getRuntime() {
        return runtime;
    }

    public String getOverview() {
        return overview;
    }

    public double getVote_average() {
        return vote_average;
    }
}
