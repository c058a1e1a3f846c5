package com.zm.sport_zy.fragment;

import com.alibaba.android.arouter.facade.template.ISyringe;

/**
 * Fills ZySportFragment's @Autowired fields from its arguments; ARouter's autowired service finds
 * it by this name. Kept by hand, like the route group: no annotation processor runs in this build.
 */
public class ZySportFragment$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    ZySportFragment substitute = (ZySportFragment) target;
    substitute.type = substitute.getArguments().getInt("type", substitute.type);
  }
}
