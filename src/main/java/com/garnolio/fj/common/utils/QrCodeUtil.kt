/*
 * Renders text as a QR code bitmap. ZXing encodes the content into a bit matrix at the requested
 * size, using UTF-8 and a one-module margin. Each set bit becomes a black pixel and each clear bit
 * a white one. Empty content, a non-positive size or an exception during encoding yields null.
 */
package com.garnolio.fj.common.utils

import android.graphics.Bitmap

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QrCodeUtil {

    /**
     * 生成方形二维码快捷方法, [content] 生成二维码的内容, [sizePx] 二维码图片的宽/高, 单位px
     */
    fun createQrCode(content: String, sizePx: Int): Bitmap? {
        return createQrCode(content, sizePx, sizePx)
    }

    /**
     * 生成二维码位图

     * @param content    字符串内容
     * @param widthPx    位图宽
     * @param heightPx   位图高
     */
    fun createQrCode(content: String, widthPx: Int, heightPx: Int): Bitmap? {
        // Rejects bad input before encoding, so callers must handle a null bitmap for empty text
        // or a zero size.
        if (content.isEmpty() || widthPx <= 0 || heightPx <= 0) {
            return null
        }

        val hints: MutableMap<EncodeHintType, Any> = HashMap()
        //设置二维码内容的编码
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
        //设置外边框的空白区域宽度
        hints[EncodeHintType.MARGIN] = 1
        try {
            val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPx, heightPx, hints)
            // Row-major buffer: with widthPx 200, the pixel at x 3, y 2 sits at index 2 * 200 + 3
            // = 403.
            val pixels = IntArray(widthPx * heightPx)
            for (y in 0 until heightPx) {
                for (x in 0 until widthPx) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPx + x] = 0xff000000.toInt()
                    } else {
                        pixels[y * widthPx + x] = 0xffffffff.toInt()
                    }
                }
            }
            val bitmap = Bitmap.createBitmap(widthPx, heightPx, Bitmap.Config.RGB_565)

            // Stride widthPx matches the row length used to fill the buffer, so rows land
            // unshifted.
            bitmap.setPixels(pixels, 0, widthPx, 0, 0, widthPx, heightPx)

            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
