/*
 * Wraps ImageFilePicker.launchCameraPictureIntent as a zero-argument bound function reference.
 * invoke calls that method on the bound receiver, and name, signature and owner supply the
 * metadata Kotlin reflection reads.
 */
package net.welvedor.loudly.uploads.helpers.uploadvideo

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class LaunchCameraPictureIntentReference(function: ImageFilePicker?) : FunctionReference(0, function), Function0<Any?> {
    override fun invoke() {
        (boundReceiver as ImageFilePicker).launchCameraPictureIntent()
    }

    override fun getSignature(): String {
        return "launchCameraPictureIntent()V"
    }

    override val name: String
        get() = "launchCameraPictureIntent"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ImageFilePicker::class.java)
    }
}
