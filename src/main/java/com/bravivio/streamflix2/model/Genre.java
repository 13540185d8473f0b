/*
 * Holds a genre name and a background string; the no-argument constructor leaves both fields null.
 */
package com.bravivio.streamflix2.model;

public class Genre {

    String genrename, genrebg;


    public Genre(String genrename, String genrebg) {
        this.genrename = genrename;
        this.genrebg = genrebg;
    }

    public String getGenrename() {
        return genrename;
    }

    public String getGenrebg() {
        return genrebg;

    }

    public Genre() {

    }

}
