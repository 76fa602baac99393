package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (not served here, and ads are not rebuilt): an ad that the
 * listeners are told about.
 */
public interface Ad {
}
