/*
 * Names the user lifecycle states by the lower-case keys that User.state holds.
 */
package live.bodygram.android.dao.entity.enums

/**
 * Lifecycle state of a user, compared by key with User.state on the report screen: NEW and
 * RESURRECT users count as churned before, GHOST (or CHURN without an active subscription) as
 * churned now.
 */
enum class UserStatus(val key: String) {
    NEW("new"),
    RESURRECT("resurrect"),
    CHURN("churn"),
    GHOST("ghost")
}
