/*
 * Stand-in for the ad service's request (see AdView): it only holds the testing flag that
 * ToyAnimation sets; nothing is sent.
 */
package com.google.ads;

public class AdRequest {
    boolean testing;

    public void setTesting(boolean testing) {
        this.testing = testing;
    }
}
