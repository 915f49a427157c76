/*
 * Treats a query as over the limit only when both scores exceed THRESHOLD, and reports itself
 * enabled as AvailabilityChecker decides for the given preferences.
 */
package unnamed

class RatingThresholdRule(private val preferences: RatingPreferences?) : Condition2 {
    override fun isOverLimit(query: Query2): Boolean {
        // Any Score other than ScoreValue counts as Int.MAX_VALUE, so it always passes its check;
        // the second score is read only after the first passes.
        val first = query.firstScore.let {
            if (it is Score.ScoreValue) {
                it.value
            } else {
                Int.MAX_VALUE
            }
        }
        if (first > THRESHOLD) {
            val second = query.secondScore.let {
                if (it is Score.ScoreValue) {
                    it.value
                } else {
                    Int.MAX_VALUE
                }
            }
            // Scores 150 and 100 give false, because equality does not exceed.
            if (second > THRESHOLD) {
                return true
            }
        }
        return false
    }

    override val isEnabled: Boolean
        get() = AvailabilityChecker.isAvailable(preferences)

    companion object {
        const val THRESHOLD = 100
    }
}
