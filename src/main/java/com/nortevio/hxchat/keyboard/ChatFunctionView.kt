/*
 * Bottom panel of chat functions, shown as a grid of icons that start gallery picking or camera
 * capture through the host fragment. A click is mapped from grid position to drawable id, and that
 * id picks the action. takePhoto stores the target file and its URI in fields before launching the
 * camera. onActivityResult later reads those fields back, so the capture result must arrive on the
 * same instance. Gallery results are resolved to a file path by getRealPathFromURI and compressed
 * into the cache directory.
 */
package com.nortevio.hxchat.keyboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.RelativeLayout

import com.nortevio.hxchat.R
import com.nortevio.hxchat.tools.toast
import com.nortevio.image.file.selector.ImageCompressHelper

import java.io.File

/**
 * Activities are started through the fragment so that results come back under its request codes.
 */
class ChatFunctionView @JvmOverloads constructor(context: Context, val fragment: Fragment) : RelativeLayout(context) {
    /**
     * Inflating with this as root attaches the layout to this view, so gv_apps is looked up inside
     * it.
     */
    private var view: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.view_chat_funtion, this)
    /**
     * Set by takePhoto; the camera branch of onActivityResult reads the URI built from it.
     */
    private var output: File? = null
    private var imageUri: Uri? = null

    /**
     * Property initializers run in declaration order before this block, so view is already
     * inflated when init() runs.
     */
    init {
        init()
    }

    private fun init() {
        val gridView = view.findViewById<View>(R.id.gv_apps) as GridView
        val functions: MutableList<Pair<Int, String>> = mutableListOf()

        // List order is grid order; the click handler maps position back to the drawable id, which
        // selects the action.
        functions.add(R.drawable.icon_photo to "图片")
        functions.add(R.drawable.icon_camera to "拍照")

        val adapter = ChatFunctionAdapter(context, functions)
        gridView.adapter = adapter
        gridView.onItemClickListener =
                object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        val intValue = functions[position].first
                        if (intValue == R.drawable.icon_photo) {
                            choosePhoto()
                        } else if (intValue == R.drawable.icon_camera) {
                            takePhoto()
                        } else if (intValue == R.drawable.icon_fun_file) {
                            chooseFile()
                        }
                    }
                }
    }

    private fun takePhoto() {
        // The folder is created when missing; mkdir makes only this last level.
        val mySdCardPath = File(Environment.getExternalStorageDirectory(), "拍照")
        if (!mySdCardPath.exists()) {
            mySdCardPath.mkdir()
        }
        // The name comes from the current millisecond time, e.g. 1234 gives "1234.jpg".
        output = File(mySdCardPath, "${System.currentTimeMillis()}.jpg")
        try {
            // Any existing file of that name is replaced by a new empty one; failures are only
            // printed, and the URI is still built.
            if (output!!.exists()) {
                output!!.delete()
            }
            output!!.createNewFile()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        imageUri = Uri.fromFile(output)
        val openCameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //指定照片保存路径（SD卡）
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        // CROP_PHOTO is the request code that onActivityResult treats as a camera capture.
        fragment.startActivityForResult(openCameraIntent, CROP_PHOTO)
    }

    private fun choosePhoto() {
        // The picked image comes back as a content URI in the result intent's data.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        fragment.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
    }

    private fun chooseFile() {
    }

    override fun onActivityResult(req: Int, res: Int, data: Intent?) {
        // Cancelled or failed results are only logged.
        if (res == Activity.RESULT_OK) {
            if (req == CROP_PHOTO) { // 拍照
                try {
                    // The path comes from the URI saved by takePhoto, not from data, and is used
                    // as both source and target, so the compressed output overwrites the captured
                    // file; exceptions are ignored.
                    val path = imageUri?.path
                    ImageCompressHelper.compressImageFile(path, path, 1500, 1500, 80)
                } catch (e: Exception) {
                }
            } else if (req == REQUEST_CODE_PICK_IMAGE) {// 读取相册的图片
                try {
                    // A null or unresolvable URI yields a null path; the original picture is left
                    // untouched and the output goes to a new timestamp-named file in the cache
                    // directory.
                    val path = getRealPathFromURI(data?.data)
                    val target = File(context.cacheDir, "${System.currentTimeMillis()}.jpg").absolutePath
                    ImageCompressHelper.compressImageFile(path, target, 1500, 1500, 80)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Log.d("rance", e.message)
                }
            } else if (req == REQUEST_CODE_PICK_FILE) {
            }
        } else {
            Log.e("rance", "失败")
        }
    }

    private fun postEvent(content: String? = null, type: String? = null, newsId: String? = null) {
    }

    /**
     * 通过URI获取文件的绝对路径
     */
    private fun getRealPathFromURI(contentUri: Uri?): String? {
        // Stays null for a null URI, so that case returns null without a toast.
        var imagePath: String? = null
        if (contentUri != null) {
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = fragment.activity.contentResolver
                    .query(contentUri, filePathColumn, null, null, null)
            //查询数据，返回cursor
            if (cursor == null || !cursor.moveToFirst()) {
                val file = File(contentUri.path)
                if (!file.exists()) {
                    fragment.toast("获取图片路径错误...")
                    return null
                } else {
                    imagePath = file.absolutePath
                }
            } else {
                val columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0])
                imagePath = cursor.getString(columnIndex)
                cursor.close()
                // Null, empty and the literal text "null" all count as no path.
                if (imagePath != null && imagePath.isNotEmpty() && imagePath != "null") {
                } else {
                    fragment.toast("获取图片路径错误...")
                    return null
                }
            }
        }

        return imagePath
    }

    /**
     * Distinct request codes let onActivityResult tell the two started activities apart.
     */
    companion object {
        private val CROP_PHOTO = 2
        private val REQUEST_CODE_PICK_IMAGE = 3
        private val REQUEST_CODE_PICK_FILE = 4
        private val MY_PERMISSIONS_REQUEST_CALL_PHONE = 6
        private val MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 7
    }
}
