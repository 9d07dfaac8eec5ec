package camera

/**
 * A use case's settings.
 */
class UseCaseSettings
