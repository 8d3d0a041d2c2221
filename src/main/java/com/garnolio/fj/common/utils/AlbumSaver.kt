/*
 * Saves images into the public Pictures folder. saveImage fetches a remote URL into a Bitmap
 * through Glide on the IO dispatcher, picks a compress format from the MIME type, and hands off to
 * saveBitmap. saveBitmap builds a timestamped file name and calls writeToAlbum on IO, turning any
 * exception into false. writeToAlbum branches on API level: a MediaStore insert with a pending
 * flag on 29 and above, or a direct file write plus a MediaStore record below that. The permission
 * helpers let callers check WRITE_EXTERNAL_STORAGE before saving.
 */
package com.garnolio.fj.common.utils

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 将图片保存到设备相册（Pictures 目录）。
 *
 * 封装掉系统相册目录和权限细节。
 *
 * 设计：
 *  - 图片来源是 URL（远程）时，用 Glide 先下载成 Bitmap，再交给纯 Bitmap 保存逻辑。
 *  - Android 10+ 用 MediaStore + RELATIVE_PATH Pictures/，无需 WRITE_EXTERNAL_STORAGE。
 *  - Android 9 及以下 (API<29) 走旧版外部 Pictures 目录，需要 WRITE_EXTERNAL_STORAGE 运行时权限
 *    （由调用方在 UI 层先检查并申请；本类只做"保存"）。
 *
 * 用法：
 *  ```
 *  val ok = AlbumSaver.saveImage(context, imageUrl)
 *  ```
 */
object AlbumSaver {

    private const val TAG = "AlbumSaver"

    /** 保存到 Pictures/ 下的子目录名 */
    private const val DEFAULT_DIR = "AIChat"

    /** 申请该运行时权限（仅对 API<29 需要；API>=29 不需要也不会检查） */
    const val STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE

