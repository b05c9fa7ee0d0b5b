package com.example.gm_utils

import android.widget.Toast

enum class TDuration {
  SHORT,
  LONG;

  companion object {
    // maps the duration to the Toast length constant
    fun getToastDuration(tDuration: TDuration): Int {
      // The when is exhaustive, so a new duration without a branch won't compile.
      return when (tDuration) {
        SHORT -> Toast.LENGTH_SHORT
        LONG -> Toast.LENGTH_LONG
      }
    }
  }

}
