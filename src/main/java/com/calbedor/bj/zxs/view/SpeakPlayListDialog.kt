/*
 * Shows TextSpeechManager's reading list in a bottom sheet, with the adapter marking the item
 * being read. The constructor inflates the layout, wires the list and the close button, and
 * observes the manager's speakData and currentSpeakState so that any change redraws every row.
 * onStart redraws once more, scrolls to currentPlayIndex and opens the sheet fully.
 */
package com.calbedor.bj.zxs.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calbedor.bj.zxs.adapter.SpeakPlayListAdapter
import com.cns.greekreporter.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralenix.android.xinmeng.utils.TextSpeechManager

/**
 * 播放列表：标出正在读的一项，点另一项就读它
 */
class SpeakPlayListDialog(activity: AppCompatActivity) : BottomSheetDialog(activity) {

    /**
     * Built with the activity, which is also the lifecycle owner of both observers below, so they
     * are removed when the activity is destroyed, not when the dialog is dismissed.
     */
    private val adapter = SpeakPlayListAdapter(activity)
    private val recyclerView: RecyclerView

    init {
        setContentView(R.layout.dialog_play_list)
        recyclerView = findViewById<RecyclerView>(com.dralenix.android.xinmeng.R.id.rvPlayList)!!
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        findViewById<View>(com.dralenix.android.xinmeng.R.id.btnClose)!!.setOnClickListener { dismiss() }
        // 当前项或状态变了就刷新标记（列表也可能追加了下一页）
        TextSpeechManager.getInstance().speakData.observe(activity, Observer { adapter.notifyDataSetChanged() })
        TextSpeechManager.getInstance().currentSpeakState.observe(activity, Observer { adapter.notifyDataSetChanged() })
    }

    override fun onStart() {
        super.onStart()
        adapter.notifyDataSetChanged()
        // Clamped at 0, so a negative index such as -1 scrolls to the top instead of passing a
        // negative position.
        recyclerView.scrollToPosition(Math.max(0, TextSpeechManager.getInstance().currentPlayIndex))
        // Forced to expanded so a long list opens at full height instead of the collapsed peek
        // height.
        BottomSheetBehavior.from<View>(findViewById(R.id.design_bottom_sheet)!!).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
