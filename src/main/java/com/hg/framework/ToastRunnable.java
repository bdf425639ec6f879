package com.hg.framework;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
final int toastDuration;
final String message;

ToastRunnable(int toastDuration, String message) {
this.toastDuration = toastDuration;
this.message = message;
}

public void run() {
  int duration = toastDuration;
  // Values other than the two Toast constants are treated as milliseconds. For example, 3000 maps
  // to LENGTH_LONG and 1500 maps to LENGTH_SHORT.
  if(duration != Toast.LENGTH_LONG && duration != Toast.LENGTH_SHORT) {
    // Map any other value onto one of the two toast lengths
    if(duration > 2000) {
      duration = Toast.LENGTH_LONG;
    } else {
      duration = Toast.LENGTH_SHORT;
    }
  }
  Toast.makeText(FrameworkWrapper.getActivity(), message, duration).show();
}

}
