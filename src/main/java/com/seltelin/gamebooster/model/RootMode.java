/*
 * Mutable holder of an active flag and an int boot mode, defaulting to false and 0; the setters
 * store any value given.
 */
package com.seltelin.gamebooster.model;

public class RootMode {


    private boolean isActive;
    private int bootMode;


    public int getBootMode() {
        return bootMode;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setBootMode(int bootMode) {
        this.bootMode = bootMode;
    }

    public void setIsActive(boolean active) {
        isActive = active;
    }
}
