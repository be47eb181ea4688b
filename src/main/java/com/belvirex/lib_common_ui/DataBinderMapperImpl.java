/*
 * Maps between layouts, view tags and binding classes through several tables. getDataBinder turns
 * a layout resource id into a small local number, then checks the root view's tag before building
 * the binding. getLayoutId goes the other way, from a tag string to a resource id. The tables have
 * to agree: a layout added to one table but not the others gives null or throws.
 */
package com.belvirex.lib_common_ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.lib_common_ui.databinding.LoadFailPageBindingImpl;
import com.belvirex.lib_common_ui.databinding.PopupEventScreenBindingImpl;
import com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds the binding layouts of this module: load_fail_page, popup_event_screen and
 * title_include_white. Other layouts are left to the mappers of collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of these.
   */
  private static final int LAYOUT_LOADFAILPAGE = 1;

  private static final int LAYOUT_POPUPEVENTSCREEN = 2;

  private static final int LAYOUT_TITLEINCLUDEWHITE = 3;

  /**
   * The initial capacity of 3 holds one entry per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.load_fail_page, LAYOUT_LOADFAILPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_event_screen, LAYOUT_POPUPEVENTSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_include_white, LAYOUT_TITLEINCLUDEWHITE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1: the data binding library's base-adapter mapper is the only dependency returned.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.popup_event_screen gives 2, while any other layout id gives 0 and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root's tag names the layout variant, such as "layout/load_fail_page_0". A root with no
      // tag cannot be matched, so it throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LOADFAILPAGE: {
          if ("layout/load_fail_page_0".equals(tag)) {
            return new LoadFailPageBindingImpl(component, view);
          }
          // A tag from another layout or variant means the view does not match this layout, so it
          // throws instead of building a wrong binding.
          throw new IllegalArgumentException("The tag for load_fail_page is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPEVENTSCREEN: {
          if ("layout/popup_event_screen_0".equals(tag)) {
            return new PopupEventScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_event_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_TITLEINCLUDEWHITE: {
          if ("layout/title_include_white_0".equals(tag)) {
            return new TitleIncludeWhiteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_include_white is invalid. Received: " + tag);
        }
      }
    }
    // Null means the id is not one of the three layouts handled here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts has a merge root, so no binding is built from several views.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/title_include_white_0" gives R.layout.title_include_white, and an
    // unknown tag finds no entry and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id that is not in the table gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * As nested holder classes, these tables are built only when first read.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.position, "position");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/load_fail_page_0", R.layout.load_fail_page);
      sKeys.put("layout/popup_event_screen_0", R.layout.popup_event_screen);
      sKeys.put("layout/title_include_white_0", R.layout.title_include_white);
    }
  }
}
