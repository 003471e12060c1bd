/*
 * Holds the single gamma exponent used by adjustGamma. A value of 1 leaves the color unchanged.
 */
package com.daasuu.camerarecorder.filterProperties;

public class ExposureProperties {

    public float gamma;

    ExposureProperties(float gamma) {
        this.gamma = gamma;
    }
}
