/*
 * Names four icon kinds as enum constants: GOLD, SILVER, BRONZE and DEFAULT.
 */
package live.bodygram.android.dao.entity

enum class IconType { GOLD, SILVER, BRONZE, DEFAULT }
