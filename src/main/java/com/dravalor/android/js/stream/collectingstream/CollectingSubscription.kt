/*
 * Joins the stream's subscription controls with indexed read access to collected elements.
 */
package com.dravalor.android.js.stream.collectingstream

import com.dravalor.android.js.stream.base.BaseSubscription

interface CollectingSubscription<out E> : BaseSubscription, SimpleList<E>
