package com.dravalor.android.js.mucoclient.http
