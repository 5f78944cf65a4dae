/*
 * Stores stroke, blend-mode and inner-shadow settings and sends them to a transparency engine
 * proxy only when a draw needs them. The config methods save values and clear an "applied" flag.
 * drawHighLightStroke then calls applyConfig with the current bounds. applyConfig resends each
 * group when its flag is cleared or when the rect's width or height differs from the previous
 * draw. Drawing puts inner shadows, when set, under the stroke. Shadow gradient points are scaled
 * by the rect size on each resend.
 */
package com.hihonor.uikit.hntransmode

import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import java.util.WeakHashMap
import com.hihonor.uikit.hnlogger.widget.HnLogger
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter

/**
 * 用于控制透传引擎.
 */
class TransEngineAdapter {
    companion object {
        private const val TAG = "TransEngineAdapter"
    }

    /**
     * Bounds seen by the previous applyConfig; only width and height are compared, so a rect that
     * moves but keeps its size causes no resend.
     */
    private var lastRect: Rect? = null
    /**
     * Cleared by configInnerShadows and set again once applyConfig has pushed the shadows.
     */
    private var innerShadowsApplied = false
    /**
     * Cleared by every stroke or blend-mode setter and set again once applyConfig has pushed the
     * stroke.
     */
    private var strokeApplied = false
    private var engineProxy: HnMAGETransparencySenseEngineProxy? = null
    /**
     * 获取描边宽度
     * @return Int
     */
    var strokeWidthPx: Int = 0
        private set
    private var blendMode: BlendMode? = null
    private var strokeType = 0 // 0：未配置，1：普通描边，2：流光描边
    private var radius = 0f
    private var colors: LongArray? = null
    private var positions: FloatArray? = null
    private var rotationAngle = 0
    private var centerX = 0f
    private var centerY = 0f
    /**
     * Held by reference; scaling writes new gradient arrays into these parameter objects, so the
     * caller's objects are changed.
     */
    private var innerShadows: ArrayList<HnMAGEInnerShadowParameter>? = null
    /**
     * Maps each scaled array to the unscaled array it came from. Keys are weak, so an entry can go
     * once nothing holds that scaled array.
     */
    private val scaledPoints = WeakHashMap<FloatArray, FloatArray>()

    init {
        engineProxy = HnMAGETransparencySenseEngineProxy()
    }

    /**
     * 配置普通描边
     *
     * @param strokeWidthPx width
     * @param radius radius
     * @param colors colors
     * @param positions positions
     */
    fun configHighLightStroke(
        strokeWidthPx: Int,
        radius: Float,
        colors: LongArray,
        positions: FloatArray
    ) {
        HnLogger.debug(TAG, "configHighLightStroke $engineProxy")
        // Without a proxy nothing is stored, so strokeWidthPx keeps its old value.
        if (engineProxy == null) return
        this.strokeWidthPx = strokeWidthPx
        this.radius = radius
        this.colors = colors
        this.positions = positions
        // Type 1 selects the radius-based stroke in applyConfig; clearing strokeApplied makes the
        // next draw resend it.
        strokeType = 1
        strokeApplied = false
    }

    /**
     * 配置流光描边
     *
     * @param strokeWidthPx width
     * @param rotationAngle rotationAngle
     * @param colors colors
     * @param positions positions
     */
    fun configHighLightStrokeRotation(
        strokeWidthPx: Int,
        rotationAngle: Int,
        colors: LongArray,
        positions: FloatArray
    ) {
        HnLogger.debug(
            TAG,
            "configHighLightStrokeRotation $engineProxy $strokeWidthPx $rotationAngle "
        )
        if (engineProxy == null) return
        this.strokeWidthPx = strokeWidthPx
        this.rotationAngle = rotationAngle
        this.colors = colors
        this.positions = positions
        // Type 2 selects the rotating stroke, whose center is worked out from the rect only at
        // draw time.
        strokeType = 2
        strokeApplied = false
    }

