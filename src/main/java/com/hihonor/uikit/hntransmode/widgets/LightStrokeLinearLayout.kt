package com.hihonor.uikit.hntransmode.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import com.hihonor.uikit.hntransmode.TransEngineAdapter
import com.hihonor.uikit.hntransmode.wrapper.HnMAGETransparencySenseEngineProxy.HnMAGEInnerShadowParameter

/**
 * 支持流光描边、透传等效果的LinearLayout.
 */
class LightStrokeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ILightStrokeView {
    /**
     * One Path is reused across frames and reset on each draw.
     */
    private val path: Path by lazy { Path() }
    private var adapter: TransEngineAdapter? = null

    /**
     * 获取描边宽度
     * @return Int
     */
    var strokeWidthPx = 0
    /**
     * 是否使能高亮描边
     * @return Boolean
     */
    var isHighLightStrokeEnable = false
    /**
     * 获取高亮描边的横向半径.
     *
     * @return Float
     */
    var radiusX = 0f
    /**
     * 返回高亮描边的纵向半径.
     *
     * @return Float
     */
    var radiusY = 0f

    /**
     * 配置内阴影
     *
     * @param innerShadows innerShadows
     */
    override fun configInnerShadows(innerShadows: ArrayList<HnMAGEInnerShadowParameter>?) {
        // Created lazily, so either config method can be called first.
        if (adapter == null) {
            adapter = TransEngineAdapter()
        }
        adapter?.configInnerShadows(innerShadows)
    }

    /**
     * 配置流光描边
     *
     * @param strokeWidthPx 描边宽度
     * @param rotationAngle 旋转角度
     * @param positions 色值位置参数
     * @param colors 描边颜色
     * @param radiusX 横向半径
     * @param radiusY 纵向半径
     */
    fun setHighLightStrokeConfig(
        strokeWidthPx: Int,
        rotationAngle: Int,
        positions: FloatArray,
        colors: LongArray,
        radiusX: Float,
        radiusY: Float
    ) {
        if (adapter == null) {
            adapter = TransEngineAdapter()
        }
        adapter?.configHighLightStrokeRotation(strokeWidthPx, rotationAngle, colors, positions)
        this.strokeWidthPx = strokeWidthPx
        // Only this method enables drawing. configInnerShadows alone never draws, because draw()
        // returns early.
        isHighLightStrokeEnable = true
        this.radiusX = radiusX
        this.radiusY = radiusY
        // A layout without a background skips draw() unless told it draws.
        setWillNotDraw(false)
        invalidate()
    }

    /**
     * 在draw()后为传入的Path绘制描边
     *
     * @param canvas canvas
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        if (!isHighLightStrokeEnable) return
        // Inset by half the stroke width so the centred stroke stays inside the view. A width of 4
        // gives an inset of 2.
        val inset = strokeWidthPx / 2f
        path.reset()
        path.addRoundRect(RectF(inset, inset, width - inset, height - inset), radiusX, radiusY, Path.Direction.CW)
        // The rect always starts at the origin, so the adapter reconfigures only when the view
        // size changes.
        adapter?.drawHighLightStroke(canvas, path, Rect(0, 0, width, height))
    }

    /**
     * 清空描边效果值
     *
     */
    override fun unRegisterEngineAdapter() {
        this.isHighLightStrokeEnable = false
        // The adapter and its config are discarded. A later setHighLightStrokeConfig creates a
        // fresh one.
        adapter = null
        invalidate()
    }

    /**
     * 注册流光描边等效果控制器
     *
     * @param adapter 效果适配器
     */
    override fun registerEngineAdapter(adapter: TransEngineAdapter) {
        // This does not set isHighLightStrokeEnable, so draw() still skips the stroke until it is
        // enabled.
        this.adapter = adapter
    }
}
