/*
 * Drives an AppLottieView through two play modes that share one setup order. Old animator
 * listeners are cleared, a failure handler is attached and the asset is loaded. The view is
 * rewound if a composition is already present, then shown and played. playOnce hides the view and
 * runs its callback on end or on load failure, while playLoop repeats until stop cancels and hides
 * it.
 */
package com.garnolio.fj.common.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.util.Log
import android.view.View

import com.garnolio.fj.ui.view.AppLottieView

/**
 * Lottie 动画统一封装
 *
 * 使用 AppLottieView 的原生 API（setAnimation / playAnimation / Listener）。
 */
object LottieUtil {

    private const val TAG = "LottieUtil"

    /**
     * 播放一次性动画（不循环），播放结束后自动隐藏并执行回调
     */
    fun playOnce(view: AppLottieView, assetPath: String, onEnd: (() -> Unit)? = null) {
        view.apply {
            setCacheComposition(true)
            // Zero extra repeats means a single pass, so the end listener below fires after one
            // play.
            repeatCount = 0
            // Drops listeners left by an earlier playOnce on the same view, so only this call's
            // onEnd can run.
            removeAllAnimatorListeners()
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    visibility = View.GONE
                    onEnd?.invoke()
                }
            })
            // A load failure takes the same exit as a normal end, so a caller waiting on onEnd
            // still gets called when the asset cannot load.
            setFailureListener { e ->
                Log.w(TAG, "Lottie 加载失败: $assetPath", e)
                visibility = View.GONE
                onEnd?.invoke()
            }
            setAnimation(assetPath)
            // Runs after setAnimation, so a composition already on the view starts again from
            // frame 0 instead of where a previous run stopped.
            resetToStart(this)
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    /**
     * 播放循环动画，调用 stop() 可停止
     */
    fun playLoop(view: AppLottieView, assetPath: String) {
        view.apply {
            setCacheComposition(true)
            // No end listener is attached, so the loop ends only through stop.
            repeatCount = ValueAnimator.INFINITE
            // An end listener an earlier playOnce left here would run again when stop() cancels.
            removeAllAnimatorListeners()
            setFailureListener { e ->
                Log.w(TAG, "Lottie 加载失败: $assetPath", e)
                visibility = View.GONE
            }
            setAnimation(assetPath)
            resetToStart(this)
            visibility = View.VISIBLE
            playAnimation()
        }
    }

    /**
     * 停止动画并隐藏
     */
    fun stop(view: AppLottieView) {
        view.cancelAnimation()
        view.visibility = View.GONE
    }

    /**
     * composition 就绪时重置到起始帧。
     */
    private fun resetToStart(view: AppLottieView) {
        // When no composition is present yet, progress is left untouched.
        if (view.composition != null) {
            view.progress = 0f
        }
    }
}
