/*
 * Shows a fixed screen from its layout and makes its window fullscreen; it keeps no state.
 */
package com.melnotia.igcommunity

import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

class RewardVIPMaintainanceActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_vip_maintainance)
        // The value and mask are the same, so only the fullscreen flag changes.
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
}
