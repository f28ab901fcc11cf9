/*
 * Feeds a pager with one poster image for each entry of the speak list held by TextSpeechManager.
 * getView reuses a passed-in page view when there is one; otherwise it inflates view_speak_control
 * and tags it with a holder. Glide then loads the entry's picture into that view's ivPoster image.
 */
package com.calbedor.bj.zxs.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cns.greekreporter.R
import com.dralenix.android.xinmeng.adapter.RecyclingPagerAdapter
import com.dralenix.android.xinmeng.api.entity.SpeakContentEntity
import com.dralenix.android.xinmeng.utils.TextSpeechManager

class SpeakControlAdapter(private val activity: Activity) : RecyclingPagerAdapter() {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(activity)
    /**
     * Read once at construction. getCount and getView both use this same list object, so any
     * position passed in must stay below its size.
     */
    private val dataList: List<SpeakContentEntity> = TextSpeechManager.getInstance().getSpeakList()
    /**
     * One fallback image serves as the placeholder while loading and as the result on error.
     * DiskCacheStrategy.ALL caches both the source and the transformed images on disk.
     */
    private val requestOptions: RequestOptions = RequestOptions().placeholder(R.mipmap.default_pic_speak_control)
            .error(R.mipmap.default_pic_speak_control)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
    override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
        val vh: ViewHolder
        val view: View
        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.view_speak_control, container, false)
            vh = ViewHolder(view)
            view.tag = vh
        } else {
            view = convertView
            // A reused view carries the holder that was set when it was inflated, so this cast
            // holds for views this adapter produced.
            vh = convertView.tag as ViewHolder
        }
        val item: SpeakContentEntity = dataList[position]

        Glide.with(activity).applyDefaultRequestOptions(requestOptions).load(item.picture).into(vh.convertView.findViewById<ImageView>(com.dralenix.android.xinmeng.R.id.ivPoster))
        return view
    }

    override fun getCount(): Int {
        return dataList.size
    }

    private class ViewHolder(val convertView: View) {
    }
}
