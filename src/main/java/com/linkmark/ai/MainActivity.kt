package com.linkmark.ai

import android.appwidget.AppWidgetManager
import android.content.ComponentName

import app.dispatch.TaggedDelegate

import dev.imagecache.ImageCachePlugin

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        flutterEngine.plugins.add(ImageCachePlugin())
        // onMethodCall does not read the kind.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, "com.linkmark.ai/widget")
            .setMethodCallHandler(TaggedDelegate(this, 0))
    }

    /** Asks every placed link widget to reload its list. */
    fun forceWidgetUpdate() {
        val manager = AppWidgetManager.getInstance(this)
        val ids = manager.getAppWidgetIds(ComponentName(this, LinkWidgetProvider::class.java))
        manager.notifyAppWidgetViewDataChanged(ids, R.id.widget_list)
    }
}
