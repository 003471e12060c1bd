/*
 * Reports upload progress for an OkHttp request body. writeTo wraps the real sink in a counting
 * forwarding sink behind a buffer, and the wrapped body writes through it. Content type and length
 * come straight from the wrapped body.
 */
package com.dravalor.android.js.mucoclient.http

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio

/**
 * Writes body unchanged and reports each written chunk to handler as (bytesWritten, contentLength).
 */
class CountingRequestBody(private val body: RequestBody, private val handler: (Long, Long) -> Unit) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        var bytesWritten = 0L
        val counting = Okio.buffer(object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                bytesWritten += byteCount
                handler(bytesWritten, contentLength())
            }
        })
        body.writeTo(counting)
        // After body.writeTo returns, bytes may still sit in the wrapper's buffer. Flushing sends
        // them on and reports that last chunk to the handler.
        counting.flush()
    }
}
