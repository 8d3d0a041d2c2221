package com.garnolio.fj.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.garnolio.fj.R
import com.garnolio.fj.common.utils.AlbumSaver
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.ToastUtil
import kotlinx.coroutines.launch

/**
 * A chat message's picture, [url], with a button that saves it to the album. Where saving needs the
 * storage permission it is asked for first, and the save waits for the answer, which the activity
 * passes on to [onStoragePermissionResult].
 */
class ChatPictureDialog(private val activity: Activity, val url: String) : Dialog(activity) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_chat_picture)
        GlideUtil.loadImage(activity, url, requireViewById<ImageView>(R.id.pictureImage))
        requireViewById<View>(R.id.pictureClose).setOnClickListener { dismiss() }
        requireViewById<View>(R.id.pictureSave).setOnClickListener {
            if (AlbumSaver.hasStoragePermission(activity)) {
                save()
            } else {
                pending = this
                ActivityCompat.requestPermissions(activity, arrayOf(AlbumSaver.STORAGE_PERMISSION), REQUEST_CODE_STORAGE)
            }
        }
    }

    private fun save() {
        val owner = activity as? LifecycleOwner ?: return
        owner.lifecycleScope.launch {
            val ok = AlbumSaver.saveImage(activity, url, "chat_picture")
            ToastUtil.showMessage(if (ok) R.string.chat_picture_saved else R.string.chat_picture_save_failed)
        }
    }

    companion object {
        private const val REQUEST_CODE_STORAGE = 1002

        /** The dialog whose save waits for the permission. */
        private var pending: ChatPictureDialog? = null

        /** A permission answer; only this dialog's request code is taken. */
        fun onStoragePermissionResult(requestCode: Int, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE_STORAGE) return
            val dialog = pending ?: return
            pending = null
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                dialog.save()
            } else {
                ToastUtil.showMessage(R.string.chat_picture_need_permission)
            }
        }
    }
}
