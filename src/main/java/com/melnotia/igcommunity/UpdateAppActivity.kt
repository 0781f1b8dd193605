/*
 * Shows the update notice full screen and does nothing else: it starts no screen and sets no
 * handlers.
 */
package com.melnotia.igcommunity

import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

class UpdateAppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_app)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }
}
