/*
 * Uploads one or more local files to the server through the view model's query executor, and
 * reports the collected server images once every file has either succeeded or failed. upload walks
 * the paths, shrinks decodable images that exceed 1024 px on either side into a cache file, and
 * sends each file as a multipart part. loadFile's success branch and onError both advance the
 * shared loadedCount, so progress and completion count failures too. Call setLoadingWrapper before
 * upload so the wrapper gets onCreate with the total before any progress.
 */
package ru.garnetix.migration.data.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import io.reactivex.functions.Consumer

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.common.core.BaseView
import ru.garnetix.migration.common.core.BaseViewModel
import ru.garnetix.migration.entity.ServerImage
import ru.garnetix.migration.entity.retrofit.response.FileResponse
import ru.garnetix.migration.util.BitmapUtil
import ru.garnetix.util.ColorUtils

/**
 * Класс загрузки фото/файлов на сервер с выдачей результата

 */

class FileLoader {
    /**
     * Its size is the total that loadedCount has to reach before completion is reported.
     */
    private var filePaths = ArrayList<String>()
    private var viewModel: BaseViewModel<out BaseView>
    /**
     * Counts finished files, both successful and failed, and is never reset, so one instance
     * serves a single upload run.
     */
    private var loadedCount = 0
    /**
     * Created on the first successful response, so a run with no successes hands the listener a
     * new empty list.
     */
    private var uploadedImages: ArrayList<ServerImage>? = null
    private var loadingListener: FilesLoadingListener? = null
    private var loadingWrapper: LoadingCallback? = null

    constructor(filePath: String, loadingListener: FilesLoadingListener? = null, viewModel: BaseViewModel<out BaseView>) {
        this.viewModel = viewModel
        filePaths.add(filePath)
        this.loadingListener = loadingListener
    }

    constructor(files: List<String>, loadingListener: FilesLoadingListener? = null, viewModel: BaseViewModel<out BaseView>) {
        this.viewModel = viewModel
        // The cast throws ClassCastException if the caller's list is not an ArrayList.
        filePaths = files as ArrayList<String>
        this.loadingListener = loadingListener
    }

    fun setLoadingWrapper(loadingWrapper: LoadingCallback?) {
        this.loadingWrapper = loadingWrapper
        // onCreate receives the total number of paths.
        loadingWrapper?.onCreate(filePaths.size)
    }

    fun upload(cloudUrl: String?) {
        // A null base URL makes the call a no-op, and no callback fires.
        if (cloudUrl == null) return

        // With no paths the count could never reach the total, so the wrapper is closed and a
        // toast is shown here instead, and the listener is not called.
        if (filePaths.isEmpty()) {
            loadingWrapper?.let { loadingWrapper?.onDestroy() }
            Garnetix.showToast(R.string.error_chat_attach_file)
            return
        }
        //максимальная сторона изображения в пикселях
        val maxSize = 1024
        for (filePath in filePaths) {

            val bitmap = BitmapFactory.decodeFile(filePath)
            if (bitmap != null) {
                val width = bitmap.width
                val height = bitmap.height
                var newWidth = maxSize
                var newHeight = maxSize
                val file: File?
                if (width > maxSize || height > maxSize) {

                    // Example: 3000x2000 gives ratio 1.5, so the width stays 1024 and the height
                    // becomes 682. For 2000x3000 the ratio is about 0.667, so the height stays
                    // 1024 and the width becomes 682. A square image over the limit becomes
                    // 1024x1024.
                    val ratio = width.toFloat() / height
                    if (ratio > 1) {
                        newHeight = (newWidth / ratio).toInt()
                    } else {
                        newWidth = (newHeight * ratio).toInt()
                    }
                    val format: String
                    // The name is checked for ".png" anywhere in it, and everything else is saved
                    // as JPEG. The uppercase string must match a Bitmap.CompressFormat constant
                    // for valueOf, and its lowercase form becomes the cache file extension.
                    format = if (filePath.contains(".png"))
                        "PNG"
                    else
                        "JPEG"
                    file = File(
                            Garnetix.appContext.cacheDir,
                            "${ColorUtils.createRandomID()}_garnetix.${format.toLowerCase(Locale.getDefault())}"
                    )

                    try {
                        val bmp = BitmapUtil.getNormalOriented(
                                filePath,
                                Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
                        )

                        // The scaled and reoriented bitmap is written at quality 100.
                        val out = BufferedOutputStream(FileOutputStream(file))
                        bmp?.compress(Bitmap.CompressFormat.valueOf(format), 100, out)

                        out.close()
                    } catch (e: IOException) {
                        // A failed write counts this file as finished through onError and skips
                        // its upload, so the total can still be reached.
                        e.printStackTrace()
                        onError()
                        continue
                    }


                } else {
                    // Images within the limit are sent as the original file, unchanged.
                    file = File(filePath)
                }

                // The base URL and "upload" are joined with no separator.
                loadFile("${cloudUrl}upload", createFileEntity(file))
            } else {
                // Files that do not decode as a bitmap are uploaded as they are.
                loadFile("${cloudUrl}upload", createFileEntity(File(filePath)))
            }
        }
    }

    private fun loadFile(url: String, file: MultipartBody.Part) {
        // uploadedImages grows in the order the responses are handled, which need not follow the
        // order of filePaths.
        viewModel.executeQuery(viewModel
                .repository.apiLoadFile(url, file),
                Consumer<FileResponse> { serverFile ->
                    if (serverFile.isError) {
                        // A response flagged as an error counts as a finished file, and its error
                        // is then passed to the view model.
                        onError()
                        viewModel.onError(serverFile.error)
                    } else {
                        if (uploadedImages == null)
                            uploadedImages = ArrayList()
                        uploadedImages?.add(serverFile.data)
                        loadedCount++

                        loadingWrapper?.let { loadingWrapper?.onProgress(loadedCount, filePaths.size) }

                        // Completion fires only when the count exactly equals the number of paths.
                        if (filePaths.size == loadedCount) {
                            loadingWrapper?.let { loadingWrapper?.onDestroy() }
                            loadingListener?.onFilesLoaded(uploadedImages ?: ArrayList())
                        }
                    }
                }, Consumer {
            onError()
            viewModel.onError(it)
        })
    }

    private fun createFileEntity(file: File): MultipartBody.Part {
        // Every file is sent as text/plain, whatever its content, under the form field "file" with
        // the file's own name.
        val requestFile = RequestBody.create("text/plain".toMediaTypeOrNull(), file)
        val body = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.name, requestFile)
                .build()

        // The body is built only to produce this single part, which Retrofit's @Part parameter
        // then takes.
        return body.parts[0]
    }

    /**
     * Marks one file as failed. If it was the last outstanding file, it reports the images that
     * did succeed.
     */
    fun onError() {
        loadedCount++
        loadingWrapper?.let { loadingWrapper?.onProgress(loadedCount, filePaths.size) }

        if (filePaths.size == loadedCount) {
            loadingWrapper?.let { loadingWrapper?.onDestroy() }
            loadingListener?.onFilesLoaded(uploadedImages ?: ArrayList())
        }
    }

    interface FilesLoadingListener {
        /**
         * Receives the successfully uploaded images once every path is finished.
         */
        fun onFilesLoaded(images: ArrayList<ServerImage>)
    }

    /**
     * Progress hooks: onCreate gets the total, onProgress gets the finished count and the total,
     * and onDestroy is called on completion or on an empty path list.
     */
    interface LoadingCallback {
        fun onCreate(max: Int)
        fun onProgress(current: Int, max: Int)
        fun onDestroy()
    }
}
