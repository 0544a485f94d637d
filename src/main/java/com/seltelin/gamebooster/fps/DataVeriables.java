/*
 * Holds the preference key that records whether the FPS overlay is on.
 */
package com.seltelin.gamebooster.fps;

class DataVeriables {

    public static String FPS_STATUS = "FPS_STATUS";

}
