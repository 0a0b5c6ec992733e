/*
 * Shows one face-skin screen for the target chosen by wallType: a category tab strip over a pager
 * of FaceListFragment pages, plus a button to use a local picture instead. wallType is read from
 * the arguments in onCreateView, before onViewCreated starts the category request, so both the
 * request and the pages use it. The local path runs in a fixed order: the album returns with code
 * 1234, the picture is compressed unless it is a GIF, useLocal stores its path in QingService and
 * turns on the matching FzPref switch, and PermissionActivity returns with code 10096. After that,
 * FaceAlphaActivity opens with that same stored file.
 */
package com.welsatec.leapwpfun.ui.main.face

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.ad.commonAdEnabled
import com.welsatec.leapwpfun.config.FzPref
import app.binding.FaceMainFragmentBinding
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.ui.base.onSingleClick
import com.welsatec.leapwpfun.ui.pay.MemberActivity
import com.welsatec.leapwpfun.ui.permission.PermissionActivity
import com.welsatec.fz.ui.dialog.VipDialog
import com.welsatec.fz.ui.main.f_face.FaceAlphaActivity
import com.welsatec.leapwpfun.utils.Mob
import com.welsatec.leapwpfun.utils.PhoneUtils
import com.welsatec.leapwpfun.utils.density
import com.welsatec.leapwpfun.utils.glide.GlideEngine
import com.welsatec.leapwpfun.utils.isMember
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.zxy.tiny.Tiny

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class FaceMainFragment : BaseFragment() {
    companion object {
        /**
         * Key under which newInstance puts the wall type and onCreateView reads it back.
         */
        const val WALL_TYPE_KEY = "wall_type"
        /**
         * The three wall types are the only values useLocal maps to a service type: 4 gives 3, 5
         * gives 4 and 13 gives 13.
         */
        const val WALL_TYPE_WECHAT = 4
        const val WALL_TYPE_QQ = 5
        const val WALL_TYPE_GLOBAL = 13
        fun newInstance(wallType: Int): FaceMainFragment {
            val args = Bundle().apply { putInt(WALL_TYPE_KEY, wallType) }
            return FaceMainFragment().apply { arguments = args }
        }
    }

    /**
     * Holds WECHAT until onCreateView replaces it with the argument value.
     */
    private var wallType = WALL_TYPE_WECHAT

    /**
     * Guard for initMagicIndicator; onDestroyView clears it so a recreated view builds its tab
     * strip and adapter again.
     */
    private var isLoadIndicator = false

    private var mainPagerAdapter: MainPagerAdapter? = null

    private lateinit var binding: FaceMainFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The elvis default applies only when arguments is null; newInstance always puts the key.
        wallType = arguments?.getInt(WALL_TYPE_KEY) ?: WALL_TYPE_WECHAT
        binding = FaceMainFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnUseLocal.onSingleClick {
            // Users who are not members see VipDialog while common ads are on, and its click opens
            // MemberActivity; everyone else gets the album picker.
            if (commonAdEnabled() && !isMember()) {
                val vipDialog = VipDialog()
                vipDialog.clickListener = {
                    vipDialog.startActivity(
                        Intent(vipDialog.hostContext(), MemberActivity::class.java)
                    )
                }
                vipDialog.show(childFragmentManager, "open_vip")
            } else {
                // Request code 1234 is the one onActivityResult matches, and the FileProvider
                // authority is the package name followed by ".fileProvider".
                EasyPhotos.createAlbum(this, false, true, GlideEngine.getInstance())
                    .setFileProviderAuthority(PhoneUtils.getPackageName(mContext) + ".fileProvider")
                    .setSkinCustom(true)
                    .setGif(true)
                    .setVideo(true)
                    .setPuzzleMenu(false)
                    .setCleanMenu(false)
                    .start(1234)
            }
        }


        // The subscription is registered through addRequest. A null or empty result builds no tabs
        // and no pages. Otherwise the list is copied into an ArrayList, the type
        // initMagicIndicator takes.
        addRequest(
            PicRepo.getNewCategories(wallType).subscribe({ data ->
                data?.result?.takeIf { it.size > 0 }?.let {
                    ArrayList<CategoryData>().apply {
                        addAll(it)
                        initMagicIndicator(this)
                    }
                }
            }, {
                // Any request error shows the network-failure toast and leaves the pager empty.
                toast("加载失败，请检查网络")
            })
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so the next view's category response is not skipped by the guard in
        // initMagicIndicator.
        isLoadIndicator = false
    }

    @Suppress("deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only the first photo in the returned list is used.
                val photos = data
                    .getParcelableArrayListExtra<Photo>("keyOfEasyPhotosResult")
                photos?.let {
                    // GIFs, whether typed "gif" or "image/gif", go to useLocal by their path
                    // unchanged; every other picture passes through compressPic first, by URI.
                    if (it[0].type == "gif" || it[0].type == "image/gif") {
                        useLocal(it[0].path)
                    } else {
                        compressPic(mContext, it[0].uri)
                    }
                }
            }
        } else if (requestCode == 10096 && resultCode == Activity.RESULT_OK) {
            toast("设置成功")
            // The skin is set: its opacity is chosen next.
            val (type, file) = when (wallType) {
                WALL_TYPE_QQ -> "qq" to QingService.targetQQFaceFile
                WALL_TYPE_GLOBAL -> "global" to QingService.targetGlobalFaceFile
                else -> "wechat" to QingService.targetWechatFaceFile
            }
            // The file is read from the same QingService field useLocal wrote. For example,
            // wallType 5 sends type "qq" with targetQQFaceFile.
            startActivity(Intent(mContext, FaceAlphaActivity::class.java).putExtra("source", file).putExtra("type", type))
        }
    }


    /**
     * Shows a progress dialog and has Tiny write an ARGB_8888 copy at quality 90 to a file. The
     * callback hides the dialog, then passes the output path to useLocal on success or shows a
     * failure toast.
     */
    private fun compressPic(context: Context, picUri: Uri) {
        showProgressDialog()
        Tiny.getInstance().source(picUri).asFile().withOptions(
            Tiny.FileCompressOptions().apply {
                config = Bitmap.Config.ARGB_8888
                quality = 90
            }
        ).compress { isSuccess, _, outfile, t ->
            hideProgressDialog()
            if (isSuccess) {
                useLocal(outfile)
            } else {
                toast("图片处理失败")
            }
        }
    }

    private fun useLocal(absolutePicPath: String) {
        // The membership gate is checked again because this runs from the picker result. While ads
        // are on for a user who is not a member, nothing is stored and no permission screen opens.
        if (!commonAdEnabled() || isMember()) {
            // A wallType outside the three constants keeps serviceType 3 and sets no target file
            // or switch.
            var serviceType = 3
            when (wallType) {
                WALL_TYPE_WECHAT -> {
                    QingService.targetWechatFaceFile = absolutePicPath
                    FzPref.wechhatFaceSwitch = true
                    serviceType = 3
                }
                WALL_TYPE_QQ -> {
                    QingService.targetQQFaceFile = absolutePicPath
                    FzPref.qqFaceSwitch = true
                    serviceType = 4
                }
                WALL_TYPE_GLOBAL -> {
                    QingService.targetGlobalFaceFile = absolutePicPath
                    FzPref.globalFaceSwitch = true
                    serviceType = 13
                }
            }
            // Code 10096 brings the result back to onActivityResult, which then opens the opacity
            // screen.
            startActivityForResult(Intent(mContext, PermissionActivity::class.java).apply {
                putExtra("serviceType", serviceType)
            }, 10096)
        }
    }


    /**
     * Wires the pager adapter, a page listener and a CommonNavigator tab strip to the same
     * category list, so tab index i and page i always refer to categoryData[i].
     */
    private fun initMagicIndicator(categoryData: ArrayList<CategoryData>) {
        // Builds the adapter, listener and navigator at most once per fragment view, so a
        // second category response adds no duplicate listener.
        if (isLoadIndicator) return
        isLoadIndicator = true


        // childFragmentManager ties the page fragments to this fragment's lifecycle.
        mainPagerAdapter = MainPagerAdapter(childFragmentManager, categoryData)
        binding.viewPager.adapter = mainPagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Every page change, by swipe or by tab click, reports one statistics event through
            // Mob.
            override fun onPageSelected(position: Int) {
                Mob.indexClickFuncStatistics(mContext)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // Keeps two pages on each side of the current one alive, so nearby categories are not
        // rebuilt while swiping.
        binding.viewPager.offscreenPageLimit = 2
        val commonNavigator = CommonNavigator(mContext)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // Same list and size as the adapter, which keeps tabs and pages aligned.
            override fun getCount(): Int {
                return categoryData.size
            }

            // 初始化每个下标
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                val container = FrameLayout(context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Values are in dp and scaled by density. At density 3, the 7dp side padding
                    // becomes 21px.
                    setPadding((7f * density).toInt(), (0f * density).toInt(),
                        (7f * density).toInt(), (0f * density).toInt())
                }
                val textView = TextView(context).apply {
                    layoutParams =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            (30f * density).toInt()
                        ).apply {
                            gravity = Gravity.CENTER
                        }

                    gravity = Gravity.CENTER
                    setPadding((16f * density).toInt(), (0f * density).toInt(),
                        (16f * density).toInt(), (0f * density).toInt())
                    textSize = 14f
                    setTextColor(Color.parseColor("#ff282C34"))
                    text = categoryData[index].category
                }
                container.addView(textView)
                // Tapping a tab moves the pager, and the bound helper then updates the tab
                // selection.
                commonPagerTitleView.setOnClickListener {
                    binding.viewPager.currentItem = index
                }
                // Selection is shown only by swapping the background drawable, text color and bold
                // typeface; the scroll-progress callbacks below are left empty.
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onSelected(index: Int, totalCount: Int) {
                            textView.setBackgroundResource(R.drawable.bg_magic_indi_selected)
                            textView.setTextColor(Color.parseColor("#ffffffff"))
                            textView.typeface = Typeface.DEFAULT_BOLD
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            textView.setBackgroundResource(R.drawable.bg_magic_indi_unselected)
                            textView.setTextColor(Color.parseColor("#ff282C34"))
                            textView.typeface = Typeface.DEFAULT
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                        }

                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                        }
                    }
                commonPagerTitleView.contentView = container
                return commonPagerTitleView
            }


            // No indicator line is drawn; the tab backgrounds alone mark the selected tab.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }
        }

        binding.magicIndicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the tab strip, which drives
        // onSelected and onDeselected above.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
    }

    /**
     * Inner class, so getItem reads the fragment's current wallType when it creates each page.
     */
    private inner class MainPagerAdapter(
        supportFragmentManager: FragmentManager,
        val categoryData: ArrayList<CategoryData>
    ) :
        FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


        override fun getItem(position: Int): Fragment =
            FaceListFragment.newInstance(wallType, categoryData[position])

        override fun getCount(): Int = categoryData.size

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
        }
    }
}
