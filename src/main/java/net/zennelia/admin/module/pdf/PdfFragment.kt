/*
 * Shows a local document inside the fragment using the TBS reader view. The file path comes from
 * the arguments set by newInstance. onViewCreatedMethod builds the temp directory path, initViews
 * adds a full-size TbsReaderView to the container, and initDoc checks that the file exists before
 * displayFile opens it. The type passed to preOpen is the text after the last dot of the file
 * name, and the reader is stopped in onDestroy.
 */
package net.zennelia.admin.module.pdf

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.tencent.smtt.sdk.TbsReaderView
import com.wansir.lib.logger.Logger

import java.io.File

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseFragment

class PdfFragment : BaseFragment(), TbsReaderView.ReaderCallback {
  private var mTbsReaderView: TbsReaderView? = null
  /**
   * Temp folder passed to the reader as tempPath; it is set in onViewCreatedMethod before any
   * document is opened.
   */
  private var tbsReaderTemp : String = ""
  override fun getLayoutId() = R.layout.frag_container
  override fun onViewCreatedMethod(view: View?, savedInstanceState: Bundle?) {
    super.onViewCreatedMethod(view, savedInstanceState)
    val filePath = arguments?.getString("file.path")
    //tbs是自定义的目录，用来存放TBS的缓存文件
    //如：Sdcard/Android/data/<package>/<files>/tbs
    tbsReaderTemp = mContext.getExternalFilesDir(
        "tbs"
    ).toString() + "/TbsReaderTemp"
    // Without a path no reader view is created, so the fragment stays empty.
    if (null != filePath) {
      initViews()
      initDoc(filePath)
    }

  }

  override fun onCallBackAction(
      code: Int?,
      obj1: Any?,
      obj2: Any?
  ) {
    Logger.e("onCallBackAction $code $obj1 $obj2")
  }

  /**
   * 初始化view
   */
  private fun initViews() {
    mTbsReaderView = TbsReaderView(
        activity,
        this
    )
    view!!.findViewById<FrameLayout>(R.id.fl_container)
        .addView(mTbsReaderView, FrameLayout.LayoutParams(-1, -1))
  }

  override fun onDestroy() {
    super.onDestroy()
    mTbsReaderView?.onStop()
  }

  /**
   * 初始化文档
   */
  private fun initDoc(absFilePath: String) {
    val i = absFilePath.lastIndexOf("/")
    val length = absFilePath.length
    // The name keeps its leading slash, so dir + name gives back the original path: /sdcard/a.pdf
    // yields dir /sdcard and name /a.pdf.
    val name = absFilePath.substring(i, length)
    val dir = absFilePath.substring(0, i)
    Logger.e("---substring--- $dir $name")
    val file = File(dir + name)
    if (file.exists()) {
      Logger.d("print pdf 本地存在")
      displayFile(dir, name)
    }
  }

  /**
   * 通过本硬盘,获取并查看文档
   */
  private fun displayFile(filePath: String, fileName: String) {
    val dir = File(tbsReaderTemp)

    if (!dir.exists()) {
      Logger.d("print 准备创建/TbsReaderTemp！！")
      if (!dir.mkdir())
        Logger.d("print 创建/TbsReaderTemp失败！！！！！")
    }
    val bundle = Bundle()
    bundle.putString("filePath", filePath+fileName)
    bundle.putString("tempPath", tbsReaderTemp)
    // A null reader view counts as false, and openFile runs only when preOpen returns true.
    val result = mTbsReaderView?.preOpen(getFileType(fileName), false)?: false
    Logger.d("print 查看文档---$result")
    if (result) {
      mTbsReaderView?.openFile(bundle)
    }
  }

  /**
   * 通过后缀名得到相对应的文件类型
   */
  private fun getFileType(paramString: String): String {
    var str = ""

    if (TextUtils.isEmpty(paramString)) {
      Logger.d("print paramString---->null")
      return str
    }
    Logger.d("print paramString:$paramString")
    // For /a.pdf this yields pdf, while a name without a dot yields an empty type.
    val i = paramString.lastIndexOf('.')
    if (i <= -1) {
      Logger.d("print", "i <= -1")
      return str
    }
    str = paramString.substring(i + 1)
    Logger.d("print paramString.substring(i + 1)------> $str")
    return str
  }


  companion object {
    @JvmStatic
    fun newInstance(filePath: String): Fragment {
      return PdfFragment().apply {
        arguments = Bundle().apply {
          putString("file.path", filePath)
        }
      }
    }
  }


}
