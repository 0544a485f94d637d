/*
 * One static int is shared by every instance, so any new manager writes the mode that all the
 * others see.
 */
package com.seltelin.gamebooster.utils;

/**
 * Keeps the current booster mode (0 off, 1 high, 2 ultra) for the life of the process.
 */
public class BoosterModeManager {

    static int currentMode;

    public void setMode(int mode) {
        currentMode = mode;
    }
}
