/*
 * Builds a new mutable list of three speed options, 1.0x, 1.25x and 1.5x, on each call, with only
 * 1.0x preselected.
 */
@file:JvmName("PlayerSpeedKt")

package live.bodygram.android.dao.entity

import java.util.ArrayList

fun getPlayerSpeedList(): ArrayList<PlayerSpeed> {
    val playerSpeedList = arrayListOf<PlayerSpeed>()
    playerSpeedList.add(PlayerSpeed(title = "1.0x", value = 1f, isSelected = true))
    playerSpeedList.add(PlayerSpeed(title = "1.25x", value = 1.25f, false))
    playerSpeedList.add(PlayerSpeed(title = "1.5x", value = 1.5f, false))
    return playerSpeedList
}
