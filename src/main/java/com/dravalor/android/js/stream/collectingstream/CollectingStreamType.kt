package com.dravalor.android.js.stream.collectingstream
