/*
 * Static wrappers over newer Android and library APIs: typed Bundle reads, accessibility node
 * queries, shortcut surfaces, back callbacks, Google ID credential parsing, audio device and
 * direct-profile queries, and the photo picker limit. The methods share no state and need no call
 * order. Only readGoogleIdCredential and getPickImagesMaxLimit check the SDK level themselves. The
 * rest call newer members directly, so callers must reach them only on platform levels that
 * provide those members.
 */
package app.compat

import android.app.Activity
import android.content.pm.ShortcutInfo
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioProfile
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.ext.SdkExtensions
import android.provider.MediaStore
import android.view.accessibility.AccessibilityNodeInfo
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import audiocaps.AudioProfileEntry
import audiocaps.AudioProfiles
import com.google.common.collect.ImmutableList
import com.google.common.primitives.Ints
import credentials.CredentialException
import identity.GoogleIdCredential
import mediacommon.AudioRequest
import mediautil.AudioFormats
import routing.AudioDeviceSelection

public object CompatUtils {
    /**
     * bundle must be non-null, because the !! throws NullPointerException before the lookup; an
     * absent key yields null.
     */
    @JvmStatic
    public fun <T> getParcelableCompat(
        bundle: Bundle?,
        key: String?,
        clazz: Class<T>,
    ): T? = bundle!!.getParcelable(key, clazz)

    @JvmStatic
    public fun getParcelableArrayListCompat(
        bundle: Bundle,
        key: String,
    ): ArrayList<Bundle>? = bundle.getParcelableArrayList(key, Bundle::class.java)

    @JvmStatic
    public fun getUniqueId(node: AccessibilityNodeInfo): String? = node.uniqueId

    @JvmStatic
    public fun isTextSelectable(node: AccessibilityNodeInfo): Boolean = node.isTextSelectable

    @JvmStatic
    public fun setExcludedFromSurfaces(builder: ShortcutInfo.Builder) {
        // 0 is an empty surface mask, so the shortcut is excluded from no surfaces.
        builder.setExcludedFromSurfaces(0)
    }

    /**
     * Both arguments arrive as Any and are cast here, so anything other than a dispatcher and a
     * callback throws ClassCastException; registration uses default priority.
     */
    @JvmStatic
    public fun registerBackCallback(
        onBackInvokedDispatcher: Any,
        onBackInvokedCallback: Any,
    ) {
        (onBackInvokedDispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            onBackInvokedCallback as OnBackInvokedCallback)
    }

    @JvmStatic
    public fun unregisterBackCallback(
        onBackInvokedDispatcher: Any,
        onBackInvokedCallback: Any,
    ) {
        // Unregistering needs the same callback instance that was registered.
        val dispatcher = onBackInvokedDispatcher as OnBackInvokedDispatcher
        dispatcher.unregisterOnBackInvokedCallback(onBackInvokedCallback as OnBackInvokedCallback)
    }

    @JvmStatic
    public fun getOnBackInvokedDispatcher2(activity: Activity): OnBackInvokedDispatcher  {
        return activity.onBackInvokedDispatcher
    }

    @JvmStatic
    public fun readGoogleIdCredential(data: Bundle): GoogleIdCredential {
        // id and idToken are required: if either key is absent, !! throws, and that exception
        // leaves as a CredentialException, like any other raised while reading. The remaining
        // fields are simply null when their keys are absent.
        return try {
            val id: String? = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")
            val idToken: String? = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")
            val displayName: String? = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME")
            val familyName: String? = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME")
            val givenName: String? = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME")
            // API 33+ uses the class-typed getParcelable; older levels use the untyped overload.
            val profilePic: Uri? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri::class.java)
            else data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI")
            val phoneNumber: String? = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER")
            GoogleIdCredential(id!!, idToken!!, displayName, familyName, givenName, profilePic, phoneNumber)
        } catch (e: Exception) {
            throw CredentialException(e)
        }
    }

    @JvmStatic
    public fun getPreferredAudioDevice(audioManager: AudioManager, request: AudioRequest): AudioDeviceSelection? {
        // Returns null when no device serves the request's attributes; otherwise only the first
        // listed device is kept.
        val audioDevices: List<AudioDeviceInfo> =
            audioManager.getAudioDevicesForAttributes(request.attributesHolder().attributes)
        if (audioDevices.size == 0) return null else return AudioDeviceSelection(audioDevices.get(0), 6)
    }

    /** Collects the channel masks of each supported encoding; 16-bit PCM stereo is always included. */
    @JvmStatic
    public fun getDirectAudioProfiles(audioManager: AudioManager,
        request: AudioRequest): AudioProfiles {
        val audioProfiles: List<AudioProfile> =
            audioManager.getDirectProfilesForAttributes(request.attributesHolder().attributes)
        // Maps each encoding to the union of channel masks seen for it across all kept profiles.
        val mapOfProfiles: MutableMap<Int, HashSet<Int>> = HashMap()
        val indexBasedChannels: List<Int> = Ints.asList(AudioFormat.CHANNEL_OUT_STEREO)
        // Seeded before the loop, so a device profile for 16-bit PCM merges into this set instead
        // of replacing it.
        mapOfProfiles.put(AudioFormat.ENCODING_PCM_16BIT, HashSet<Int>(indexBasedChannels))
        for (audioProfile: AudioProfile in audioProfiles) {
            if (audioProfile.getEncapsulationType() != AudioProfile.AUDIO_ENCAPSULATION_TYPE_IEC61937) {
                val currentEncoding: Int = audioProfile.getFormat()
                // An encoding is kept when either AudioFormats.isSupported accepts it or
                // AudioProfiles.encodingMap contains it; only encodings failing both are skipped.
                if (!AudioFormats.isSupported(currentEncoding) &&
                        !AudioProfiles.encodingMap.containsKey(currentEncoding)
                ) continue
                // Example: PCM_16BIT profiles with masks {5.1} and then {mono} yield one entry,
                // PCM_16BIT -> {stereo, 5.1, mono}.
                if (mapOfProfiles.containsKey(currentEncoding)) {
                    val set: MutableSet<Int> = (mapOfProfiles.get(currentEncoding))!!
                    set.addAll(Ints.asList(*audioProfile.getChannelMasks()))
                    continue
                } else {
                    mapOfProfiles.put(currentEncoding,
                            HashSet<Int>(Ints.asList(*audioProfile.getChannelMasks())))
                }
            }
        }
        val builder: ImmutableList.Builder<AudioProfileEntry> = ImmutableList.builder()
        // HashMap iteration order is unspecified, so the entry order in the list is too; each
        // encoding appears once.
        for (entry: MutableMap.MutableEntry<Int, HashSet<Int>> in mapOfProfiles.entries) {
            builder.add((AudioProfileEntry(entry.key, entry.value)))
        }
        return AudioProfiles(builder.build())
    }

    @JvmStatic
    public fun getPickImagesMaxLimit(): Int {
        // API 33+, or API 30+ with R extension version 2 or higher, reports the system limit; for
        // example, API 31 with extension 1 returns Int.MAX_VALUE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2) {
            return MediaStore.getPickImagesMaxLimit()
        } else {
            return Int.MAX_VALUE
        }
    }
}