    /**
     * 当前 Android 版本是否需要运行时 WRITE_EXTERNAL_STORAGE 权限。
     * Android 10+ (Q, API 29) 起，保存到 Pictures 走 MediaStore，无需该权限。
     */
    fun needStoragePermission(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    /** 当前是否具备保存图片所需权限（不需要权限的 OS 版本直接返回 true） */
    fun hasStoragePermission(context: Context): Boolean {
        // On API 29 and above no permission check runs at all, so this returns true.
        if (!needStoragePermission()) return true
        return ContextCompat.checkSelfPermission(context, STORAGE_PERMISSION) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * 将远程图片 URL 下载并保存到相册。
     *
     * @param imageUrl 远程图片地址
     * @param fileNamePrefix 文件名前缀，保存后文件名为 `<prefix>_<时间戳>.(jpg|png|webp)`
     * @param mimeType 文件格式，决定扩展名和压缩格式；默认 jpg
     * @param dirName 相册子目录（API 29+ 作为 RELATIVE_PATH 的一部分）
     * @return true 保存成功；false 失败
     */
    suspend fun saveImage(
        context: Context,
        imageUrl: String,
        fileNamePrefix: String = "AIChat",
        mimeType: String = "image/jpeg",
        dirName: String = DEFAULT_DIR
    ): Boolean {
        val bitmap = loadBitmap(context, imageUrl)
        // A null Bitmap, from any Glide failure, ends the call before any MediaStore row or file
        // is created.
        if (bitmap == null) {
            LogUtil.e(TAG, "saveImage -> 图片加载失败: $imageUrl")
            return false
        }
        // The match is a case-insensitive substring test: "image/PNG" gives PNG, "image/webp"
        // gives WEBP, and anything else, including an unknown type, falls back to JPEG.
        val format = when {
            mimeType.contains("png", ignoreCase = true) -> Bitmap.CompressFormat.PNG
            mimeType.contains("webp", ignoreCase = true) -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
        return saveBitmap(
            context = context,
            bitmap = bitmap,
            fileNamePrefix = fileNamePrefix,
            mimeType = mimeType,
            dirName = dirName,
            compressFormat = format
        )
    }

    /**
     * 保存一张本地 Bitmap 到相册。
     *
     * @param compressFormat 压缩输出格式
     * @param quality 0-100，仅对 JPEG/WEBP 有意义
     */
    suspend fun saveBitmap(
        context: Context,
        bitmap: Bitmap,
        fileNamePrefix: String = "AIChat",
        mimeType: String = "image/jpeg",
        dirName: String = DEFAULT_DIR,
        compressFormat: Bitmap.CompressFormat = when {
            mimeType.contains("png", ignoreCase = true) -> Bitmap.CompressFormat.PNG
            mimeType.contains("webp", ignoreCase = true) -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        },
        quality: Int = 100
    ): Boolean = withContext(Dispatchers.IO) {
        val fileName = "${fileNamePrefix}_${System.currentTimeMillis()}.${extensionOf(mimeType)}"
        // Any exception thrown while writing is logged and turned into false, so callers only ever
        // see a Boolean.
        runCatching {
            writeToAlbum(context, bitmap, fileName, mimeType, dirName, compressFormat, quality)
        }.onFailure { LogUtil.e(TAG, "saveBitmap error: ${it.message}") }
            .getOrDefault(false).also {
                // Logs the final Boolean with the intended relative path, on failure as well as
                // success.
                LogUtil.d(TAG, "saveBitmap -> $it, file=Pictures/$dirName/$fileName")
            }
    }

    /** 远程 URL → Bitmap（无 Glide transform，原始尺寸） */
    private suspend fun loadBitmap(context: Context, imageUrl: String): Bitmap? =
        withContext(Dispatchers.IO) {
            runCatching {
                // Using applicationContext keeps the request off any Activity lifecycle.
                // submit().get() blocks, which is why this runs on Dispatchers.IO, and any load
                // failure becomes null.
                Glide.with(context.applicationContext)
                    .asBitmap()
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .submit()
                    .get()
            }.getOrNull()
        }

    /** 写入公共相册：API 29+ 走 MediaStore；API<29 走旧版外部目录 */
    private fun writeToAlbum(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        extMimeType: String,
        dirName: String,
        compressFormat: Bitmap.CompressFormat,
        quality: Int
    ): Boolean {
        val resolver = context.contentResolver
        // The branch is chosen by SDK_INT alone, not by whether the permission is held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, extMimeType)
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$dirName")
                // IS_PENDING set to 1 hides the row from other apps while the bytes are still
                // being written.
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: run {
                    LogUtil.e(TAG, "writeToAlbum -> MediaStore insert 返回 null")
                    return false
                }
            val ok = runCatching {
                // If openOutputStream returns null the whole expression is false, the same result
                // as compress returning false.
                resolver.openOutputStream(uri)?.use { os ->
                    bitmap.compress(compressFormat, quality, os)
                } == true
            }.onFailure { LogUtil.e(TAG, "writeToAlbum -> 写入失败: ${it.message}") }
                .getOrDefault(false)
            // A failed write leaves an empty row behind: remove it rather than publish it.
            if (!ok) {
                resolver.delete(uri, null, null)
                return false
            }
            // 清除 pending 标记让相册能扫到
            values.clear()
            // The same ContentValues is reused after clear, so the update touches only the pending
            // flag.
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)
            return ok
        }

        // API < 29：旧版外部目录，需要 WRITE_EXTERNAL_STORAGE 运行时权限
        val picturesDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            dirName
        )
        if (!picturesDir.exists() && !picturesDir.mkdirs()) {
            LogUtil.e(TAG, "writeToAlbum -> 创建目录失败: ${picturesDir.absolutePath}")
            return false
        }
        val target = File(picturesDir, fileName)
        // If compress returns false the partial file is deleted. An exception here instead
        // propagates to the runCatching in saveBitmap.
        if (!FileOutputStream(target).use { bitmap.compress(compressFormat, quality, it) }) {
            target.delete()
            return false
        }
        // 通知 MediaStore 让相册即时可见
        val values = ContentValues().apply {
            // DATA carries the absolute path so the media index points at the file just written.
            // The insert's result is not checked, so the method returns true once the file itself
            // is written.
            put(MediaStore.Images.Media.DATA, target.absolutePath)
            put(MediaStore.Images.Media.MIME_TYPE, extMimeType)
        }
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        return true
    }

    private fun extensionOf(extMimeType: String): String = when {
        // The extension follows the same substring rule as the compress format, so image/png
        // yields .png and anything unmatched yields .jpg.
        extMimeType.contains("png", ignoreCase = true) -> "png"
        extMimeType.contains("webp", ignoreCase = true) -> "webp"
        else -> "jpg"
    }
}
