package com.welsatec.leapwpfun.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebViewClient
import app.binding.WebActivityBinding
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.leapwpfun.FzApp

/** The peripheral customisation (周边定制) of the detail screens' shell button: the page of the start's perimeter pop (config 105), under its title. */
class ShellActivity : BaseActivity() {

    override val binding by lazy { WebActivityBinding.inflate(LayoutInflater.from(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pop = FzApp.instance.perimeterPop
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.titleText.text = pop?.title
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(pop?.jumpUrl ?: "")
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }
}
