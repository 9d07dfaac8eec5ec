package app.uiregistry

/** A view entry to give a tag. */
class TagEntry
