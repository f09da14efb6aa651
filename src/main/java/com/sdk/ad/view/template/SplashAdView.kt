/*
 * Shows a splash ad in an inflated layout with its first image and a countdown. The countdown is
 * set to the ad's duration and the ad is bound with the click callback. The countdown starts when
 * the view is attached and stops when it is detached. If the countdown finishes without being
 * cancelled, the ad's onSkip runs.
 */
package com.sdk.ad.view.template

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.sdk.ad.base.ad.SplashAd
import com.sdk.ad.base.callback.Callback
import com.sdk.ad.image.ImageLoader
import com.sdk.ad.view.CountDownView

@SuppressLint("ViewConstructor")
class SplashAdView(
        context: Context,
        private val ad: SplashAd?,
        private val clickCallback: Callback<View>?
) : FrameLayout(context) {

    init {
        inflate(context, R.layout.ad_layout_splash, this)
        // If ad is null, the layout is inflated but nothing is loaded, bound or counted down.
        ad?.apply {
            // Uses the first image only; with an empty imageUrls list no image is loaded.
            adInfo.imageUrls.firstOrNull()?.let { ImageLoader.load(context, findViewById(R.id.imgSource), it) }
            countDownView.setDuration(countDown)
            countDownView.setOnCountDownListener(object : CountDownView.OnCountDownListener{
                override fun onFinish(isCancel: Boolean) {
                    // Only a countdown that ends on its own calls onSkip; a cancelled one does
                    // not.
                    if (!isCancel){
                        onSkip()
                    }
                }
            })
            // This view is passed twice, along with the countdown view and the click callback.
            bindView(this@SplashAdView, this@SplashAdView, countDownView, clickCallback)
        }
    }

    /**
     * Has no backing field, so using it in init above this line works. Each read calls
     * findViewById again, which needs the inflate in init to have run.
     */
    private val countDownView: CountDownView
        get() = findViewById(R.id.countDownView)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ad?.onAttached(this)

        // Only starts the countdown when it is not already running.
        if (!countDownView.isRunning) {
            countDownView.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (countDownView.isRunning) {
            countDownView.stop()
        }
    }
}
