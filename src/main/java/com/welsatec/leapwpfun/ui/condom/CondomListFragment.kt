/*
 * Shows a paged list of items from an activity-scoped view model in a RecyclerView, with
 * pull-to-refresh and load-more forwarded to that model and their finish signals sent back to the
 * refresh layout. Tapping a row stores that item in a shared companion flow, then opens
 * CondomContentActivity for a result; a RESULT_OK reply with the matching request code reloads the
 * list. The collect button changes the row's state at once, and collectPic sends the request. On
 * failure, revertCollect finds the row again by id and undoes the change.
 */
package com.welsatec.leapwpfun.ui.condom

import com.umeng.analytics.MobclickAgent
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welsatec.leapwpfun.R
import com.welsatec.leapwpfun.http.api.PicRepo
import com.welsatec.fz.http.bean.BaseBean
import com.welsatec.leapwpfun.http.bean.SourceListResult
import com.welsatec.leapwpfun.ui.base.BaseFragment
import com.welsatec.leapwpfun.utils.formatCount
import app.binding.CondomListFragmentBinding as FragmentCondomListBinding
import app.binding.CondomItemBinding as ItemCondomBinding
import com.welsatec.leapwpfun.ui.base.onSingleClick as onClick
import yuluyao.frog.Divider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CondomListFragment : BaseFragment() {

    companion object {

        /**
         * Lives in the companion, so one value is shared by every instance and outlives the
         * fragment's view; it is written on each row tap before the content activity starts.
         */
        private val sourceFlow: MutableStateFlow<SourceListResult?> =
            MutableStateFlow(null)

        fun getSourceFlow() = sourceFlow
    }


    private lateinit var binding: FragmentCondomListBinding

    /**
     * Scoped to the host activity, so the list state survives this fragment's view being destroyed
     * and recreated.
     */
    private val viewModel by activityViewModels<CondomVM>()


    /**
     * Callers have already flipped isCollect and adjusted collectNum; this method only reports the
     * outcome and, on failure, undoes that change. isCollect is the state the user asked for.
     */
    private fun collectPic(
        wallType: Int,
        id: String,
        cateId: String,
        isCollect: Boolean
    ) {


        // A failed request or a non-zero errorCode restores the item's collect state and shows a
        // toast; a success toast only appears when errorCode is 0. The subscription is handed to
        // addDisposable so it is not left running.
        val disposable = PicRepo.collectPic(wallType, id, cateId, isCollect)
            .subscribe({ bean: BaseBean? ->

                if (bean?.errorCode == 0) {
                    if (isCollect)
                        toast("收藏成功")
                    else
                        toast("取消收藏")
                } else if (bean != null) {
                    // A null bean on the success path runs neither branch, so the changed state
                    // stays and no toast appears.
                    revertCollect(id, isCollect)
                    toast("操作失败")
                }

            }) {
                revertCollect(id, isCollect)
                toast("操作失败")
            }
        addRequest(disposable)

    }

    /**
     * Looks the row up by id instead of position because a refresh may have moved or replaced it.
     * It returns quietly if no adapter is attached or the item is gone. Example: collectNum 5,
     * collect tapped gives 6, failure sets isCollect false and gives 5.
     */
    private fun revertCollect(id: String, isCollect: Boolean) {
        val adapter = binding.recyclerView.adapter as? Adapter ?: return
        val index = adapter.data.indexOfFirst { it.id == id }
        if (index < 0) return
        val item = adapter.data[index]
        item.isCollect = !isCollect
        item.collectNum += if (isCollect) -1 else 1
        // Rebinding redraws the collect icon from the restored isCollect.
        adapter.notifyItemChanged(index)
    }

    // Reload the list when returning from the content page
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Must match the request code passed to startActivityForResult in the item click handler
        // (16 bits at most: the fragment library throws on a larger code such as 90068).
        if(requestCode == 9068 && resultCode == Activity.RESULT_OK){

            viewModel.refresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned root itself.
        binding = FragmentCondomListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is made for each view, empty until listFlow emits.
        val adapter = Adapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(Divider(10f))
        // The item is published before the activity starts, so it is already set when
        // CondomContentActivity opens.
        adapter.onItemClick = {
            getSourceFlow().value = it

            startActivityForResult(
                Intent(mContext, CondomContentActivity::class.java)
                    .putExtra("id", it.id),
                9068
            )
        }

        binding.refreshLayout.setOnRefreshListener {
            viewModel.refresh()
        }

        binding.refreshLayout.setOnLoadMoreListener {
            viewModel.loadMore()
        }

        // Collection stops when the view is destroyed. A null value means no list yet and leaves
        // the adapter untouched. Otherwise each emission replaces the whole list.
        viewLifecycleOwner.lifecycleScope.launch {

            viewModel.listFlow().collect {

                if (it == null)
                    return@collect

                adapter.data.clear()
                adapter.data.addAll(it)
                adapter.notifyDataSetChanged()
            }

        }


        // The two finish flows tell the refresh layout whether the last refresh or load-more
        // worked and whether more pages remain.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {

            viewModel.refreshFinishFlow().collect {

                binding.refreshLayout.finishRefresh(0, it.success(), it.noMoreData())

            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {

            viewModel.loadMoreFinishFlow().collect {

                binding.refreshLayout.finishLoadMore(0, it.success(), it.noMoreData())

            }
        }
    }


    inner class Adapter : RecyclerView.Adapter<Adapter.ViewHolder>() {

        inner class ViewHolder(val binding: ItemCondomBinding) :
            RecyclerView.ViewHolder(binding.root)

        var onItemClick: ((SourceListResult) -> Unit)? = null

        /**
         * Owned by the adapter. The list collector replaces its contents, and revertCollect and
         * the collect button change items in place.
         */
        var data = arrayListOf<SourceListResult>()

        override fun getItemCount(): Int {

            return data.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            val item = data[position]

            val binding = holder.binding

            // Binding Glide to the row view ties each image load to that view.
            Glide.with(binding.root)
                .load(item.picBigUrl)
                .into(binding.picImg)

            Glide.with(binding.root)
                .load(item.headimgurl)
                .into(binding.ivAvatar)

            binding.tvTitle.text = item.title

            if (item.isCollect)
                binding.btnCollect.setImageResource(R.drawable.ic_collect_1)
            else
                binding.btnCollect.setImageResource(R.drawable.ic_collect_0)

            // The count shown comes from useNum, so collecting, which only changes collectNum,
            // leaves this text as it is.
            binding.tvUsedCount.text = "${formatCount(item.useNum)}人喜欢"


            // The icon and isCollect flip at once; a failed request flips them back. When id is
            // null the flag still flips, but no request is sent and collectNum is unchanged.
            binding.btnCollect.onClick {

                // This branch tests the state from before the tap; the flip happens at the end of
                // the handler.
                if (item.isCollect) {

                    MobclickAgent.onEvent(holder.itemView.context, "dynamic_cancel_collect")

                    item.id?.let {
                        item.collectNum -= 1
                        collectPic(
                            item.wallType,
                            it,
                            item.cateId!!,
                            false
                        )
                    }

                    binding.btnCollect.setImageResource(R.drawable.ic_collect_0)
                } else {

                    MobclickAgent.onEvent(holder.itemView.context, "dynamic_collect")

                    item.id?.let {
                        item.collectNum += 1
                        collectPic(
                            item.wallType,
                            it,
                            item.cateId!!,
                            true
                        )
                    }

                    binding.btnCollect.setImageResource(R.drawable.ic_collect_1)

                }

                // Flipping last lets both branches above read the old state.
                item.isCollect = !item.isCollect
            }


            holder.itemView.onClick {

                onItemClick?.invoke(item)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {


            // Passing the parent gives the row its layout params without attaching it; the
            // RecyclerView attaches it.
            val binding = ItemCondomBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

    }
}
