/*
 * Plain data holder that pairs a visibility flag with a title string; the constructor sets both,
 * and the getters and setters read or change them with no checks.
 */
package com.dc.StatusDownloader;

public class Model {
    boolean isvisibal;
    public String tital;
    public boolean isIsvisibal() {
        return isvisibal;
    }

    public void setIsvisibal(boolean isvisibal) {
        this.isvisibal = isvisibal;
    }

    public String getTital() {
        return tital;
    }

    public void setTital(String tital) {
        this.tital = tital;
    }

    public Model(boolean isvisibal, String tital) {
        this.isvisibal = isvisibal;
        this.tital = tital;
    }
}
