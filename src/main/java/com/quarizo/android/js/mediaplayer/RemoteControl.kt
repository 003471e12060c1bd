/*
 * Remote-control contract holding display metadata and the delegate that receives commands.
 */
package com.quarizo.android.js.mediaplayer

interface RemoteControl {
    var playItemInfo: PlayItemInfo?
    var delegate: RemoteControlDelegate?
}
