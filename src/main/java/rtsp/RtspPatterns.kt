/*
 * Maps RTSP methods to numbers and back and holds the regexes for status, request and Session
 * lines. It also turns a URI's user info and a WWW-Authenticate header into credentials.
 * MessageSender then uses these credentials through AuthInfo.header, which builds either a Basic
 * value or a Digest response from the header's parsed realm, nonce and opaque plus a UserInfo.
 */
package rtsp

import android.net.Uri
import android.util.Base64
import java.security.MessageDigest
import java.util.regex.Pattern

/** RTSP grammar. Method numbers are alphabetical from 1. */
object RtspPatterns {
    private val METHODS = listOf(
        "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT",
        "SETUP", "SET_PARAMETER", "TEARDOWN"
    )
    private val AUTH_PARAM = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^\\s,]*))")
    val statusLinePattern: Pattern = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)")
    val requestLinePattern: Pattern = Pattern.compile("([A-Z_]+) (.+) RTSP/1\\.0")
    val sessionHeaderPattern: Pattern = Pattern.compile("([\\w$\\-.+]+)(?:;\\s?timeout=(\\d+))?")
    const val lineSeparator = "\r\n"

    /**
     * Numbers start at 1, so 1 gives ANNOUNCE and 6 gives PLAY. A value of 0 or 13 falls outside
     * the list and throws IndexOutOfBoundsException.
     */
    fun methodName(method: Int) = METHODS[method - 1]

    /** Throws IllegalArgumentException for an unknown method. */
    fun parseMethod(name: String) = METHODS.indexOf(name).also { require(it >= 0) } + 1

    /** The known methods of a Public header; empty (no restriction) when absent. */
    fun parsePublicMethods(header: String?) =
        header.orEmpty().split(',').map { METHODS.indexOf(it.trim()) + 1 }.filter { it > 0 }

    fun removeUserInfo(uri: Uri): Uri =
        if (uri.userInfo == null) uri
        else uri.buildUpon().encodedAuthority(uri.encodedAuthority!!.substringAfterLast('@')).build()

    /**
     * Splits at the first ':'. With no ':', the whole user info is the username and the password
     * is empty.
     */
    fun parseUserInfo(uri: Uri) = uri.userInfo?.let { UserInfo(it.substringBefore(':'), it.substringAfter(':', "")) }

    /** One WWW-Authenticate value: Digest (mechanism 2), otherwise Basic (1). */
    fun parseAuthHeader(header: String): AuthInfo {
        val params = HashMap<String, String>()
        val m = AUTH_PARAM.matcher(header)
        // Quoted values come from group 2 and bare values from group 3. Names are lowercased, and
        // a repeated name keeps its last value.
        while (m.find()) params[m.group(1)!!.lowercase()] = m.group(2) ?: m.group(3)!!
        val mechanism = if (header.trim().startsWith("Digest ", true)) 2 else 1
        return AuthInfo(mechanism, params["realm"].orEmpty(), params["nonce"].orEmpty(), params["opaque"].orEmpty())
    }
}

class UserInfo(val username: String, val password: String)

class AuthInfo(val mechanism: Int, val realm: String, val nonce: String, val opaque: String) {
    /** The Authorization value for a request of [method] to [uri]. */
    fun header(user: UserInfo, method: String, uri: Uri): String {
        if (mechanism != 2) {
            return "Basic " + Base64.encodeToString("${user.username}:${user.password}".toByteArray(), Base64.NO_WRAP)
        }
        // The response is md5(md5(user:realm:password):nonce:md5(method:uri)), with each hash in
        // lowercase hex.
        val response = md5("${md5("${user.username}:$realm:${user.password}")}:$nonce:${md5("$method:$uri")}")
        return "Digest username=\"${user.username}\", realm=\"$realm\", nonce=\"$nonce\", uri=\"$uri\", " +
            "response=\"$response\"" + if (opaque.isEmpty()) "" else ", opaque=\"$opaque\""
    }

    /**
     * Each byte is printed as two lowercase hex digits, giving a 32-character string.
     */
    private fun md5(s: String) =
        MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
