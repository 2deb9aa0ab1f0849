/*
 * Feeds a collection widget with one row per saved link, read from the "HomeWidgetPreferences"
 * file. onCreate registers for preference changes and loads the list, and every later change in
 * that file reloads it through onDataSetChanged. getViewAt builds each row from the current list:
 * it sets the title, a gradient default and, for plain http or https image URLs, a background
 * fetched synchronously with a timeout. Each row also gets a fill-in intent carrying the link URL.
 * Load failures and view failures fall back to an empty list or a loading-style view, so the host
 * never receives null from getViewAt.
 */
package widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import cache.CachePolicy;

import com.bumptech.glide.b_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.m_2;
import com.linkmark.ai.FavoriteLink;
import com.linkmark.ai.R;

import data.ListUtils;

import imaging.ImageTransform;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import loader.HttpOptions;

import target.BlockingTarget;

import util.LoadUtils;

public final class WidgetItemFactory implements RemoteViewsService.RemoteViewsFactory, SharedPreferences.OnSharedPreferenceChangeListener {
    public final Context context;
    /**
     * Replaced wholesale on each reload rather than mutated, so getCount and getViewAt see
     * whichever list was assigned last.
     */
    public List<FavoriteLink> links;
    public final SharedPreferences prefs;

    public WidgetItemFactory(Context context) {
        this.context = context;
        this.links = new ArrayList<>();
        // The listener registered in onCreate watches this file, so any write to it triggers a
        // full reload.
        this.prefs = context.getSharedPreferences("HomeWidgetPreferences", Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        // Registers first and loads second, so writes that happen after registration still cause a
        // reload, and getCount has data before the first row is asked for.
        Log.d("WidgetItemFactory", "onCreate called");
        // Register for SharedPreferences changes
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Initial data load
        onDataSetChanged();
    }

    @Override
    public void onDataSetChanged() {
        try {
            // On any exception here or in the logging below, the catch swaps in an empty list, so
            // getCount returns 0 instead of working from a stale list or a missing one.
            links = ListUtils.loadLinks(context);
            Log.d("WidgetItemFactory", "Data changed: loaded " + links.size() + " links");
            
            // Log details about the first few links for debugging
            for (int i = 0; i < Math.min(links.size(), 3); i++) {
                FavoriteLink link = links.get(i);
                Log.d("WidgetItemFactory", "Link " + i + ": " + link.getTitle() + " - " + link.getUrl() + " - Image: " + link.getImage());
            }
            
            // If no links are found, log a warning
            if (links.isEmpty()) {
                Log.w("WidgetItemFactory", "No links found in data");
            }
            
        } catch (Exception e) {
            Log.e("WidgetItemFactory", "Error in onDataSetChanged: " + e.getMessage(), e);
            // Create empty list to prevent NPE
            links = new ArrayList<>();
        }
    }

    /**
     * Undoes the registration from onCreate, so preference changes after destruction no longer
     * reload this factory.
     */
    @Override
    public void onDestroy() {
        // Unregister SharedPreferences listener
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returns null if building the view throws; both callers in getViewAt then fall back to a
        // bare widget_item layout.
        try {
            RemoteViews loadingView = new RemoteViews(context.getPackageName(), R.layout.widget_item);
            loadingView.setTextViewText(R.id.tv_item_title, "Loading...");
            loadingView.setTextColor(R.id.tv_item_title, Color.WHITE); // White text for loading
            loadingView.setImageViewResource(R.id.iv_item_background, R.drawable.widget_item_gradient);
            // Hide the clock view in loading state
            loadingView.setViewVisibility(R.id.chronometer, View.GONE);
            return loadingView;
        } catch (Exception e) {
            Log.e("WidgetItemFactory", "Error creating loading view: " + e.getMessage());
            return null;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so the third row has id 2 whichever link it currently
        // shows.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        Log.d("WidgetItemFactory", "getViewAt called for position " + position + " of " + links.size());
        try {
            // Guards against a position past the current list, for example position 5 after a
            // reload left only 3 links, and answers with the loading view instead of throwing.
            if (position >= links.size()) {
                Log.w("WidgetItemFactory", "Position " + position + " is out of bounds for " + links.size() + " links");
                RemoteViews loadingView = getLoadingView();
                return loadingView != null ? loadingView : new RemoteViews(context.getPackageName(), R.layout.widget_item);
            }

            FavoriteLink link = links.get(position);
            ListUtils.prepare(context);
            Log.d("WidgetItemFactory", "Creating view for link: " + link.getTitle());
            
            // Create the remote view for this item
            RemoteViews itemView = new RemoteViews(context.getPackageName(), R.layout.widget_item);
            itemView.setTextViewText(R.id.tv_item_title, link.getTitle());
            // Ensure white text for readability
            itemView.setTextColor(R.id.tv_item_title, Color.WHITE);
            // Hide the clock view in single item view
            itemView.setViewVisibility(R.id.chronometer, View.GONE);
            
            // Load and set background image using Glide directly
            try {
                Log.d("WidgetItemFactory", "Loading background image for link: " + link.getTitle() + ", image: " + link.getImage());
                
                // Set default background first
                itemView.setImageViewResource(R.id.iv_item_background, R.drawable.widget_item_gradient);
                
                // Try to load actual background if available and valid
                if (link.getImage() != null && 
                    !link.getImage().isEmpty() && 
                    !link.getImage().startsWith("data:") &&
                    !StringsKt.contains(link.getImage(), ".svg", true) &&
                    !StringsKt.contains(link.getImage(), "svg", true) &&
                    (link.getImage().startsWith("http://") ||
                     link.getImage().startsWith("https://"))) {
                    
                    try {
                        Context appContext = context.getApplicationContext();
                        // Throws with this message if the application context is null, and the
                        // inner catch then keeps the gradient.
                        LoadUtils.checkNotNull(appContext, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                        
                        m_2 requestManager = b_2.b(appContext).e.b(appContext);
                        // Builds the request for the image URL with the HttpOptions.timeout option
                        // set to 2000.
                        k_2 timedRequest =
                                new k_2(requestManager.a, requestManager, requestManager.b)
                                        .a(m_2.x).w(link.getImage()).e()
                                        .h()
                                        .k(HttpOptions.timeout, 2000);
                        // Adds an ImageTransform, the values 120 and 80, and CachePolicy.preferred
                        // to the timed request.
                        k_2 builder =
                                timedRequest
                                        .o(new ImageTransform())
                                        .g(120, 80)
                                        .d(CachePolicy.preferred);
                        BlockingTarget futureTarget = new BlockingTarget();
                        // The same BlockingTarget serves as both arguments, with
                        // LoadUtils.directExecutor.
                        builder.v(futureTarget, futureTarget, LoadUtils.directExecutor);
                        
                        // get either returns the bitmap or throws, and a throw lands in the catch
                        // below, which keeps the gradient.
                        Bitmap bitmap = futureTarget.get();
                        
                        // A null or recycled bitmap is skipped because a recycled bitmap cannot be
                        // drawn.
                        if (bitmap != null && !bitmap.isRecycled()) {
                            itemView.setImageViewBitmap(R.id.iv_item_background, bitmap);
                            Log.d("WidgetItemFactory", "Successfully loaded background image for " + link.getTitle());
                        }
                    } catch (Exception e) {
                        Log.w("WidgetItemFactory", "Failed to load background image for " + link.getTitle() + ": " + e.getMessage());
                        // Keep the default gradient background
                    }
                } else {
                    Log.d("WidgetItemFactory", "No valid image URL for " + link.getTitle());
                }
                
            } catch (Exception e) {
                Log.w("WidgetItemFactory", "Error setting background image for " + link.getTitle() + ": " + e.getMessage());
            }
            
            // Set up click intent for this specific item
            Intent intent = new Intent();
            intent.setAction("ITEM_INTENT_KEY");
            intent.putExtra("ITEM_INTENT_KEY", link.getUrl());
            // The host merges this fill-in intent into the widget's click template, and the link
            // URL travels under the "ITEM_INTENT_KEY" extra.
            itemView.setOnClickFillInIntent(R.id.item_container, intent);
            
            return itemView;
        } catch (Exception e) {
            // Any failure while building the row ends here, and the row is replaced by the loading
            // view or, if that is null too, a bare layout.
            Log.e("WidgetItemFactory", "Error creating view at position " + position + ": " + e.getMessage(), e);
            // Return a safe fallback view
            RemoteViews loadingView = getLoadingView();
            return loadingView != null ? loadingView : new RemoteViews(context.getPackageName(), R.layout.widget_item);
        }
    }

    /**
     * Reacts to every key in the file, not only the links, so each write costs a full reload.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Refresh data when preferences change
        onDataSetChanged();
    }
}
