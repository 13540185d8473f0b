/*
 * Mutable title record whose fields are public and also reached through getter and setter pairs,
 * sent between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * list the same fields in the same order and with the same types, because a Parcel is read back by
 * position. movieviews and isTV are not written, so a copy rebuilt from a parcel has 0 views and a
 * null isTV.
 */
package com.bravivio.streamflix2.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Movie implements Parcelable {
    public int movieviews;
    public String moviebanner;
    public String movieimdb;
    public String movieyear;
    public String movieduration;
    public String movieinfo;
    public String moviedesc;
    public String movielink;
    public String moviename;
    public String movieposter;
    public String movietrailer;
    public String moviekey;
    public float movierating;
    public long moviecurrentpostion;
    public String newseason;
    public int rec_season;
    public int rec_ep;
    /**
     * Boxed and null until set; unboxing the value that getTV returns throws while it is still
     * null.
     */
    public Boolean isTV;

    public Movie() {

    }

    /**
     * Reads must mirror writeToParcel one for one; a field added to only one of the two shifts
     * every later value.
     */
    protected Movie(Parcel in) {
        moviebanner = in.readString();
        movieimdb = in.readString();
        movieyear = in.readString();
        movieduration = in.readString();
        movieinfo = in.readString();
        moviedesc = in.readString();
        movielink = in.readString();
        moviename = in.readString();
        movieposter = in.readString();
        movietrailer = in.readString();
        moviekey = in.readString();
        movierating = in.readFloat();
        moviecurrentpostion = in.readLong();
        newseason = in.readString();
        rec_season = in.readInt();
        rec_ep = in.readInt();
    }

    /**
     * Always 0 on a copy made from a Parcel, since movieviews is not written.
     */
    public int getMovieviews() {
        return movieviews;
    }
    public Boolean getTV() {
        return isTV;
    }

    public String getMovieimdb() {
        return movieimdb;
    }

    public void setMovieimdb(String movieimdb) {
        this.movieimdb = movieimdb;
    }

    public float getMovierating() {
        return movierating;
    }

    public void setMovierating(float movierating) {
        this.movierating = movierating;
    }

    public String getMovieyear() {
        return movieyear;
    }
    public void setMovieyear(String movieyear) {
        this.movieyear = movieyear;
    }
    public String getMoviekey() {
        return moviekey;
    }

    public void setMoviekey(String moviekey) {
        this.moviekey = moviekey;
    }

    public String getMoviedesc() {
        return moviedesc;
    }

    public void setMoviedesc(String moviedesc) {
        this.moviedesc = moviedesc;
    }

    public String getMoviebanner() {
        return moviebanner;
    }

    public void setMoviebanner(String moviebanner) {
        this.moviebanner = moviebanner;
    }

    public String getMovieduration() {
        return movieduration;
    }

    public void setMovieduration(String movieduration) {
        this.movieduration = movieduration;
    }

    public String getMovieinfo() {
        return movieinfo;
    }

    public void setMovieinfo(String movieinfo) {
        this.movieinfo = movieinfo;
    }

    public String getMovielink() {
        return movielink;
    }

    public void setMovielink(String movielink) {
        this.movielink = movielink;
    }

    public String getMoviename() {
        return moviename;
    }

    public void setMoviename(String moviename) {
        this.moviename = moviename;
    }

    public String getMovieposter() {
        return movieposter;
    }

    public void setMovieposter(String movieposter) {
        this.movieposter = movieposter;
    }

    public String getMovietrailer() {
        return movietrailer;
    }

    public void setMovietrailer(String movietrailer) {
        this.movietrailer = movietrailer;
    }

    public long getMoviecurrentpostion() {
        return moviecurrentpostion;
    }
    public void setMoviecurrentpostion(long moviecurrentpostion) {
        this.moviecurrentpostion = moviecurrentpostion;
    }
    public String getNewseason() {
        return newseason;
    }
    public void setNewseason(String newseason) {
        this.newseason = newseason;
    }
    public int getRec_season() {
        return rec_season;
    }

    public void setRec_season(int rec_season) {
        this.rec_season = rec_season;
    }

    /**
     * No getter exists for rec_ep here, so callers read the public field.
     */
    public void setRec_ep(int rec_ep) {
        this.rec_ep = rec_ep;
    }

    /**
     * 0 declares that the parceled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moviebanner);
        dest.writeString(movieimdb);
        dest.writeString(movieyear);
        dest.writeString(movieduration);
        dest.writeString(movieinfo);
        dest.writeString(moviedesc);
        dest.writeString(movielink);
        dest.writeString(moviename);
        dest.writeString(movieposter);
        dest.writeString(movietrailer);
        dest.writeString(moviekey);
        dest.writeFloat(movierating);
        dest.writeLong(moviecurrentpostion);
        dest.writeString(newseason);
        dest.writeInt(rec_season);
        dest.writeInt(rec_ep);
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding a Movie from a Parcel, so it
     * must stay public, static and named this way.
     */
    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };
}
