// Stand-in for the Facebook Audience Network SDK (the served build fails the JVM verifier): the
// common type of the ad objects handed back to listeners.
package com.facebook.ads;

public interface Ad {
}
