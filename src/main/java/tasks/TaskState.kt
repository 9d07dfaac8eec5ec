package tasks

/** State shared by the steps of one task. */
class TaskState
