package com.dravalor.android.js.mucoclient.client.services
