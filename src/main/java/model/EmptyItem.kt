package model

/** A row item that shows nothing: the carousel background clears its image for it. */
object EmptyItem
