package com.as.statusaverforwhatsapp.statusdownloader.StatusSaverHelper;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import java.util.Map;

/**
 * Passes only ON_START on to AppOpenManager.onStart; every other lifecycle event is ignored.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
  public final AppOpenManager appOpenManager;
  
  public AppOpenManager_LifecycleAdapter(AppOpenManager paramAppOpenManager) {
    this.appOpenManager = paramAppOpenManager;
  }
  
  @Override
  public final void a(Lifecycle.Event paramEvent, boolean paramBoolean, MethodCallsLogger paramLogger) {
    boolean bool;
    if (paramLogger != null) {
      bool = true;
    } else {
      bool = false;
    } 
    // When this flag is set nothing is passed on, so onStart runs only on a call with the flag
    // cleared.
    if (paramBoolean)
      return; 
    if (paramEvent == Lifecycle.Event.ON_START) {
      if (bool) {
        // The logger keeps a bit mask per callback name; bit 1 marks an already delivered call
        Integer calledMask = (Integer) ((Map) paramLogger.q).get("onStart");
        int mask;
        if (calledMask != null) {
          mask = calledMask;
        } else {
          mask = 0;
        } 
        boolean alreadyCalled = (mask & 1) != 0;
        ((Map) paramLogger.q).put("onStart", mask | 1);
        // With a logger, onStart runs at most once per logger, even if several paths report the
        // same event.
        if (alreadyCalled)
          return; 
      } 
      this.appOpenManager.onStart(); 
    } 
  }
}
