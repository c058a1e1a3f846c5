package com.mediamain.android.pd;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for a class of an ad SDK that no package registry serves. The app calls only g.b.d(),
 * today's date as a string; this one reads it from the clock as yyyy-MM-dd.
 */
public class g {
  public static final g b = new g();

  public String d() {
    return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
  }
}
