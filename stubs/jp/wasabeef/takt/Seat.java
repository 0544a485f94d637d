// Part of the small working replacement for the jp.wasabeef.takt frame meter (not served here):
// where its own view would sit. The replacement draws no view, so this only keeps the app's call.
package jp.wasabeef.takt;

public enum Seat {
    BOTTOM_RIGHT
}
