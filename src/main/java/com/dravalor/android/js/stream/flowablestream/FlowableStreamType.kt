package com.dravalor.android.js.stream.flowablestream

import com.dravalor.android.js.stream.base.BaseStream
import com.dravalor.android.js.stream.base.BaseSubscription

/** A simple alias for protocol naming purposes. */
interface FlowableStreamType<E>: BaseStream<E, BaseSubscription>
