package com.garnolio.fj.ui.fragment.home

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.data.model.remote.square.PlazaPopularityData
import com.garnolio.fj.data.model.remote.unlock.V5UnlockPoint
import com.garnolio.fj.databinding.FragmentHomeSquareTabBinding
import com.garnolio.fj.manage.V5UnlockManager
import com.garnolio.fj.ui.activity.chat.MainChatActivity
import com.garnolio.fj.ui.adapter.square.SquareSceneRoleAdapter
import com.garnolio.fj.ui.adapter.square.SquareTopRecommendAdapter
import com.garnolio.fj.viewmodel.home.HomeViewModel

/**
 * A square tab of the home screen: 0 人气榜 (roles by popularity), 1 多人场景 and 2 剧情故事 (the
 * roles of that kind of scene).
 */
class HomeSquareTabFragment : BaseFragment<FragmentHomeSquareTabBinding, HomeViewModel>() {

    private val tab: Int get() = arguments?.getInt(ARG_TAB) ?: 0

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHomeSquareTabBinding =
        FragmentHomeSquareTabBinding.inflate(inflater, container, false)

    override fun getViewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

    override fun initData() {
        super.initData()
        binding.squareList.layoutManager = GridLayoutManager(mContext, 3)
        if (tab == 0) {
            val adapter = SquareTopRecommendAdapter(mContext)
            adapter.setOnItemClickListener(object : SquareTopRecommendAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int, dataBean: PlazaPopularityData) =
                    enterChatOrUnlock(dataBean.aiId ?: 0)
            })
            binding.squareList.adapter = adapter
            viewModel.plazaPopularityResult.observe(viewLifecycleOwner) {
                adapter.setData(it)
                adapter.notifyDataSetChanged()
            }
            viewModel.plazaPopularity(1, PAGE_SIZE)
        } else {
            val adapter = SquareSceneRoleAdapter(mContext)
            binding.squareList.adapter = adapter
            viewModel.sceneRolesResult.observe(viewLifecycleOwner) {
                adapter.setData(it)
                adapter.notifyDataSetChanged()
            }
            viewModel.plazaSceneRoles(tab)
        }
    }

    /** Opens the chat with the role after the chat unlock, which young mode grants at once, as a Select card does. */
    private fun enterChatOrUnlock(aiId: Int) {
        val act = activity ?: return
        V5UnlockManager.unlock(
            activity = act,
            point = V5UnlockPoint.AI_V5_CHAT_WITH_CHARACTER,
            aiId = aiId,
            adTrigger = AdTrigger.AI_ALL_FIRST_UNLOCK.value
        ) {
            act.startActivity(Intent(act, MainChatActivity::class.java).putExtra("aiAdConfigId", aiId.toString()))
        }
    }

    companion object {
        private const val ARG_TAB = "tab"
        private const val PAGE_SIZE = 30

        fun newInstance(tab: Int): Fragment = HomeSquareTabFragment().apply { arguments = bundleOf(ARG_TAB to tab) }
    }
}
