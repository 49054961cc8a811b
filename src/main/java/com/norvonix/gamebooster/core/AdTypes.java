/*
 * Integer codes for ad formats: banner is 0, interstitial is 1.
 */
package com.norvonix.gamebooster.core;

public interface AdTypes {

    int BANNER=0;
    int INTERSTITIAL=1;
}
