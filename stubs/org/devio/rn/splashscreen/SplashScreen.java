// Stand-in for react-native-splash-screen: shows a plain full-screen splash dialog over the activity.
package org.devio.rn.splashscreen;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class SplashScreen {
  public static void show(Activity activity) {
    Dialog dialog = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
    View view = new View(activity);
    view.setBackgroundColor(0xFF1565C0);
    dialog.setContentView(view);
    dialog.setCancelable(false);
    dialog.show();
  }
}
