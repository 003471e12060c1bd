// Stand-in for CameraRecorder's HueSaturationProperties (not served): hue, saturation and brightness for GlColorFilter.
package com.daasuu.camerarecorder.filterProperties

class HueSaturationProperties(
    @JvmField var hue: Float,
    @JvmField var saturation: Float,
    @JvmField var brightness: Float
)
