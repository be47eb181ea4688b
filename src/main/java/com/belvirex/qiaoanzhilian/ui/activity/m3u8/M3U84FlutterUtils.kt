/*
 * Downloads up to three HLS playlists and turns each into a local MP4 that a Flutter caller can
 * play, caching the results in a folder named after the MD5 of the first playlist URL.
 * createM3U8File4Flutter reuses that folder when every requested MP4 is already there and
 * non-empty; otherwise download starts one createMp4File job per URL on a shared four-thread pool.
 * Each job fetches and decrypts the segments, merges them into one .ts file and remuxes it with
 * ffmpeg. A shared counter in download holds the caller's result back until every started job has
 * reported.
 */
package com.belvirex.qiaoanzhilian.ui.activity.m3u8

import com.aliyun.iot.aep.sdk.framework.utils.MD5Utils
import com.hdl.m3u8.M3U8InfoManger
import com.hdl.m3u8.bean.M3U8
import com.hdl.m3u8.bean.OnM3U8InfoListener
import com.hdl.m3u8.utils.MUtils
import com.belvirex.encrypt.help.DecryptHelp
import com.belvirex.sdk.logger.LogUtils
import com.yyl.ffmpeg.FFmpegUtils
import java.io.File
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@Deprecated("Use StreamDecryptManager and LocalM3U8ProxyServer")
object M3U84FlutterUtils {
    const val TAG="M3U84FlutterUtils"
    /**
     * Lazily built under the app's files directory, so ResourceManager.mainContext must be set
     * before first use.
     */
    val cloudDir:String by lazy {
        ResourceManager.mainContext.filesDir.absolutePath +
                File.separator +
                "FlutterVideoCache"
    }
    private val executor : ExecutorService by lazy {
        Executors.newScheduledThreadPool(4)
    }
    /**
     * A zero-length file counts as missing, so an empty output is rebuilt on the next request.
     */
    private fun checkFileExist(path:String):Boolean{
        val file = File(path)
        return file.exists() && file.length() > 0
    }
    /**
     * Canonical paths reject segment names that resolve outside dir, e.g. "../x.ts" throws; the
     * returned path is the plain, uncanonicalised join.
     */
    private fun segmentPath(dir:String, name:String):String{
        val base = File(dir).canonicalFile
        val target = File(base, name).canonicalFile
        if (!target.path.startsWith(base.path + File.separator)) {
            throw IllegalArgumentException("Invalid segment name: $name")
        }
        return "$dir${File.separator}${name}"
    }
    /**
     * Runs entirely on the executor and reports through result: null when the playlist index
     * cannot be parsed or any step throws; on success the outcome is left to
     * createMp4FileCallback.
     */
    private fun createMp4File(
        tempDir:String,
        uid:String,
        devicePwd:String,
        m3u8Url:String,
        name:String,
        result: (String?)->Unit
    ){
        val separator = File.separator
        val mp4Path = "$tempDir${separator}${name}.mp4"
        val tempSaveFile = "$tempDir${separator}${name}.ts"
        executor.execute {
            try {
                val tsFile = File(tempSaveFile)
                // Removes a merged file left by an earlier run before it is rebuilt.
                if (tsFile.exists()) tsFile.delete()
                val index = MUtils.parseIndex(m3u8Url)
                if (index != null) {
                    val list = ArrayList<File>()
                    for (i in index.getTsList().indices) {
                        val fileName = index.getTsList()[i].fileName
                        // Every segment is downloaded first; only segments whose name contains the
                        // encryption suffix are then decrypted in place.
                        val createTsFile = DecryptHelp.createTsFile(
                            segmentPath(tempDir, fileName),
                            URL(index.getTsList()[i].file).openStream()
                        )
                        list.add(createTsFile)
                        val encryptionSuffix = M3U8Utils.getInstance().encryptionSuffix
                        if (fileName.contains(encryptionSuffix)) {
                            // 获取时间戳
                            LogUtils.i(TAG,"需要的解密ts, 文件名 = $fileName")
                            val lastIndex 
                                        = fileName.lastIndexOf('-') + 1
                            // Takes the ten characters after the last '-', so a name with fewer
                            // than ten characters there makes substring throw and the whole job
                            // reports null.
                            val tsTime = fileName.substring(lastIndex, lastIndex + 10)
                            val decryptedKey =
                                DecryptHelp.getDecryptedKey(uid, devicePwd, tsTime)
                            DecryptHelp.decryptTsFile(createTsFile.absolutePath, decryptedKey)
                        }
                    }
                    // Segments are merged in playlist order, because list is filled in the same
                    // order as getTsList.
                    MUtils.merge(list, tempSaveFile)
                    // Stream copy only repackages the merged .ts into an MP4 container without
                    // re-encoding, and -y overwrites an old MP4.
                    val command = "ffmpeg -y -i $tempSaveFile" +
                                  " -acodec copy -vcodec copy -f mp4 $mp4Path"
                    FFmpegUtils.getInstance().execffmpeg(
                        command,
                        createMp4FileCallback(
                            result,
                            mp4Path
                        )
                    )
                } else {
                    result(null)
                }
            }catch (e:Exception){
                e.printStackTrace()
                result(null)
            }

        }
    }
    /**
     * result may run at once on the caller's thread for a cache hit, or later on a pool thread
     * after download. The cache-hit call always passes all three paths, even for URLs that were
     * not given.
     */
    fun createM3U8File4Flutter(
        uid:String,
        pwd:String,
        m3u8Url1:String,
        m3u8Url2:String?,
        m3u8Url3:String?,
        result: (String,String,String) -> Unit
    ) {
        val separator = File.separator
        val md5 = MD5Utils.parseMd5(m3u8Url1)
        val tempDir = "$cloudDir$separator$md5"
        val tempDirFile = File(tempDir)
        // An existing folder is only a cache hit if the ball file and the gun files for every
        // non-empty URL pass checkFileExist.
        if (tempDirFile.exists()) {
            val ball = "$tempDir${separator}ball_video.mp4"
            val gun1 = "$tempDir${separator}gun1_video.mp4"
            val gun2 = "$tempDir${separator}gun2_video.mp4"
            var allExist = checkFileExist(ball)
            if (!m3u8Url2.isNullOrEmpty()) {
                if (!checkFileExist(gun1)) allExist = false
            }
            if (!m3u8Url3.isNullOrEmpty()) {
                if (!checkFileExist(gun2)) allExist = false
            }
            if (allExist) {
                result(ball, gun1, gun2)
            } else {
                download(
                    tempDir,
                    uid,
                    pwd,
                    m3u8Url1,
                    m3u8Url2,
                    m3u8Url3,
                    result
                )
            }
        } else {
            tempDirFile.mkdirs()
            download(
                tempDir,
                uid,
                pwd,
                m3u8Url1,
                m3u8Url2,
                m3u8Url3,
                result
            )
        }
    }

