package info

/** The media library's log tag. */
object LibraryInfo {
    const val TAG = "MediaLibrary"
}
