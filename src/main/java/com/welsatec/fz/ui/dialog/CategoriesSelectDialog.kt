/*
 * Shows a wheel picker of categories at the bottom of the screen and passes the chosen category to
 * onSelected when confirm is tapped. The factory puts a type into the arguments. onViewCreated
 * builds the adapter, then reads that type to choose which JSON list from FzPref to parse with
 * Gson and give to the adapter. Each position the wheel settles on updates selectedCategory
 * through the adapter's listener, and the confirm click passes that value on and closes the
 * dialog.
 */
package com.welsatec.fz.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.Resources
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.welsatec.fz.R
import com.welsatec.leapwpfun.config.FzPref
import com.welsatec.fz.databinding.DialogCategoriesSelectBinding
import com.welsatec.leapwpfun.http.bean.CategoryData
import com.welsatec.fz.ui.base.BaseDialogFragment
import com.welsatec.fz.widget.wheelview.RecyclerWheelViewAdapter
import com.google.gson.reflect.TypeToken

class CategoriesSelectDialog : BaseDialogFragment() {
    private lateinit var binding: DialogCategoriesSelectBinding

    /**
     * The parsed lists kept by the dialog; the adapter holds the same list object, not a copy.
     */
    private var firstCategories: ArrayList<CategoryData>? = null
    private var secondCategories: ArrayList<CategoryData>? = null
    /**
     * Stays null until the wheel reports a valid position, so confirming before that closes the
     * dialog without calling onSelected.
     */
    private var selectedCategory: CategoryData? = null
    private var adapter: CategoriesAdapter? = null

    var onSelected: ((CategoryData) -> Unit)? = null

    /**
     * Parses FzPref.categories. An empty string, or a list of one or no entries, leaves the
     * adapter untouched; for a list of 5 entries the wheel shows the last 4. This must run after
     * adapter is set, because the null-safe call does nothing while adapter is null.
     */
    private fun loadFirstCategories() {
        if (FzPref.categories.isNotEmpty()) {
            val list: ArrayList<CategoryData>? =
                Gson().fromJson(FzPref.categories, FirstCategoriesTypeToken().type)
            if (list != null && list.size > 0 && list.size > 1) {
                // The first entry is dropped before display
                firstCategories = ArrayList()
                firstCategories?.addAll(list)
                firstCategories?.removeAt(0)
                firstCategories?.let {
                    adapter?.setCategories(it)
                }
            }
        }
    }

    /**
     * Same flow as loadFirstCategories, but it reads FzPref.videoCategories and keeps the result
     * in secondCategories.
     */
    private fun loadSecondCategories() {
        if (FzPref.videoCategories.isNotEmpty()) {
            val list: ArrayList<CategoryData>? =
                Gson().fromJson(FzPref.videoCategories, SecondCategoriesTypeToken().type)
            if (list != null && list.size > 0 && list.size > 1) {
                // The first entry is dropped before display
                secondCategories = ArrayList()
                secondCategories?.addAll(list)
                secondCategories?.removeAt(0)
                secondCategories?.let {
                    adapter?.setCategories(it)
                }
            }
        }
    }

    private fun onConfirmClicked(view: View) {
        selectedCategory?.let {
            onSelected?.invoke(it)
        }
        // Closes whether or not a category was chosen.
        dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // Zero decor padding and the explicit screen-width layout make the sheet span the
                // full display width at the bottom, and the transparent background leaves only the
                // inflated layout visible.
                window.decorView.setPadding(0, 0, 0, 0)
                val metrics = Resources.getSystem().displayMetrics
                val layoutParams = window.attributes
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = layoutParams
                window.setWindowAnimations(R.style.splash_dialog_style)
                window.setLayout(metrics.widthPixels, window.attributes.height)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this.binding = DialogCategoriesSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created before loading so that the load methods can hand it their list.
        adapter = CategoriesAdapter().apply {
            setOnCategorySelectedListener { category ->
                selectedCategory = category
            }
        }
        binding.wheelView.recyclerWheelViewAdapter = adapter!!

        // Missing arguments or type 0 load FzPref.videoCategories; any other value, for example
        // create(1), loads FzPref.categories.
        val dialogType = arguments?.let { it.getInt("type") } ?: 0
        if (dialogType == 0) {
            loadSecondCategories()
        } else {
            loadFirstCategories()
        }
        binding.confirmButton.setOnClickListener(this::onConfirmClicked)
    }

    /**
     * Subclassing TypeToken keeps the generic ArrayList<CategoryData> type at runtime, so Gson
     * builds CategoryData elements.
     */
    class FirstCategoriesTypeToken : TypeToken<ArrayList<CategoryData>>()
    class SecondCategoriesTypeToken : TypeToken<ArrayList<CategoryData>>()

    /**
     * Binds category names into the wheel rows. The row at the selected position gets the selected
     * colours and 18sp text, other rows get 14sp, and settled positions are forwarded to the
     * listener.
     */
    class CategoriesAdapter : RecyclerWheelViewAdapter() {
        private var items: ArrayList<CategoryData>? = null
        private var listener: OnCategorySelectedListener? = null

        override fun getDataCount(): Int {
            return items?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_categories_list, parent, false)
            return CategoryViewHolder(view)
        }

        /**
         * Sets background, colour and size on every bind because view holders are reused between
         * normal and selected rows.
         */
        override fun onBindNormalViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            items?.let {
                val item = it[position]
                val categoryHolder = holder as CategoryViewHolder
                categoryHolder.textView.setBackgroundColor(Color.parseColor("#ffffff"))
                categoryHolder.textView.setTextColor(Color.parseColor("#666666"))
                categoryHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                categoryHolder.textView.text = item.category
            }
        }

        override fun onBindSelectedViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            items?.let {
                val item = it[position]
                val categoryHolder = holder as CategoryViewHolder
                categoryHolder.textView.setBackgroundColor(Color.parseColor("#376FFF"))
                categoryHolder.textView.setTextColor(Color.parseColor("#ffffff"))
                categoryHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                categoryHolder.textView.text = item.category
            }
        }

        override fun onSelectedItemPosition(position: Int) {
            items?.let {
                // An out-of-range position, for example 4 when there are 4 items, is only logged;
                // with no items set, nothing happens.
                if (position < 0 || position >= it.size) {
                    Log.e("recyclerwheelview", "onSelectedItemPosition error")
                } else {
                    val item = it[position]
                    listener?.onCategorySelected(item)
                }
            }
        }

        /**
         * Stores the passed list itself rather than a copy, then asks the wheel to redraw.
         */
        fun setCategories(mCategoriesList: ArrayList<CategoryData>) {
            items = mCategoriesList
            notifyDataSetChanged()
        }

        fun setOnCategorySelectedListener(onSelectedCallBack: OnCategorySelectedListener) {
            listener = onSelectedCallBack
        }

        class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val textView: TextView = view.findViewById(R.id.tv_category)
        }

        fun interface OnCategorySelectedListener {
            fun onCategorySelected(categoryData: CategoryData)
        }
    }

    companion object Factory {
        /**
         * The type stored here is what onViewCreated reads to choose the category list.
         */
        fun create(type: Int): CategoriesSelectDialog {
            val args = Bundle()
            val dialog = CategoriesSelectDialog()
            args.putInt("type", type)
            dialog.arguments = args
            return dialog
        }
    }
}
