package dev.imagecache

import android.content.Context

import io.flutter.embedding.engine.plugins.FlutterPlugin

/** Registers the image API on the Flutter engine's messenger and keeps the application context. */
class ImageCachePlugin : FlutterPlugin {
  /**
   * Assigned only in onAttachedToEngine; reading it before attach throws
   * UninitializedPropertyAccessException.
   */
  lateinit var applicationContext: Context

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    applicationContext = binding.applicationContext
    ImageApis.setUp(
      binding.binaryMessenger,
      FontLoader(applicationContext, 0),
    )
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Passing null to setUp on detach takes the place of the loader registered at attach.
    ImageApis.setUp(binding.binaryMessenger, null)
  }
}
