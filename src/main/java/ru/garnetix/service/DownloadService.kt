/*
 * Downloads the file named by a ServerImage extra through the shared OkHttp client. It buffers the
 * whole body in memory while updating a progress notification, then writes it to a new file in the
 * public Downloads directory and posts a notification that opens it through FileProvider. Control
 * runs from onHandleIntent to load, which calls postProgress per chunk, then finishPost, which
 * calls getDirectory. serverImage is set in onHandleIntent and read later. builder and
 * notificationManager are assigned only in postProgress, so it must run before finishPost. Every
 * post uses notification id 45 and replaces the one before it.
 */
package ru.garnetix.service

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import okhttp3.Request
import ru.garnetix.Garnetix
import ru.garnetix.R
import ru.garnetix.migration.data.network.RetrofitManager
import ru.garnetix.migration.entity.ServerImage

class DownloadService : IntentService("DownloadService") {

  private var url: URL? = null
  private var serverImage: ServerImage? = null

  private lateinit var builder: NotificationCompat.Builder
  private lateinit var notificationManager: NotificationManager

  /**
   * Creates a new empty file, not a directory, named from fileName plus a generated part. The
   * empty suffix adds no extension. Prefixes shorter than three characters throw
   * IllegalArgumentException, which gives null.
   */
  private fun getDirectory(): File? {
    val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    var directory: File? = null
    try {
      val prefix: String = serverImage?.fileName ?: ""
      val suffix = ""

      directory = File.createTempFile(prefix, suffix, path)
    } catch (e: IOException) {
      e.printStackTrace()
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
    }
    return directory
  }

  override fun onHandleIntent(intent: Intent?) {
    serverImage = intent?.getParcelableExtra("file")

    var inputStream: InputStream? = null
    try {
      // A missing link makes URL throw MalformedURLException, an IOException, which the catch
      // below handles.
      url = URL(serverImage?.link)
      val response = RetrofitManager.okHttpClient
          .newCall(Request.Builder()
              .url(url!!)
              .build())
          .execute()
      // The response stays open until load has read the stream, and is closed afterwards.
      response.use {
        if (response.code == 200) {
          // An unknown length comes back as -1, so load returns without writing or notifying.
          val length: Long = response.body?.contentLength() ?: 0
          val contentType: String? = response.body?.contentType()?.toString()
          inputStream = response.body?.byteStream()
          load(length, inputStream, contentType)
        }
      }
    } catch (e: IOException) {
      e.printStackTrace()
    }
  }

  @Throws(IOException::class)
  fun load(length: Long, inputStream: InputStream?, contentType: String?) {
    // The whole body must fit in an Int-sized count.
    if (length <= 0 || length > Int.MAX_VALUE) return
    val total = length.toInt()
    val data = ByteArrayOutputStream()

    val tmp = ByteArray(1024)
    var i = 0
    var loaded = 0
    if (inputStream != null) {
      // Each read asks for at most the bytes still missing, so a total of 2500 reads 1024, 1024
      // and 452 and stops. A return of -1 ends the loop early.
      while (loaded < total && inputStream.read(tmp, 0, minOf(tmp.size, total - loaded))
          .also { i = it } >= 0) {
        data.write(tmp, 0, i)
        loaded += i
        postProgress(loaded, total)
      }
      inputStream.close()
    }

    // Marks the bar full even after a short read, and makes sure builder is set before finishPost
    // uses it.
    postProgress(total, total)
    finishPost(data.toByteArray(), contentType)
  }

  private fun finishPost(data: ByteArray, contentType: String?) {
    val target = Intent(Intent.ACTION_VIEW)
    target.addCategory(Intent.CATEGORY_DEFAULT)
    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    try {
      val directory = getDirectory()
      // Without a file, the error notification opens the bare VIEW intent, which has no data.
      if (directory == null) {

        builder.setContentTitle(Garnetix.getStr(R.string.error_loading))
        val intent = PendingIntent.getActivity(
            Garnetix.appContext,
            0,
            target,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
        )

        builder.setContentIntent(intent)
        notificationManager.notify(45, builder.build())
        return
      }
      val fout = FileOutputStream(directory)
      fout.use { it.write(data) }
      target.setDataAndType(
          FileProvider.getUriForFile(Garnetix.appContext, "${Garnetix.appContext.packageName}.files", directory),
          contentType
      )
      builder.setContentTitle(Garnetix.getStr(R.string.loading_is_completed))

      val intent: PendingIntent = PendingIntent.getActivity(
          Garnetix.appContext,
          0,
          target,
          PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
      )

      builder.setContentIntent(intent)
      notificationManager.notify(45, builder.build())
    } catch (e: FileNotFoundException) {
      e.printStackTrace()
    } catch (e: IOException) {
      e.printStackTrace()
    }
  }

  private fun postProgress(progress: Int, max: Int) {
    val channelId = "garnetix_business_02"
    // Only a progress value of exactly 1 asks for high importance. An existing channel keeps the
    // importance it was created with.
    val channelImportance =
      if (progress == 1) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
    val channel = NotificationChannel(channelId, "garnetix_business_download_channel", channelImportance)

    // Assigned on every call; finishPost relies on this field being set.
    notificationManager = Garnetix.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    notificationManager.createNotificationChannel(channel)
    builder = NotificationCompat.Builder(Garnetix.appContext, channel.id)
        .apply {
          setProgress(max, progress, false)
          setContentText(serverImage?.fileName)
        }
        .setContentTitle(Garnetix.getStr(R.string.file_loading))
        .setSmallIcon(R.drawable.ic_file_download)
        .setAutoCancel(true)

    notificationManager.notify(45, builder.build())
  }
}
