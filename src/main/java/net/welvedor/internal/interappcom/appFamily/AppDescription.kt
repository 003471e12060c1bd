/*
 * Identifies an installed app by its signing certificates. signatureHash joins the bytes of every
 * certificate in the order the package manager returns them, hashes the result with SHA-512, and
 * encodes it as single-line Base64. isValidInstalled compares that hash with the strings on the
 * app's allow list. An app that is not installed raises NotInstalled instead of returning false.
 */
package net.welvedor.internal.interappcom.appFamily

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.security.MessageDigest

import net.welvedor.internal.interappcom.Error

data class AppDescription(
    val packageId: PackageId,
    val signatures: List<String>)

fun Context.signatureHash(packageId: PackageId): String {
    try {
        val packageInfo = packageManager.getPackageInfo(packageId.value, PackageManager.GET_SIGNATURES)
        val byteList = packageInfo.signatures!!.map{ it.toByteArray() }
        val bas = ByteArrayOutputStream()
        byteList.forEach { bas.write(it) }
        val md = MessageDigest.getInstance("SHA-512")
        md.update(bas.toByteArray())
        // NO_WRAP keeps the Base64 on one line, so it can match the stored hash strings exactly.
        return Base64.encodeToString(md.digest(), Base64.NO_WRAP)
    } catch (exception: PackageManager.NameNotFoundException) {
        throw Error.AppAuthentication.NotInstalled(packageId.value)
    }
}

/**
 * The match is exact string equality.
 */
fun Context.isValidInstalled(app: AppDescription): Boolean = app
    .signatures
    .contains(signatureHash(app.packageId))
