/*
 * Keeps a downloaded skin pack on disk and applies its images and colours to views. A zip is
 * fetched into the cache and unpacked under SkinResource. Each theme has its own folder
 * skin/<theme>/, which holds images plus resource.txt, whose key=value lines fill dataMap.
 * localTheme picks the folder, so changeLocalTheme or checkSkin must run before the colour
 * setters, which read only dataMap. Callers share one instance and its mutable theme and map.
 */
package com.pellatro.Go.adventure.manager

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.c0
import com.blankj.utilcode.util.c1
import com.blankj.utilcode.util.x1
import com.bumptech.glide.Glide
import com.pellatro.Go.adventure.constant.AppConstants
import com.pellatro.Go.adventure.utils.ConfigUtils
import org.cocos2dx.javascript.network.downlond.DownloadListener
import org.cocos2dx.javascript.network.downlond.FileDownload
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class SkinResourceManager {

    var zipFilePath = ""
    var unZipFilePath = ""

    //配置文件
    var configFilePath = ""

    var localTheme = "black"
    var dataMap: MutableMap<String, String> = mutableMapOf()

    init {
        zipFilePath = AppConstants.CACHAPATH + File.separator + "skin.zip"
        unZipFilePath = AppConstants.CACHAPATH + File.separator + "SkinResource"
    }

    companion object {
        /**
         * Created on first use, without locking between threads.
         */
        val instance by lazy(LazyThreadSafetyMode.NONE) { SkinResourceManager() }
    }

    fun changeLocalTheme(theme: String) {
        localTheme = theme
        readConfig()
    }
    fun checkSkin() {

        // Downloads when the value read under key_skin_code, defaulting to 0, is below
        // ConfigUtils.getSkinCode(), or when the current theme has no resource.txt.
        if (c1.c().a("key_skin_code", 0) < ConfigUtils.getSkinCode() || !hasSkin()) {
            down("https://oss.appcdn.example/static/zip/skin.zip")
        }
        // Runs as soon as down returns and loads whatever config is on disk then; unZip reloads it
        // after a finished download.
        readConfig()
    }

    //下载更新资源
    fun down(url: String) {
        FileDownload.down(url, zipFilePath, object : DownloadListener {
            override fun onStart() {
            }

            // Only a finished download is unpacked; a failure leaves the old files in place.
            override fun onFinish(s1: String?) {
                unZip(zipFilePath)
            }

            override fun onFail(s1: String?) {
            }

            override fun onProgress(i: Int) {

            }
        })
    }

    //获取缓存目录
    fun getBasePath(): String {
        // With theme black this gives CACHAPATH/SkinResource/skin/black/, ending in a separator so
        // file names can be appended.
        return unZipFilePath + File.separator +  "skin"+ File.separator + localTheme + File.separator
    }


    //获取配置文件路径
    fun getConfigPath(): String {
        configFilePath = getBasePath() + "resource.txt"
        return configFilePath
    }

    /**
     * Returns 0 for a missing or empty value; Color.parseColor throws on a malformed one.
     */
    fun getColor(textColor:String): Int {
        val textColor= dataMap[textColor]
        if (textColor == null || textColor.isEmpty()) {
            return 0
        }
        return Color.parseColor(textColor)
    }
    //获取资源文件路径
    fun getResourceFilePath(name:String): String {
        return getBasePath() + name
    }

    fun getDrawable(resourceName: String): Drawable {
        val imgFile = File(getResourceFilePath(resourceName))
        // Throws if the file is missing or can't be decoded, because createFromPath then returns
        // null.
        return Drawable.createFromPath(getResourceFilePath(resourceName))!!
    }
    //设置图标
    fun setImageViewSrc(imageView: ImageView, resourceName: String) {
        val imgFile = File(getResourceFilePath(resourceName))
        if (!imgFile.exists()) {
            return
        }
        Glide.with(imageView.context).load(imgFile).into(imageView)
    }

    //设置背景图
    fun setBackGroundImg(view: View, resourceName: String) {
        val imgFile = File(getResourceFilePath(resourceName))
        // A missing or undecodable file leaves the current background.
        val drawable = Drawable.createFromPath(getResourceFilePath(resourceName))
        if (drawable == null) {
            return
        }

        view.background = drawable
    }

    //设置字体颜色
    fun setTextColor(textView: TextView, textColor: String) {
        val textColor= dataMap[textColor]
        if (textColor == null || textColor.isEmpty()) {
            return
        }
        textView.setTextColor(Color.parseColor(textColor))
    }


    //检查本地是否有资源
    fun hasSkin(): Boolean {
        if (localTheme.isEmpty()) {
            return false
        }

        val file = File(getConfigPath())
        return file.exists()
    }

    fun setBackGroundColors(view: View, vararg resourceName: String) {
        // The view's background must already be a GradientDrawable, or the cast throws.
        val bgShape = view.background as GradientDrawable
        val resourceColors = mutableListOf<Int>()
        for (key in resourceName) {
            val resourceText = dataMap[key]
            if (resourceText == null || resourceText.isEmpty()) {
                continue
            }
            resourceColors.add(Color.parseColor(resourceText))
        }
        // Two or more colours become a gradient and exactly one becomes a solid fill; unknown or
        // empty keys are skipped, and with none the shape is unchanged.
        if (resourceColors.size >= 2) {
            val intArray = resourceColors.toIntArray()
            bgShape.colors = intArray
        }
        if (resourceColors.size == 1) {
            bgShape.setColor(resourceColors[0])
        }
    }

    fun readConfig() {
        val file = File(getConfigPath())
        // With no config the old dataMap is kept, so switching to a theme without files keeps the
        // previous colours.
        if (!file.exists()) {
            return
        }

        val fis = FileInputStream(file)
        val br = BufferedReader(InputStreamReader(fis))

        var line: String?

        try {
            dataMap.clear()
            while (br.readLine().also { line = it } != null) {
                println(line)
                val split = line?.split("=")
                // For example, title=#FFFFFF maps title to #FFFFFF. A line without = throws, and
                // the catch stops reading with the entries loaded so far; text after a second = is
                // dropped.
                dataMap[split!![0]] = split[1]
            }
        } catch (e: Exception) {
        }
        br.close()
    }

    //更新资源
    fun unZip(filePath: String) {
        c0.d(unZipFilePath)
        x1.a(filePath, unZipFilePath)
        c0.d(filePath)
        // Passes the current skin code under key_skin_code, the key checkSkin compares before
        // downloading.
        c1.c().b("key_skin_code",ConfigUtils.getSkinCode())
        readConfig()
    }
}
