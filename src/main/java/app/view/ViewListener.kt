package app.view

/** Marks a class that listens to views. */
interface ViewListener
