package com.garnolio.fj.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.garnolio.fj.R

/**
 * A screen the app opens whose own features are not here: its title, what it was opened for
 * ([subtitle], from its extras) and a back button.
 */
open class PlainActivity(@StringRes private val titleRes: Int) : AppCompatActivity() {

    protected open fun subtitle(): String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plain)
        requireViewById<TextView>(R.id.plainTitle).setText(titleRes)
        requireViewById<TextView>(R.id.plainSubtitle).text = subtitle()
        requireViewById<View>(R.id.plainBack).setOnClickListener { finish() }
    }
}
