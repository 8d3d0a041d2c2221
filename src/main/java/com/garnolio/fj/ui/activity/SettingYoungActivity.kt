/*
 * Runs a four-digit PIN screen for a young-user mode, driven by the "mode" intent extra and a step
 * counter. Four EditTexts share one kind of watcher. It moves focus forward and redraws the
 * dot/underline slots. Once the boxes join to four characters, it hands the PIN to
 * onPasswordComplete. That method advances step and checks entries against firstPassword or the
 * stored "YOUNG_MODE_PASSWORD". Between steps it redraws texts through applyHeaderAndDescription
 * and clears the boxes through resetInput. Successful flows write preferences through SpUtil and
 * finish the activity, while a missing stored PIN hands over to a fresh instance in "set" mode.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.CustomerUtils
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.databinding.ActivitySettingYoungBinding

/**
 * 设置/修改/验证/關閉未成年模式 Activity
 * mode: "set" | "change"
 * mode: "verify_enable" | "verify_disable"
 */
class SettingYoungActivity : BaseActivity<ActivitySettingYoungBinding, BaseViewModel>() {

    /**
     * Read once from the intent in initData. Any value other than "set", "change", "verify_enable"
     * or "verify_disable" leaves the header text untouched, and a completed PIN then only hides
     * the keyboard.
     */
    private var mode: String = "set"
    /**
     * Position in a multi-entry flow: "set" uses 1–2 (enter, confirm) and "change" uses 1–3 (old,
     * new, confirm); the verify modes ignore it.
     */
    private var step: Int = 1
    /**
     * First entry of a new PIN, held until the confirming entry and cleared whenever the two
     * differ.
     */
    private var firstPassword: String = ""

    override fun getViewBinding(): ActivitySettingYoungBinding = ActivitySettingYoungBinding.inflate(layoutInflater)
    override fun getViewModelClass(): Class<BaseViewModel> = BaseViewModel::class.java

    /**
     * Assigned in initData; getPassword, updateSlots and the focus helpers throw if they run
     * before that.
     */
    lateinit var edits: Array<EditText>
    /**
     * Index i pairs with edits[i]; updateSlots loops over exactly four slots, so these arrays and
     * edits must keep the same length.
     */
    private val slotLines: Array<View?> = arrayOfNulls(4)
    private val slotDots: Array<View?> = arrayOfNulls(4)

