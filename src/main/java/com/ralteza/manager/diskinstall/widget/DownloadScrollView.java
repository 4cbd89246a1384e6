/*
 * ScrollView that lays out every adapter item at once as rows of a DownloadScrollBtnLinearLayout.
 * setAdapter swaps the data observer and rebuilds. A rebuild removes all rows, asks the adapter
 * for each row's view, offering the one cached at that position, re-attaches the row focus
 * listeners and returns focus to the remembered row. The static refresh method lets other classes
 * trigger the same rebuild.
 */
package com.ralteza.manager.diskinstall.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ralteza.manager.R;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

import unnamed.ScrollDataObserver;
import unnamed.ViewCache;

public class DownloadScrollView extends ScrollView {
   private DownloadScrollBtnLinearLayout contentLayout;
   private BaseAdapter adapter;
   private DataSetObserver dataObserver;
   public boolean restoreFocus;
   /**
    * Item views keyed by position and held through SoftReference, so the garbage collector may
    * reclaim them.
    */
   private LinkedHashMap<Integer, SoftReference<View>> viewCache;

   public static void refresh(DownloadScrollView view) {
      view.rebuildItems();
   }

   public DownloadScrollView(Context context) {
      super(context);
      // The cache and observer are created before init adds the content layout.
      this.viewCache = new ViewCache(this);
      this.dataObserver = new ScrollDataObserver(this);
      this.init(context);
   }

   public DownloadScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.viewCache = new ViewCache(this);
      this.dataObserver = new ScrollDataObserver(this);
      this.init(context);
   }

   public DownloadScrollView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.viewCache = new ViewCache(this);
      this.dataObserver = new ScrollDataObserver(this);
      this.init(context);
   }

   private void init(Context context) {
      this.contentLayout = new DownloadScrollBtnLinearLayout(context);
      this.contentLayout.setOrientation(LinearLayout.VERTICAL);
      this.setVerticalScrollBarEnabled(true);
      this.addView(this.contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
   }

   private void rebuildItems() {
      try {
         if(this.adapter != null) {
            if(this.contentLayout.getChildCount() != 0) {
               // Removing the rows detaches them from their parent, so cached views can be added
               // again without an exception.
               this.contentLayout.removeAllViews();
            }

            for(int i = 0; i < this.adapter.getCount(); i++) {
               try {
                  // recycled item views are cached by position
                  View child = null;
                  // A reference the collector has cleared gives null, and the adapter then builds
                  // a new view.
                  if(this.viewCache.get(i) != null) {
                     child = this.viewCache.get(i).get();
                  }

                  child = this.adapter.getView(i, child, this.contentLayout);
                  if(child != null) {
                     this.contentLayout.addView(child);
                     this.viewCache.put(i, new SoftReference<>(child));
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            if(this.adapter.getCount() > 0) {
               this.contentLayout.setChildFocusChange();
               DownloadScrollBtnLinearLayout layout = this.contentLayout;

               try {
                  // For example, selectedIndex 5 with 3 rows clamps to 2, while -1 skips the focus
                  // restore.
                  if(layout.getChildCount() > 0 && layout.selectedIndex >= 0) {
                     if(layout.getChildCount() <= layout.selectedIndex) {
                        layout.selectedIndex = layout.getChildCount() - 1;
                     }

                     // alternateFocus picks the R.id.bt_remove_all view in place of the R.id.detail one.
                     if(layout.alternateFocus) {
                        layout.getChildAt(layout.selectedIndex).findViewById(R.id.bt_remove_all).requestFocus();
                     } else {
                        layout.getChildAt(layout.selectedIndex).findViewById(R.id.detail).requestFocus();
                     }
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public void setAdapter(BaseAdapter adapter) {
      // Cached views belong to the old adapter, so they are dropped. The new adapter must be
      // non-null, because it is registered without a check.
      this.viewCache.clear();
      if(this.adapter != null) {
         this.adapter.unregisterDataSetObserver(this.dataObserver);
      }

      this.adapter = adapter;
      this.adapter.registerDataSetObserver(this.dataObserver);
      this.rebuildItems();
   }

   public void setSelectItem(int index) {
      try {
         // An out-of-range index gives a null row, and the exception is caught and printed.
         this.contentLayout.getChildAt(index).findViewById(R.id.detail).requestFocus();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
