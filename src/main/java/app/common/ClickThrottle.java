/*
 * Reports whether a call arrives within 500 ms of the previous call, and records each call's time.
 */
package app.common;

public class ClickThrottle {
    public static long lastCallTime = 0;
    public static final int MIN_INTERVAL_MS = 500;

    public static boolean isRapidCall() {
        long currentTime = System.currentTimeMillis();
        // The boundary counts as rapid: calls at 1000 and 1500 ms give a difference of 500, so
        // this returns true.
        boolean isTooRapid = (currentTime - lastCallTime) <= MIN_INTERVAL_MS;
        lastCallTime = currentTime;
        return isTooRapid;
    }
}
