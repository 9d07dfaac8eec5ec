package source

/**
 * A source of data that a reader wraps.
 */
interface DataSource
