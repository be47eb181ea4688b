/*
 * Each camera result is turned into a JPEG in the cache directory and goes through two cloud steps
 * in order: getFaceUploadUrl gives an address and an object key, then UploadUtils sends the file
 * to that address. Only a finished upload moves on to FaceCreateActivity. Every failure goes
 * through fail(), which clears the loading state and closes the screen, so no path leaves the
 * screen open after a result.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.face

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import com.belvirex.lib_common_ui.toast.ToastUtil
import com.belvirex.qiaoanzhilian.R
import com.belvirex.qiaoanzhilian.RxUtils
import com.belvirex.qiaoanzhilian.ali.view.BelvirexKtBaseActivity
import com.belvirex.sdk.http.UploadUtils
import com.belvirex.sdk.http.listener.UploadListener
import java.io.File
import java.io.FileOutputStream

/**
 * Adds a known face: the camera takes the photo, which is uploaded to the address the cloud gives;
 * then the face gets its name on FaceCreateActivity. Leaving the camera closes the screen.
 */
class FaceAddActivity : BelvirexKtBaseActivity() {

    /**
     * Empty when the extra is missing; it is sent as is to getFaceUploadUrl and
     * FaceCreateActivity.
     */
    private var deviceId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        deviceId = intent.getStringExtra("deviceId") ?: ""
        // Only on first creation, so a recreated screen does not open a second camera while the
        // first one's result is still to come.
        if (savedInstanceState == null) {
            // Starting the capture throws when no app handles ACTION_IMAGE_CAPTURE; the screen
            // then closes with a toast.
            try {
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO)
            } catch (e: Exception) {
                ToastUtil.showShort(R.string.str_unopened_camera)
                finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of other requests are ignored.
        if (requestCode != REQUEST_TAKE_PHOTO) return
        @Suppress("DEPRECATION")
        val photo = data?.extras?.get("data") as? Bitmap
        // A cancelled camera or a missing bitmap closes the screen with no message.
        if (resultCode != RESULT_OK || photo == null) {
            finish()
            return
        }
        // The timestamp gives each photo its own file name, which is also the file_name of the
        // upload-address request.
        val file = File(cacheDir, "face_${System.currentTimeMillis()}.jpg")
        // use closes the stream even if compress throws.
        FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        upload(file)
    }

    private fun upload(file: File) {
        showLoading()
        FacesManager.getFaceUploadUrl(this, deviceId, file.name, object : RxUtils.RequestResultListener<FacesManager.FaceUploadUrl> {
            override fun onSuccess(result: FacesManager.FaceUploadUrl?) {
                val url = result?.upload_url
                val objectKey = result?.object_key
                // Both the address and the key are needed, because the key is what
                // FaceCreateActivity later adds the face with.
                if (url.isNullOrEmpty() || objectKey.isNullOrEmpty()) {
                    fail()
                    return
                }
                UploadUtils.uploadFile(this@FaceAddActivity, url, file.path, object : UploadListener {
                    override fun onProgress(progress: Int) {}

                    override fun onSuccess() {
                        dismissLoading()
                        // Loading is cleared before the screen is handed over; the local path goes
                        // along with the key.
                        FaceCreateActivity.start(this@FaceAddActivity, deviceId, objectKey, file.path)
                        finish()
                    }

                    override fun onError(throwable: Throwable?) = fail()
                })
            }

            override fun onFailure(statusId: String?, msg: String?) = fail()

            override fun onError(error: Throwable?) = fail()
        })
    }

    private fun fail() {
        dismissLoading()
        ToastUtil.showShort(R.string.face_add_fail)
        finish()
    }

    companion object {
        /**
         * Tells the camera's result apart from the results of any other request in
         * onActivityResult.
         */
        private const val REQUEST_TAKE_PHOTO = 1

        @JvmStatic
        fun start(context: Context, deviceId: String, buzSn: String) {
            context.startActivity(Intent(context, FaceAddActivity::class.java)
                .putExtra("deviceId", deviceId)
                .putExtra("buzSn", buzSn))
        }
    }
}
