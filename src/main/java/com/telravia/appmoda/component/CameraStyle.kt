/*
 * Draws a camera-framing overlay that leaves a rounded rectangle (documents) or an oval (selfies)
 * clear and dims the area around it. The layout type is read in onDraw, which rebuilds the shared
 * path from the view's current size, clips the canvas to the region outside that shape and fills
 * it.
 */
package com.telravia.appmoda.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class CameraStyle : View {
    private lateinit var mTransparentPaint: Paint
    private lateinit var mSemiBlackPaint: Paint

    private var layoutType: Int? = 0
    private val mPath: Path = Path()
    private lateinit var mRectF: RectF

    constructor(context: Context) : super(context) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPaints()
    }

    /**
     * The change takes effect on the next redraw, because this setter does not call invalidate.
     */
    fun setLayoutType(layoutType: Int) {
        this.layoutType = layoutType
    }

    private fun initPaints() {
        mTransparentPaint = Paint()
        mTransparentPaint.color = Color.TRANSPARENT
        mSemiBlackPaint = Paint()
        mSemiBlackPaint.color = Color.TRANSPARENT
        mRectF = RectF()

    }

    companion object {
        const val RADIUS = 80f
        const val MARGIN_LEFT = 50f
        const val MARGIN_TOP: Float = 340f
        const val MARGIN_RIGHT = 50
        const val MARGIN_BOTTOM = 330
        const val LAYOUT_DOCUMENT = 0
        const val LAYOUT_SELFIE = 1
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The inverse fill makes the frame a cut-out and darkens everything around it
        when (layoutType) {
            LAYOUT_DOCUMENT -> {
                // Example: a 1080×1920 view gives the frame (50, 340, 1030, 1590), inset from each
                // edge by the margin constants.
                mRectF[MARGIN_LEFT, MARGIN_TOP, (width - MARGIN_RIGHT).toFloat()] =
                    (height - MARGIN_BOTTOM).toFloat()
                mPath.reset()
                mPath.addRoundRect(mRectF, RADIUS, RADIUS, Path.Direction.CW)
                mPath.fillType = Path.FillType.INVERSE_EVEN_ODD
            }
            LAYOUT_SELFIE -> {
                mPath.reset()
                mPath.addOval(
                    MARGIN_LEFT, MARGIN_TOP,
                    (width - MARGIN_RIGHT).toFloat(),
                    (height - MARGIN_BOTTOM).toFloat(),
                    Path.Direction.CW
                )
                mPath.fillType = Path.FillType.INVERSE_EVEN_ODD
            }
        }

        canvas.drawPath(mPath, mSemiBlackPaint)
        // The clip must come before drawColor so that the dimming fill lands only outside the
        // frame.
        canvas.clipPath(this.mPath)
        canvas.drawColor(Color.parseColor("#8c000000"))
    }
}
