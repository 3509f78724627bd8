/*
 * Describes one video heartbeat: playback position, device, operating system and session, plus an
 * optional view event.
 */
package live.bodygram.android.dao.entity

data class ApiReqVideoHeartBeat(
    var client:String = "Fitlane App",
    var currentTime:Int = 0,
    var device:String = "",
    var operatingSystem:String = "",
    var sessionId:String = "",
    var viewEvent:String? = null
)
