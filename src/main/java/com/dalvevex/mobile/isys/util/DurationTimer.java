package com.dalvevex.mobile.isys.util;

/**
 * Tracks whether an amount of time (threshold) has passed.
 *
 */
public interface DurationTimer {
    
    /**
     * Determines if the elapsed duration has passed beyond the threshold. 
     * 
     * @return true if threshold has passed, else false 
     */
    boolean isPastThreshold();
    
    /**
     * Resets the timer. 
     */
    void resetTimer();
}
