package ru.garnetix.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import ru.garnetix.Garnetix

/**
 * Turns picked content into files that can be uploaded.
 */
object FileUtils {

    /**
     * The path of a file with the content of uri. A file uri gives its own path; other content is
     * copied into the cache directory under its display name. A missing or unreadable uri gives "".
     */
    @JvmStatic
    fun getPath(context: Context?, uri: Uri?): String {
        if (uri == null) return ""
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        val resolver = (context ?: Garnetix.appContext).contentResolver
        val file = File((context ?: Garnetix.appContext).cacheDir, "${ColorUtils.createRandomID()}_${getName(resolver, uri)}")
        return try {
            val input = resolver.openInputStream(uri) ?: return ""
            input.use { source -> FileOutputStream(file).use { source.copyTo(it) } }
            file.absolutePath
        } catch (e: IOException) {
            ""
        }
    }

    private fun getName(resolver: ContentResolver, uri: Uri): String {
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getString(0)
        }
        return uri.lastPathSegment?.substringAfterLast('/') ?: "file"
    }
}
