package com.nortevio.hxchat.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.support.v4.content.ContextCompat
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * Cuts a loaded image to the shape of a drawable (a chat bubble), so pictures sit in the same
 * bubble as text: the mask is stretched over the whole image and only its opaque part keeps the
 * image.
 */
class MaskTransformation(context: Context, private val maskId: Int) : BitmapTransformation(context) {
    private val context = context.applicationContext

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
                ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val mask = ContextCompat.getDrawable(context, maskId)
        mask.setBounds(0, 0, width, height)
        mask.draw(canvas)
        val paint = Paint()
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        return result
    }

    override fun getId() = "MaskTransformation(maskId=$maskId)"
}
