package actions

/**
 * What an action does to a record.
 */
enum class ActionType {
    CREATE,
    UPDATE,
    DELETE
}
