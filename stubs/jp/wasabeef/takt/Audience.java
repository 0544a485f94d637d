// Part of the small working replacement for the jp.wasabeef.takt frame meter (not served here):
// told the measured frames per second every interval.
package jp.wasabeef.takt;

public interface Audience {
    void heartbeat(double fps);
}
