// Small working replacement for com.stealthcopter.networktools.Ping (not served here), with only what
// the app calls. It resolves the host, times a real reachability check with the given timeout and
// returns that time in milliseconds.
package com.stealthcopter.networktools;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Ping {

    private final InetAddress address;
    private int timeOutMillis = 1000;

    private Ping(InetAddress address) {
        this.address = address;
    }

    public static Ping onAddress(String host) throws UnknownHostException {
        return new Ping(InetAddress.getByName(host));
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public PingResult doPing() {
        long start = System.nanoTime();
        try {
            // The isReachable answer is dropped, so an unreachable host still yields a time near
            // the timeout, unlike the library, whose result also records reachability.
            address.isReachable(timeOutMillis);
        } catch (IOException e) {
            // The time until the failure is still what the check took.
        }
        return new PingResult((System.nanoTime() - start) / 1e6f);
    }

    public static class PingResult {
        private final float timeTaken;

        PingResult(float timeTaken) {
            this.timeTaken = timeTaken;
        }

        public float getTimeTaken() {
            return timeTaken;
        }
    }
}
