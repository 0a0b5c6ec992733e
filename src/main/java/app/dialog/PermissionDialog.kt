/*
 * Shows a centred, full-width confirmation dialog whose tip text depends on an integer "type"
 * argument. Type 0 gives one message, and any other value gives the other. The close and open
 * buttons each dismiss first and then call their own callback through a debounced listener.
 * newInstance is the way the type gets into the arguments.
 */
package app.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.DialogPermissionConfirmBinding
import com.welsatec.leapwpfun.utils.PreventDoubleListener as DebouncedClickListener
import com.welsatec.fz.R
import com.welsatec.fz.ui.base.BaseDialogFragment

class PermissionDialog : BaseDialogFragment() {
    private lateinit var binding: DialogPermissionConfirmBinding
    /**
     * Invoked by the close button, after the dialog is dismissed.
     */
    var lockScreenCallback: (() -> Unit)? = null
    /**
     * Invoked by the open button, after the dialog is dismissed.
     */
    var backgroundCallback: (() -> Unit)? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialog?.window?.run {
            this.decorView.setPadding(0, 0, 0, 0)
            // Width comes from the system screen metrics, and height stays WRAP_CONTENT, as read
            // back from the attributes below.
            val dm = Resources.getSystem().displayMetrics
            val lp = this.attributes
            lp.gravity = Gravity.CENTER
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.attributes = lp
            setWindowAnimations(R.style.splash_dialog_style)
            val w = dm.widthPixels
            val h = this.attributes.height
            setLayout(w, h)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogPermissionConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key both yield 0, so a dialog created without newInstance
        // shows the first message.
        val type = arguments?.getInt("type") ?: 0

        if (type == 0) {
            binding.tvTip.text = "确认开启锁屏显示"
        }else{
            binding.tvTip.text = "确认开启后台弹出页面"
        }


        // The dismissal comes before the callback, so the callback runs after the dialog has been
        // asked to close.
        binding.tvClose.setOnClickListener(object :DebouncedClickListener(){
            override fun onPreventDoubleClick(v: View?) {
                dismissAllowingStateLoss()
                lockScreenCallback?.invoke()
            }
        })

        binding.tvOpen.setOnClickListener(object :DebouncedClickListener(){
            override fun onPreventDoubleClick(v: View?) {
                dismissAllowingStateLoss()
                backgroundCallback?.invoke()
            }
        })

    }



    companion object Factory {
        // Newinstance constructor for creating fragment with arguments
        fun newInstance(type: Int): PermissionDialog {
            val args = Bundle()
            args.putInt("type", type)
            val f = PermissionDialog()
            f.arguments = args
            return f
        }
    }
}
