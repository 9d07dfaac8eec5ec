package app.devtools

/** What the dev banner's button does. */
fun interface BannerAction {
    fun perform()
}
