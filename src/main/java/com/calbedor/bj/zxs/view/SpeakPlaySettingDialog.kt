/*
 * Bottom sheet for speech settings: voice gender, speaking speed and background sound. Its
 * controls are seeded from TextSpeechManager, and each change is written straight back to the
 * manager. The sheet is forced fully open on start.
 */
package com.calbedor.bj.zxs.view

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.Switch
import com.cns.greekreporter.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dralenix.android.xinmeng.utils.TextSpeechManager
import com.dralenix.android.xinmeng.view.RangeBar

class SpeakPlaySettingDialog(context: Context) : BottomSheetDialog(context) {

    init {
        setContentView(R.layout.dialog_play_setting)
        // Current values are applied before any listener is attached, so this initial sync does
        // not call back into the manager. Each !! throws if the layout lacks that view.
        findViewById<RadioGroup>(com.dralenix.android.xinmeng.R.id.radioGroup)!!.check(if (TextSpeechManager.getInstance().isMaleVoice()) R.id.rbMale else R.id.rbFemale)
        findViewById<RangeBar>(com.dralenix.android.xinmeng.R.id.rangeBar)!!.setCurrentPosition(TextSpeechManager.getInstance().getSpeakSpeed())
        findViewById<Switch>(com.dralenix.android.xinmeng.R.id.switchBack)!!.isChecked = TextSpeechManager.getInstance().allowBackgroundSound()

        findViewById<Button>(com.dralenix.android.xinmeng.R.id.btnClose)!!.setOnClickListener { dismiss() }

        // Any checked id other than rbMale, including the female button, passes false.
        findViewById<RadioGroup>(com.dralenix.android.xinmeng.R.id.radioGroup)!!.setOnCheckedChangeListener { _, checkedId ->
            TextSpeechManager.getInstance().setVoiceName(checkedId == R.id.rbMale)
        }

        findViewById<RangeBar>(com.dralenix.android.xinmeng.R.id.rangeBar)!!.setOnRangeBarListener(object : RangeBar.OnRangeBarListener {
            override fun onClick(position: Int) {
                TextSpeechManager.getInstance().changeVoiceSpeed(position)
            }
        })

        findViewById<Switch>(com.dralenix.android.xinmeng.R.id.switchBack)!!.setOnCheckedChangeListener { _, isChecked -> TextSpeechManager.getInstance().setBackSound(isChecked) }
    }

    override fun onStart() {
        super.onStart()
        // Without this the sheet would first show at its peek height. design_bottom_sheet is the
        // Material container that carries the behavior.
        val parent = findViewById<View>(R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from<View>(parent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