    override fun initData() {
        super.initData()
        setupWindowInsetsForTopBar()

        // 初始化EditText数组
        edits = arrayOf(
            binding.slotEdit0,
            binding.slotEdit1,
            binding.slotEdit2,
            binding.slotEdit3
        )
        // 画线/圆点
        slotLines[0] = binding.slotLine0
        slotLines[1] = binding.slotLine1
        slotLines[2] = binding.slotLine2
        slotLines[3] = binding.slotLine3
        slotDots[0] = binding.slotDot0
        slotDots[1] = binding.slotDot1
        slotDots[2] = binding.slotDot2
        slotDots[3] = binding.slotDot3

        // A missing extra falls back to "set", so a plain launch starts PIN creation.
        mode = intent.getStringExtra("mode") ?: "set"

        applyHeaderAndDescription()
        updateSlots()

        // 设置输入逻辑
        for (i in edits.indices) {
            edits[i].addTextChangedListener(object : TextWatcher {
                // count > before means characters were inserted rather than removed, so deleting
                // never pushes focus forward.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // 输入自动跳下一个
                    if (count > before && edits[i].text.length >= 1) {
                        // 不是最后一个时，跳到下一个框
                        if (i < edits.lastIndex) {
                            edits[i + 1].requestFocus()
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Also fires for the setText("") calls in resetInput and the key listener; those
                // leave fewer than four characters, so they never re-enter onPasswordComplete.
                override fun afterTextChanged(s: Editable?) {
                    updateSlots()
                    // 输完4个自动校验
                    val pwd = getPassword()
                    // Example: boxes "1", "2", "3", "4" join to "1234" and trigger completion as
                    // soon as the last box is typed into.
                    if (pwd.length == 4) {
                        onPasswordComplete(pwd)
                    }
                }
            })

            // 输入框删除逻辑（空框回删跳前一格）
            edits[i].setOnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    // Backspace on an empty box other than the first moves back and clears the
                    // previous box in one press; returning true consumes the key, while false
                    // leaves normal deletion to the EditText.
                    if (edits[i].text.isNullOrEmpty() && i > 0) {
                        edits[i - 1].requestFocus()
                        edits[i - 1].setText("")
                        updateSlots()
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }

        // 小容器点击后聚焦首个未填孔位
        binding.passwordSlotContainer.setOnClickListener {
            focusFirstEmpty()
        }
    }

    /**
     * Besides the back button, the description gets LinkMovementMethod, without which the
     * ClickableSpan from buildAppealTip would not receive taps.
     */
    override fun initClick() {
        super.initClick()
        binding.back.setOnClickListener { finish() }

        // 关键：使描述文本可点击
        binding.description.movementMethod = LinkMovementMethod.getInstance()
    }

    // 获取当前输入的密码（4位拼起来）
    fun getPassword(): String {
        // Each box is trimmed before joining, so whitespace never counts toward the four
        // characters.
        return edits.joinToString("") { it.text.toString().trim() }
    }

    // 设定槽位UI显示（有内容时隐藏下划线，显示个点）
    fun updateSlots() {
        for (i in 0..3) {
            // A filled box shows its dot and hides its underline, an empty one the reverse;
            // INVISIBLE keeps each slot's layout space, so the row does not shift.
            val isFilled = edits[i].text?.isNotEmpty() == true
            slotDots[i]?.visibility = if (isFilled) View.VISIBLE else View.INVISIBLE
            slotLines[i]?.visibility = if (isFilled) View.INVISIBLE else View.VISIBLE
        }
    }

    // 重置（失败/切步时清空并聚焦）
    private fun resetInput() {
        // Each setText("") runs that box's watcher, which already calls updateSlots; the explicit
        // call afterwards just guarantees the final state.
        edits.forEach { it.setText("") }
        updateSlots()
        focusFirstEmpty()
    }

    // 聚焦第一个未填孔位
    private fun focusFirstEmpty() {
        // Falls back to the first box when all four are filled.
        val firstEmpty = edits.firstOrNull { it.text.isNullOrEmpty() } ?: edits[0]
        firstEmpty.requestFocus()
        showKeyboard(firstEmpty)
    }

    // 输入一组完成的回调
    fun onPasswordComplete(input: String) {
        // The keyboard is hidden on every completion; when another entry is needed, resetInput
        // reopens it through focusFirstEmpty.
        hideKeyboard(edits[0])

        if (mode == "set") {
            when (step) {
                1 -> {
                    firstPassword = input
                    step = 2
                    applyHeaderAndDescription()
                    resetInput()
                }
                2 -> {
                    // A mismatch restarts the set flow from step 1 and discards the first entry.
                    if (input == firstPassword) {
                        saveAndEnable(input)
                    } else {
                        ToastUtil.showMessage("两次密码不一致，请重新设置")
                        step = 1
                        firstPassword = ""
                        applyHeaderAndDescription()
                        resetInput()
                    }
                }
            }
            return
        }

        if (mode == "verify_enable") {
            handleVerify(input, disableYoungMode = false)
            return
        }

        if (mode == "verify_disable") {
            handleVerify(input, disableYoungMode = true)
            return
        }

        if (mode == "change") {
            when (step) {
                1 -> {
                    // Step 1 checks the current PIN: an empty store means there is nothing to
                    // change, so the user is sent to set one; a wrong PIN stays on step 1 with
                    // cleared boxes.
                    val saved = SpUtil.getString(this, "YOUNG_MODE_PASSWORD", "")
                    if (saved.isNullOrEmpty()) {
                        goSetPassword()
                    } else if (input == saved) {
                        step = 2
                        applyHeaderAndDescription()
                        resetInput()
                    } else {
                        ToastUtil.showMessage("原密码错误")
                        resetInput()
                    }
                }
                2 -> {
                    firstPassword = input
                    step = 3
                    applyHeaderAndDescription()
                    resetInput()
                }
                3 -> {
                    if (input == firstPassword) {
                        // Only the password is rewritten; YOUNG_MODE_ENABLED keeps whatever value
                        // it had.
                        SpUtil.putString(this, "YOUNG_MODE_PASSWORD", input)
                        ToastUtil.showMessage("密码修改成功")
                        finish()
                    } else {
                        ToastUtil.showMessage("两次密码不一致，请重新设置")
                        // A mismatch returns to step 2, so the old PIN need not be entered again.
                        step = 2
                        firstPassword = ""
                        applyHeaderAndDescription()
                        resetInput()
                    }
                }
            }
        }
    }

    /**
     * Stores the PIN and switches the mode on together, then closes the screen.
     */
    private fun saveAndEnable(password: String) {
        SpUtil.putString(this, "YOUNG_MODE_PASSWORD", password)
        SpUtil.putBoolean(this, "YOUNG_MODE_ENABLED", true)
        ToastUtil.showMessage("未成年人模式已开启")
        finish()
    }

    /**
     * Replaces this screen with a new instance in "set" mode; finish() keeps the old instance off
     * the back stack.
     */
    private fun goSetPassword() {
        ToastUtil.showMessage("尚未设置密码，请先设置密码")
        val intent = Intent(this, SettingYoungActivity::class.java).apply {
            putExtra("mode", "set")
        }
        startActivity(intent)
        finish()
    }

    /**
     * Shared by both verify modes. An empty stored PIN redirects to setup, and a mismatch clears
     * the boxes for another try. A match writes YOUNG_MODE_ENABLED as the opposite of
     * disableYoungMode, so "verify_disable" with the right PIN writes false, before the screen
     * closes.
     */
    private fun handleVerify(input: String, disableYoungMode: Boolean) {
        val saved = SpUtil.getString(this, "YOUNG_MODE_PASSWORD", "")
        if (saved.isNullOrEmpty()) {
            goSetPassword()
            return
        }

        if (input != saved) {
            ToastUtil.showMessage("密码错误")
            resetInput()
            return
        }

        if (disableYoungMode) {
            SpUtil.putBoolean(this, "YOUNG_MODE_ENABLED", false)
            ToastUtil.showMessage("已退出未成年人模式，返回到普通模式")
        } else {
            SpUtil.putBoolean(this, "YOUNG_MODE_ENABLED", true)
            ToastUtil.showMessage("未成年人模式已开启")
        }
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Posted 200 ms later on the root view, so focus and keyboard are requested after the
        // resume pass each time the screen returns to the front.
        binding.root.postDelayed({ focusFirstEmpty() }, 200)
    }

    // 动态切换标题和说明，并挂申诉跳转
    private fun applyHeaderAndDescription() {
        // Only texts change here; a step value outside those listed leaves the previous header and
        // description in place.
        if (mode == "set") {
            if (step == 1) {
                binding.header.text = "设置密码"
                binding.description.text = longTipFull()
            } else if (step == 2) {
                binding.header.text = "确认密码"
                binding.description.text = longTipShort()
            }
        } else if (mode == "verify_enable") {
            binding.header.text = "验证密码"
            binding.description.text = "请输入4位数字密码"
        } else if (mode == "verify_disable") {
            binding.header.text = "关闭未成年模式"
            binding.description.text = buildAppealTip("请输入密码确认关闭")
        } else if (mode == "change") {
            when (step) {
                1 -> {
                    binding.header.text = "修改密码"
                    binding.description.text = buildAppealTip("请输入当前密码")
                }
                2 -> {
                    binding.header.text = "请输入新密码"
                    binding.description.text = longTipFull()
                }
                3 -> {
                    binding.header.text = "确认密码"
                    binding.description.text = longTipShort()
                }
            }
        }
    }

    // “此密码为长期密码...”整段
    private fun longTipFull(): CharSequence {
        return "此密码为长期密码，设置后请牢记。\n可用于退出未成年人模式、解锁时间锁等页面"
    }

    // “此密码为长期密码...”精简版
    private fun longTipShort(): CharSequence {
        return "此密码为长期密码，设置后请牢记。\n可用于退出未成年人模式等页面"
    }

    // 申诉提示，只有“此申诉”部分可点击跳转
    private fun buildAppealTip(prefix: String): CharSequence {
        // Builds prefix + two spaces + "忘记了？" + "此申诉" and spans only the last part. With prefix
        // "请输入当前密码" (7 chars), start = 7 + 2 + 4 = 13 and end = 16; SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text later added at either edge outside the span.
        return SpannableStringBuilder().apply {
            append(prefix)
            append("  ")
            append("忘记了？")
            val start = length
            append("此申诉")
            val end = length

            // 只有“忘记了？”后面的“此申诉”作为可点击区域
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    CustomerUtils.onLineCustomer(this@SettingYoungActivity)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Draws the clickable part in a fixed color without the default link
                    // underline.
                    ds.color = Color.parseColor("#DB5BFF")
                    ds.isUnderlineText = false
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    // 键盘相关
    private fun showKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    private fun hideKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