    /**
     * Each file name decides which result slot a finished path fills; a failed job leaves its slot
     * as "".
     */
    private fun download(
        dir:String,
        uid:String,
        pwd:String,
        m3u8Url1:String,
        m3u8Url2:String?,
        m3u8Url3:String?,
        result: (String, String, String) -> Unit
    ){
        var listenerCount = 1
        var finishCount = 0
        var ball: String? = null
        var gun1: String? = null
        var gun2: String? = null
        // Guards the counters and slots, because jobs finish on different pool threads.
        val lock = Any()
        // Collects the converted files and reports once every started conversion has finished
        val downloadListener: (String?) -> Unit = { mp4Path ->
            synchronized(lock) {
                finishCount++
                if (mp4Path != null) {
                    when {
                        mp4Path.endsWith("ball_video.mp4") -> ball = mp4Path
                        mp4Path.endsWith("gun1_video.mp4") -> gun1 = mp4Path
                        mp4Path.endsWith("gun2_video.mp4") -> gun2 = mp4Path
                    }
                }
                // Example: with m3u8Url2 set and m3u8Url3 empty, listenerCount is 2, so result
                // fires after the second callback and gun2 is "".
                if (finishCount == listenerCount) {
                    result(ball ?: "", gun1 ?: "", gun2 ?: "")
                }
            }
        }
        // The count is fixed before any job is started, so an early finisher cannot see
        // finishCount equal a count that will still grow.
        if (!m3u8Url2.isNullOrEmpty()) {
            listenerCount++
        }
        if (!m3u8Url3.isNullOrEmpty()) {
            listenerCount++
        }
        createMp4File(dir, uid, pwd, m3u8Url1, "ball_video", downloadListener)
        if (!m3u8Url2.isNullOrEmpty()) {
            createMp4File(dir, uid, pwd, m3u8Url2, "gun1_video", downloadListener)
        }
        if (!m3u8Url3.isNullOrEmpty()) {
            createMp4File(dir, uid, pwd, m3u8Url3, "gun2_video", downloadListener)
        }
    }

    /**
     * Answers asynchronously: true only when the first segment's name contains the encryption
     * suffix; a load error or an empty list gives false.
     */
    fun isEncrypt(
        url:String,
        listener:(Boolean)->Unit
    ){
        M3U8InfoManger.getInstance().getM3U8Info(url, object : OnM3U8InfoListener {
            override fun onStart() {}
            override fun onSuccess(m3u8: M3U8?) {
                val tsList = m3u8?.tsList
                listener(
                    !tsList.isNullOrEmpty() &&
                            tsList[0].fileName.contains(M3U8Utils.getInstance().encryptionSuffix)
                )
            }
            override fun onError(errorMsg: Throwable) {
                listener(false)
            }
        })
    }
}
