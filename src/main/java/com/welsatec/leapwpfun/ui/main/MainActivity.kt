package com.welsatec.leapwpfun.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityMainBinding
import app.binding.MainTabItemBinding
import com.welsatec.fz.ui.base.BaseActivity
import com.welsatec.fz.ui.dialog.DontGoDialog
import com.welsatec.leapwpfun.FzApp
import com.welsatec.fz.ui.discount.bindCouponBar
import com.welsatec.leapwpfun.http.bean.RefreshCurrent
import com.welsatec.leapwpfun.ui.dialog.HomePopDialog
import org.greenrobot.eventbus.EventBus
import ws.WsManager

/**
 * The main screen: the tab bar (rvTab) switches the tab fragments in container. Tabs are named
 * ("tab_puzzle_main") or numbered from 0 in bar order, as the list jump urls give them.
 */
class MainActivity : BaseActivity() {

    class Tab(val name: String, val title: String, val create: () -> Fragment)

    override val binding by lazy { ActivityMainBinding.inflate(LayoutInflater.from(this)) }

    val tabs = listOf(
        Tab("tab_bz_main", "壁纸") { TabMainBzFragment() },
        Tab("tab_face_main", "皮肤") { TabMainFaceFragment() },
        Tab("tab_puzzle_main", "拼图") { TabMainPuzzleFragment() },
        Tab("tab_charge_main", "充电秀") { TabMainChargeFragment() },
        Tab("tab_avatar_main", "头像") { TabMainAvatarFragment() },
        Tab("tab_member_main", "我的") { MemberFragment() },
    )

    var currentTab = -1
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindCouponBar(binding.btnCoupon, binding.tvDiscount, binding.tvExpireTime, binding.btnMemberCoupon, binding.tvCouponPrice, binding.tvCountDown)
        binding.rvTab.layoutManager = GridLayoutManager(this, tabs.size.coerceAtLeast(1))
        binding.rvTab.adapter = TabAdapter()
        if (tabs.isNotEmpty()) showTabFragment(0)
    }

    /** Back asks first with the exit prompt: stay follows the start's retention pop (config 228), leave closes the app. */
    override fun onBackPressed() {
        DontGoDialog.create().apply {
            confirmAction = { FzApp.instance.drainagePop?.let { HomePopDialog.jump(this@MainActivity, it) { tab -> showTabFragment(tab) } } }
            cancelAction = { finish() }
        }.show(supportFragmentManager, "dont_go")
    }

    override fun onResume() {
        super.onResume()
        WsManager.connect()
    }

    /** Shows the tab of this name, or of this index when the name is a number; an unknown tab is ignored. */
    fun showTabFragment(name: String) {
        val index = name.toIntOrNull() ?: tabs.indexOfFirst { it.name == name }
        showTabFragment(index)
    }

    /** Shows the skins tab at its sub-tab [index] (0 WeChat, 1 global, 2 QQ). */
    fun faceTabPerformClick(index: Int) {
        showTabFragment("tab_face_main")
        (supportFragmentManager.findFragmentByTag("tab_face_main") as TabMainFaceFragment?)?.checkTab(index)
    }

    /** Shows the member tab. */
    fun memberTabPerformClick() {
        showTabFragment("tab_member_main")
    }

    fun showTabFragment(index: Int) {
        if (index !in tabs.indices) return
        val tag = tabs[index].name
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filter { it.tag?.startsWith("tab_") == true }.forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) transaction.add(binding.container.id, tabs[index].create(), tag) else transaction.show(fragment)
        transaction.commitNowAllowingStateLoss()
        currentTab = index
        binding.rvTab.adapter?.notifyDataSetChanged()
    }

    private inner class TabAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = tabs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(MainTabItemBinding.inflate(layoutInflater, parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val cell = MainTabItemBinding.bind(holder.itemView)
            cell.tabText.text = tabs[position].title
            cell.root.isSelected = position == currentTab
            // A tap on the tab already shown reloads its visible list (sortType 3).
            cell.root.setOnClickListener {
                if (position == currentTab) EventBus.getDefault().post(RefreshCurrent()) else showTabFragment(position)
            }
        }
    }
}