    /**
     * 在指定Path上绘制描边
     *
     * @param canvas canvas
     * @param path path
     * @param rect rect
     */
    fun drawHighLightStroke(canvas: Canvas?, path: Path?, rect: Rect) {
        HnLogger.debug(TAG, "drawHighLightStroke $strokeType ${innerShadows?.size}")
        // Runs before drawing so the proxy holds settings that match this rect's size.
        applyConfig(rect)
        if (innerShadows != null) {
            engineProxy?.drawInnerShadows(canvas, rect, path)
        }
        engineProxy?.drawHighLightStroke(canvas, path)
    }

    private fun applyConfig(rect: Rect) {
        if (engineProxy == null) return
        // The first draw at 200x80 sends, another draw at 200x80 skips, and a draw at 300x80 sends
        // again.
        if (!innerShadowsApplied || isRectChanged(rect, lastRect)) {
            innerShadowsApplied = true
            innerShadows?.let {
                // Gradient points are multiplied by the rect size into new arrays. For example, (0.5,
                // 1.0) on a 200x80 rect becomes (100, 80).
                scaleInnerShadows(it, rect)
                engineProxy?.configInnerShadows(it)
            }
        }
        // Both checks read lastRect before it is updated below, so a size change resends both
        // groups in the same draw.
        if (!strokeApplied || isRectChanged(rect, lastRect)) {
            strokeApplied = true
            when (strokeType) {
                1 -> engineProxy?.configHighLightStroke(
                    strokeWidthPx,
                    radius,
                    rect,
                    colors,
                    positions
                )

                2 -> {
                    // Integer division happens before the conversion, so a width of 201 gives
                    // centerX 100.0.
                    centerX = (rect.width() / 2).toFloat()
                    centerY = (rect.height() / 2).toFloat()
                    engineProxy?.configHighLightStroke(
                        strokeWidthPx,
                        rotationAngle,
                        centerX,
                        centerY,
                        colors,
                        positions
                    )
                }

                else -> {}
            }
            // BlendMode在描边模式配置后配置
            engineProxy?.configHighLightStrokeBlendMode(blendMode)
        }
        lastRect = rect
    }

    private fun isRectChanged(rect: Rect, previousRect: Rect?): Boolean {
        // With no previous rect, the bounds count as changed.
        return previousRect == null || !(
            rect.width() == previousRect.width()
                && rect.height() == previousRect.height()
            )
    }

    private fun scaleInnerShadows(
        innerShadows: ArrayList<HnMAGEInnerShadowParameter>?,
        rect: Rect
    ) {
        // A gradient array with fewer than two elements is left as it is.
        innerShadows?.forEach {
            // 检查并缩放 gradientStart，确保有两个元素
            it.gradientStart?.let { gradientStart ->
                if (gradientStart.size > 1) {
                    it.gradientStart = scalePoint(gradientStart, rect)
                }
            }

            // 检查并缩放 gradientEnd，确保有两个元素
            it.gradientEnd?.let { gradientEnd ->
                if (gradientEnd.size > 1) {
                    it.gradientEnd = scalePoint(gradientEnd, rect)
                }
            }
        }
    }

    private fun scalePoint(point: FloatArray, rect: Rect): FloatArray {
        // A point that was scaled before is scaled again from its original values.
        val base = scaledPoints[point] ?: point
        // Copying keeps any elements after index 1 unchanged.
        val scaled = base.copyOf()
        scaled[0] = base[0] * rect.width().toFloat()
        scaled[1] = base[1] * rect.height().toFloat()
        // The next rescale finds the array the parameter now holds and starts from its base. For
        // example, (0.5, 1.0) becomes (100, 80) at 200x80, then (150, 80) at 300x80 rather than
        // (30000, 80).
        scaledPoints[scaled] = base
        return scaled
    }

    /**
     * 配置高亮线条混合模式
     *
     * @param blendMode blendMode
     */
    fun configHighLightStrokeBlendMode(blendMode: BlendMode?) {
        // Clearing strokeApplied forces the stroke to be resent, because the blend mode is only
        // pushed after a stroke config.
        this.blendMode = blendMode
        strokeApplied = false
    }

    /**
     * 配置内部阴影效果
     *
     * @param innerShadows innerShadows
     */
    fun configInnerShadows(innerShadows: ArrayList<HnMAGEInnerShadowParameter>?) {
        // The next draw rescales these shadows and sends them to the proxy.
        this.innerShadows = innerShadows
        innerShadowsApplied = false
    }
}
