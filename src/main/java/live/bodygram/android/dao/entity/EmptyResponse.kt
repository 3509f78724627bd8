/*
 * Declares a class with no properties or members, so its instances hold no data.
 */
package live.bodygram.android.dao.entity

class EmptyResponse
