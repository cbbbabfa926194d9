/*
 * Maps this app's layout resources to their binding classes through static tables that its methods
 * share. INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a small local id, and the switch in
 * getDataBinder then checks the root view's tag and constructs the matching BindingImpl.
 * getLayoutId goes the other way, from a tag string back to the R.layout id, and
 * convertBrIdToString names the BR variable ids. collectDependencies returns the base-adapters
 * mapper that this mapper depends on. The two inner lookup classes fill their tables in static
 * initializers, which the JVM runs on first access, so neither table is built until it is first
 * queried.
 */
package ru.garnetix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.garnetix.databinding.*;

/**
 * The app's data-binding mapper. It creates the BindingImpl of each data-binding layout, after
 * checking the root tag "layout/<name>_0" that the layout gives its root view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 14, one per layout. None is 0 because SparseIntArray.get answers 0 for
   * a key it does not hold, and getDataBinder reads 0 as "not one of these layouts".
   */
  private static final int LAYOUT_DIALOGBOTTOMCONTAINER = 1;
  private static final int LAYOUT_DIALOGCLUSTER = 2;
  private static final int LAYOUT_DIALOGCONDITIONS = 3;
  private static final int LAYOUT_DIALOGPASSWORD = 4;
  private static final int LAYOUT_DIALOGUPDATEVERSION = 5;
  private static final int LAYOUT_DIALOGUSERINFO = 6;
  private static final int LAYOUT_FRAGMENTCATALOGMAPV2 = 7;
  private static final int LAYOUT_FRAGMENTCATALOGMVVM = 8;
  private static final int LAYOUT_FRAGMENTFILTERMVVM = 9;
  private static final int LAYOUT_FRAGMENTHISTORYVERSION = 10;
  private static final int LAYOUT_FRAGMENTHISTORYVERSIONS = 11;
  private static final int LAYOUT_FRAGMENTMORE = 12;
  private static final int LAYOUT_FRAGMENTPROFILE = 13;
  private static final int LAYOUT_FRAGMENTWELCOME = 14;

  /**
   * The initial capacity of 14 matches the fourteen entries the static block puts in, one per
   * LAYOUT_ constant.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Keys are the R.layout ids that callers pass to getDataBinder; values are the local ids that
    // the switch below tests.
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.dialog_bottom_container, LAYOUT_DIALOGBOTTOMCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.dialog_cluster, LAYOUT_DIALOGCLUSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.dialog_conditions, LAYOUT_DIALOGCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.dialog_password, LAYOUT_DIALOGPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.dialog_update_version, LAYOUT_DIALOGUPDATEVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.dialog_user_info, LAYOUT_DIALOGUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.fragment_catalog_map_v2, LAYOUT_FRAGMENTCATALOGMAPV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.fragment_catalog_mvvm, LAYOUT_FRAGMENTCATALOGMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.fragment_filter_mvvm, LAYOUT_FRAGMENTFILTERMVVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.fragment_history_version, LAYOUT_FRAGMENTHISTORYVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.fragment_history_versions, LAYOUT_FRAGMENTHISTORYVERSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(ru.garnetix.R.layout.fragment_welcome, LAYOUT_FRAGMENTWELCOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_more gives 12 and reaches the LAYOUT_FRAGMENTMORE case, while
    // a layout id this table does not hold gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts get past here, and the tag is not read for any other layout, so an
    // untagged view of an unknown layout yields null rather than an exception.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every layout in the table expects a tag on its root view, so a missing tag is treated as
      // an error rather than a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, "layout/<name>_0". A view inflated from another
      // layout, or one whose tag was set by app code, fails the equals check and throws
      // IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGBOTTOMCONTAINER: {
          // equals is called on the string literal, so a tag that is not a String, such as an
          // Integer, simply fails the match instead of throwing ClassCastException.
          if ("layout/dialog_bottom_container_0".equals(tag)) {
            // The component is passed through unchanged; since no instance binding adapters are
            // declared, it may be null.
            return new DialogBottomContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bottom_container is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCLUSTER: {
          if ("layout/dialog_cluster_0".equals(tag)) {
            return new DialogClusterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_cluster is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONDITIONS: {
          if ("layout/dialog_conditions_0".equals(tag)) {
            return new DialogConditionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPASSWORD: {
          if ("layout/dialog_password_0".equals(tag)) {
            return new DialogPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_password is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATEVERSION: {
          if ("layout/dialog_update_version_0".equals(tag)) {
            return new DialogUpdateVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_version is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERINFO: {
          if ("layout/dialog_user_info_0".equals(tag)) {
            return new DialogUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATALOGMAPV2: {
          if ("layout/fragment_catalog_map_v2_0".equals(tag)) {
            return new FragmentCatalogMapV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_catalog_map_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATALOGMVVM: {
          if ("layout/fragment_catalog_mvvm_0".equals(tag)) {
            return new FragmentCatalogMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_catalog_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILTERMVVM: {
          if ("layout/fragment_filter_mvvm_0".equals(tag)) {
            return new FragmentFilterMvvmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_mvvm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYVERSION: {
          if ("layout/fragment_history_version_0".equals(tag)) {
            return new FragmentHistoryVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_version is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYVERSIONS: {
          if ("layout/fragment_history_versions_0".equals(tag)) {
            return new FragmentHistoryVersionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_versions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMORE: {
          if ("layout/fragment_more_0".equals(tag)) {
            return new FragmentMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        // This is the last layout in the table. Adding a layout needs a LAYOUT_ constant, a lookup
        // entry, a case here and a tag entry in InnerLayoutIdLookup, all using the same layout
        // name.
        case  LAYOUT_FRAGMENTWELCOME: {
          if ("layout/fragment_welcome_0".equals(tag)) {
            return new FragmentWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_welcome is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because
    // every known case either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No data-binding layout has a <merge> root, so there is never more than one root view.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered at once with 0, the same value an unknown tag gets, so the HashMap
    // lookup below only ever sees real strings.
    if (tag == null) {
      return 0;
    }
    // This is the inverse of the tag check in getDataBinder: for example,
    // "layout/fragment_welcome_0" maps to R.layout.fragment_welcome.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed Integer is unboxed only when the tag is present; a missing tag gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id outside the table, so only 0 and 1 have names: for
    // example, 1 gives "viewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base-adapters mapper is built on each call, and the list holds only that one
    // dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The names are keyed by the BR constants themselves, so they stay in step with BR.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * This holds the same fourteen layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by root tag; each key
   * is the exact tag that the matching case in getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/dialog_bottom_container_0", ru.garnetix.R.layout.dialog_bottom_container);
      sKeys.put("layout/dialog_cluster_0", ru.garnetix.R.layout.dialog_cluster);
      sKeys.put("layout/dialog_conditions_0", ru.garnetix.R.layout.dialog_conditions);
      sKeys.put("layout/dialog_password_0", ru.garnetix.R.layout.dialog_password);
      sKeys.put("layout/dialog_update_version_0", ru.garnetix.R.layout.dialog_update_version);
      sKeys.put("layout/dialog_user_info_0", ru.garnetix.R.layout.dialog_user_info);
      sKeys.put("layout/fragment_catalog_map_v2_0", ru.garnetix.R.layout.fragment_catalog_map_v2);
      sKeys.put("layout/fragment_catalog_mvvm_0", ru.garnetix.R.layout.fragment_catalog_mvvm);
      sKeys.put("layout/fragment_filter_mvvm_0", ru.garnetix.R.layout.fragment_filter_mvvm);
      sKeys.put("layout/fragment_history_version_0", ru.garnetix.R.layout.fragment_history_version);
      sKeys.put("layout/fragment_history_versions_0", ru.garnetix.R.layout.fragment_history_versions);
      sKeys.put("layout/fragment_more_0", ru.garnetix.R.layout.fragment_more);
      sKeys.put("layout/fragment_profile_0", ru.garnetix.R.layout.fragment_profile);
      sKeys.put("layout/fragment_welcome_0", ru.garnetix.R.layout.fragment_welcome);
    }
  }
}
