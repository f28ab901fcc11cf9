/*
 * Shows the speak queue from TextSpeechManager as rows with a title and a playback indicator, and
 * a tap on a row starts speech there. Both colors are resolved once in the constructor. convert
 * sets the title, applies setPlayState and installs the click handler, so an indicator changes
 * only when its row is bound again. The adapter also mixes in the load-more and drag modules.
 */
package com.calbedor.bj.zxs.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cns.greekreporter.R
import com.dralenix.android.xinmeng.api.entity.SpeakContentEntity
import com.dralenix.android.xinmeng.api.entity.SpeakState
import com.dralenix.android.xinmeng.utils.TextSpeechManager
import com.dralenix.android.xinmeng.view.BarChartView

class SpeakPlayListAdapter(context: Context) : BaseQuickAdapter<SpeakContentEntity, SpeakPlayListAdapter.MyViewHolder>(R.layout.item_play_list, null), LoadMoreModule, DraggableModule {

    private val activeColor: Int = context.resources.getColor(R.color.speak_control_active_color)
    private val inactiveColor: Int = context.resources.getColor(R.color.white)

    /**
     * The adapter is built with a null list and then given the manager's list here. setNewInstance
     * adopts that list object itself as the data.
     */
    init {
        setNewInstance(TextSpeechManager.getInstance().getSpeakList())
    }

    override fun convert(helper: MyViewHolder, item: SpeakContentEntity) {
        helper.itemView.findViewById<TextView>(com.dralenix.android.xinmeng.R.id.tvTitle).text = item.title
        setPlayState(helper, item)
        // A tap on the row that is already speaking does nothing. Any other row starts speech from
        // its adapter position, read at click time so that a moved row uses its current index.
        helper.itemView.setOnClickListener {
            if (!TextSpeechManager.getInstance().isSpeaking(item.id)) {
                TextSpeechManager.getInstance().startSpeakInPlayList(helper.absoluteAdapterPosition)
            }
        }
    }

    /**
     * Only the row whose id the manager reports as speaking gets the active look: visible bars and
     * the title in the active color. The bars animate while the state is SPEAKING and are frozen
     * for any other state. Every other row stops its bars and hides them with INVISIBLE, which
     * keeps their space, and shows the ivStop icon with a white title.
     */
    private fun setPlayState(holder: RecyclerView.ViewHolder, item: SpeakContentEntity) {
        if (TextSpeechManager.getInstance().isSpeaking(item.id)) {
            if (SpeakState.SPEAKING == TextSpeechManager.getInstance().currentSpeakState.value) {
                holder.itemView.findViewById<BarChartView>(com.dralenix.android.xinmeng.R.id.animPlay).start()
            } else {
                holder.itemView.findViewById<BarChartView>(com.dralenix.android.xinmeng.R.id.animPlay).stop()
            }
            holder.itemView.findViewById<BarChartView>(com.dralenix.android.xinmeng.R.id.animPlay).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(com.dralenix.android.xinmeng.R.id.ivStop).visibility = View.GONE
            holder.itemView.findViewById<TextView>(com.dralenix.android.xinmeng.R.id.tvTitle).setTextColor(activeColor)
        } else {
            holder.itemView.findViewById<BarChartView>(com.dralenix.android.xinmeng.R.id.animPlay).stop()
            holder.itemView.findViewById<BarChartView>(com.dralenix.android.xinmeng.R.id.animPlay).visibility = View.INVISIBLE
            holder.itemView.findViewById<ImageView>(com.dralenix.android.xinmeng.R.id.ivStop).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(com.dralenix.android.xinmeng.R.id.tvTitle).setTextColor(inactiveColor)
        }
    }

    class MyViewHolder(itemView: View) : BaseViewHolder(itemView) {}
}
