// Stand-in for CameraRecorder's LensFacing (not served).
package com.daasuu.camerarecorder

enum class LensFacing {
    FRONT,
    BACK
}
