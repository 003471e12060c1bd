/*
 * Holds the three color-balance factors, one per channel pair. The constructor is package-private,
 * so only code in this package creates instances, while the public fields stay writable.
 */
package com.daasuu.camerarecorder.filterProperties;

public class ColorBalanceProperties {
    public float cyanRed;
    public float magentaGreen;
    public float yellowBlue;

    ColorBalanceProperties(float cyanRed, float magentaGreen, float yellowBlue) {
        this.cyanRed = cyanRed;
        this.magentaGreen = magentaGreen;
        this.yellowBlue = yellowBlue;
    }
}
