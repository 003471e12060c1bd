/*
 * One contract that joins every service interface, so a single object can offer every group of
 * client calls.
 */
package com.dravalor.android.js.mucoclient.client.services

interface Client : ClientSong, ClientUser, ClientCrews, ClientDeviceToken,
    ClientEditorials, ClientHashTag, ClientViolation, ClientSearch, ClientActivity, ClientComment,
    ClientUserRelations, ClientAvailability, ClientUserAuthentication, ClientVideo
