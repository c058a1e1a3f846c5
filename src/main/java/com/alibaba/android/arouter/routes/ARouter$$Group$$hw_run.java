/*
 * Registers two fragment routes under the "hw_run" group by filling the caller's map with route
 * metadata, keyed by path, so a lookup by path can find the fragment class to show.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zm.sport_zy.fragment.ZySportFragment;
import com.zm.sport_zy.fragment.ZySportRunFragment;

import java.util.Map;

public class ARouter$$Group$$hw_run implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each map key repeats the path given to build, and a key that is already present has its
    // earlier entry replaced.
    atlas.put("/hw_run/zy_sport_detail", RouteMeta.build(RouteType.FRAGMENT, ZySportFragment.class, "/hw_run/zy_sport_detail", "hw_run", null, -1, Integer.MIN_VALUE));
    atlas.put("/hw_run/zy_sport_running", RouteMeta.build(RouteType.FRAGMENT, ZySportRunFragment.class, "/hw_run/zy_sport_running", "hw_run", null, -1, Integer.MIN_VALUE));
  }
}
