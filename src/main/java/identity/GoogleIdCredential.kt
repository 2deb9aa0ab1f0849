package identity

import android.net.Uri

/** A Google ID token credential. */
class GoogleIdCredential(
    val id: String,
    val idToken: String,
    val displayName: String?,
    val familyName: String?,
    val givenName: String?,
    val profilePictureUri: Uri?,
    val phoneNumber: String?,
)
