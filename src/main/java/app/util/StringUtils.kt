package app.util

/** String helpers: the same as util.StringUtils. */
typealias StringUtils = util.StringUtils
