/*
 * Stand-in for the ad service's banner sizes (see AdView): only the banner size that
 * ToyAnimation asks for, in dp.
 */
package com.google.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width, height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
