/*
 * Data holder that pairs a visibility flag with a name; setIsvisibal writes the visibal flag, and
 * setVisibal takes a String and writes the name field.
 */
package com.dc.StatusDownloader;

public class NewModel {
    boolean visibal;
    public String name;

    public boolean isVisibal() {
        return visibal;
    }

    public void setIsvisibal(boolean isvisibal) {
        this.visibal = isvisibal;
    }

    public String getName() {
        return name;
    }

    public void setVisibal(String tital) {
        this.name = tital;
    }

    public NewModel(boolean isvisibal, String tt) {
        this.visibal = isvisibal;
        this.name = tt;
    }
}
