/*
 * Records how many glasses of water were filled on a date.
 */
package live.bodygram.android.dao.entity

class WaterReminder {
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    var id: Int = 0
    var date: String
    var fullGlasses: Int

    constructor(date: String, fullGlasses: Int) {
        this.date = date
        this.fullGlasses = fullGlasses
    }

    constructor(id: Int, date: String, fullGlasses: Int) {
        this.id = id
        this.date = date
        this.fullGlasses = fullGlasses
    }
}
