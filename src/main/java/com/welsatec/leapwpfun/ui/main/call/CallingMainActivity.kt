/*
 * Hosts CallingOuterFragment in fragmentContainer under a back button that calls onBackPressed.
 */
package com.welsatec.leapwpfun.ui.main.call

import android.os.Bundle
import android.view.LayoutInflater
import com.welsatec.leapwpfun.R
import app.binding.CallingMainActivityBinding
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.ui.base.onSingleClick

class CallingMainActivity : BaseActivity() {

    override val binding: CallingMainActivityBinding by lazy {
        CallingMainActivityBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.onSingleClick {
            onBackPressed()
        }
        // Adding only when there is no saved state stops a duplicate fragment on recreation,
        // because the fragment manager restores the first one.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().add(
            R.id.fragmentContainer,
            CallingOuterFragment(), "calling_main"
        ).commit()
    }
}
