/*
 * A tap on the view calls sendResultAndFinish on the given TapAdsInter.
 */
package com.obnorio.base.apps.controller

import android.view.View

internal class CloseAdClickListener(private val activity: TapAdsInter) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.sendResultAndFinish()
    }
}
