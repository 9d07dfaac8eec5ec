// Stand-in for AndroidX Activity's FullyDrawnReporter (shrunk as o_2): a() reports fully drawn once no reporter is pending.
package androidx.activity

class o_2 {
    @JvmField
    var reporterCount = 0

    @JvmField
    var reportedFullyDrawn = false

    companion object {
        @JvmStatic
        fun a(reporter: o_2) {
            if (reporter.reporterCount == 0) {
                reporter.reportedFullyDrawn = true
            }
        }
    }
}
