/*
 * Maps this module's one bound layout, item_today_event, and its root tag to the generated binding
 * class, and maps binding variable ids back to names. getDataBinder first translates the resource
 * id through INTERNAL_LAYOUT_ID_LOOKUP into a local constant, then checks the root view's tag
 * before constructing ItemTodayEventBindingImpl. Unknown layouts return null, which lets the data
 * binding runtime fall through to the mappers returned by collectDependencies.
 */
package com.belvirex.biz_dm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.biz_dm.databinding.ItemTodayEventBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is read
   * below as a layout this module does not handle.
   */
  private static final int LAYOUT_ITEMTODAYEVENT = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_today_event, LAYOUT_ITEMTODAYEVENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The data binding runtime also consults these five mappers, so layouts owned by those modules
    // resolve through them rather than through this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.belvirex.basic.DataBinderMapperImpl());
    result.add(new com.belvirex.config.DataBinderMapperImpl());
    result.add(new com.belvirex.lib_common_ui.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMTODAYEVENT: {
          // The tag must match exactly; a known layout with any other non-null tag throws instead
          // of returning null.
          if ("layout/item_today_event_0".equals(tag)) {
            return new ItemTodayEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_today_event is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0, the same not-found value the layout lookup uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null when localId has no entry, because SparseArray.get does.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For multi-root inflation only a missing tag is checked; no layout here is handled this way,
    // so every call that does not throw returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bottomListBean");
      sKeys.put(2, "eventBean");
      sKeys.put(3, "isFavorite");
      sKeys.put(4, "isLockDevice");
      sKeys.put(5, "isSelfDevice");
      sKeys.put(6, "item");
      sKeys.put(7, "position");
    }

    private InnerBrLookup() {}
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/item_today_event_0", R.layout.item_today_event);
    }

    private InnerLayoutIdLookup() {}
  }
}
