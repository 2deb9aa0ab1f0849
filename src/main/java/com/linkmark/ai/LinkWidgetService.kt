package com.linkmark.ai

import android.content.Intent
import android.widget.RemoteViewsService

import widget.WidgetItemFactory

class LinkWidgetService : RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = WidgetItemFactory(this)
}
