/*
 * Manages a camera's preset points: it reads them from the device SDK, adds new ones with a JPEG
 * snapshot, and deletes them together with their images. Adding a preset saves the snapshot under
 * filePath. Outside AP mode it then uploads the snapshot to the cloud, and in every case it ends
 * by registering the point on the device through addPresetToDevice. Steps that cannot finish are
 * written to PresetDao as flagged rows, and getPresetList reads those rows back to show the local
 * fileID. chanckIsSyncImage replays the flagged rows later. All of this relies on the context and
 * filePath that getInstance sets, and on the mode chosen with setConnectMode.
 */
package com.evlevio.smarthome.viewer.api.preset.impl

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.text.TextUtils
import androidx.annotation.Keep
import com.evlevio.smarthome.viewer.api.ZJLog
import com.evlevio.smarthome.viewer.api.ZJViewerSdk
import com.evlevio.smarthome.viewer.api.preset.PresetManager
import com.evlevio.smarthome.viewer.bean.config.PresetBean
import com.evlevio.smarthome.viewer.bean.config.PresetInfo
import com.evlevio.smarthome.viewer.bean.config.PresetPointBean
import com.evlevio.smarthome.viewer.callback.IImageLocalCallback
import com.evlevio.smarthome.viewer.callback.IResultCallback
import com.evlevio.smarthome.viewer.callback.IUploadFileCallback
import com.evlevio.smarthome.viewer.constant.NetWorkTypeEnum
import com.evlevio.smarthome.viewer.internal.dataModel.PresetModel
import preset.PresetDao
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * A single instance is shared, obtained through getInstance. The androidx Keep annotation stops
 * code shrinking from removing or renaming the class.
 */
@Keep
open class PresetManagerImpl : PresetManager {
    /**
     * Stays null until setConnectMode is called. Only the AP value changes behaviour: the cloud
     * upload is skipped and the preset is stored locally as pending before the device call.
     */
    private var netWorkTypeEnum: NetWorkTypeEnum? = null
    /**
     * A directory path that ends in a slash, rebuilt by setContext on each getInstance call.
     * getFilePathUrl and savePresetImage append names to it directly. It is public, so outside
     * code can overwrite it.
     */
    var filePath: String? = null
    /**
     * Holds the context from the most recent getInstance call. When it is null, adding presets and
     * the replay do nothing, and the device callbacks check it before touching PresetDao.
     */
    private var context: Context? = null
    /**
     * chanckIsSyncImage sets this flag, and nothing in the class clears it, so the replay runs at
     * most once for the lifetime of the instance.
     */
    private var isChanckSync = false

    companion object {
        private var instance: PresetManagerImpl? = null

        /**
         * Uses double-checked locking to create the one instance. Every call, including those
         * after the instance exists, hands its context to setContext, so the latest caller's
         * context and pictures directory replace the earlier ones.
         */
        @JvmStatic
        fun getInstance(context: Context?): PresetManagerImpl {
            if (instance == null) {
                synchronized (PresetManagerImpl::class.java) {
                    if (instance == null) {
                        instance = PresetManagerImpl()
                    }
                }
            }
            instance?.setContext(context)
            return instance!!
        }
    }


    /**
     * A null argument is ignored and the previous mode stays, so the mode cannot be reset to null
     * from here.
     */
    override fun setConnectMode(netWorkTypeEnum: NetWorkTypeEnum?) {
        if (netWorkTypeEnum == null) return
        this.netWorkTypeEnum = netWorkTypeEnum
    }


    /**
     * Any exception thrown while looking up the device or its PresetInfo is logged and counted as
     * no support. An empty id returns false without any lookup.
     */
    override fun isSupportPreset(deviceId: String?): Boolean {
        if (TextUtils.isEmpty(deviceId)) return false
        var isSupport: Boolean
        try {
            val presetInfo: PresetInfo =
                ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getPresetInfo()
            isSupport = presetInfo.isSupportPreset()
        } catch (e: Exception) {
            ZJLog.d("PresetmanagerImpl", "isSupportPreset")
            isSupport = false
        }
        return isSupport
    }

    /**
     * Returns the device's preset list sorted by presetId, with picId replaced by the fileID from
     * any matching pending DAO row. This lets a preset whose image has not yet reached the cloud
     * or the device still point at the local file. Returns null when deviceId is empty, when no
     * context is set, or when the device list is null or empty. The list is sorted and changed in
     * place, so it is the same list the device's PresetInfo holds.
     */
    override fun getPresetList(deviceId: String?): List<PresetBean>? {
        if (TextUtils.isEmpty(deviceId)) return null
        context?.let {
            if (deviceId != null) {
                // Both pending lists are read before the device list and are only used for picId
                // lookups below.
                PresetDao.getInstance(it).getPendingCloudSyncPresets(deviceId).let { daoList ->
                    PresetDao.getInstance(it).getPendingFileIdSyncPresets(deviceId).let { syncList ->
                        ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getPresetInfo()
                            .let { presetInfo ->
                                presetInfo.presetList.let { list ->
                                    if (list == null || list.isEmpty()) return null
                                    if (list.size > 1) {
                                        // Sorts in ascending presetId order. For example, ids 5,
                                        // 1, 3 come back as 1, 3, 5.
                                        list.sortWith(compareBy<PresetBean> { bean -> bean.presetId })
                                    }
                                    // One model is reused for every bean. contains and indexOf
                                    // compare it against the DAO rows, so whether a row matches
                                    // depends on PresetModel's equality and on the fields set just
                                    // below.
                                    val presetModel = PresetModel()
                                    var presetBean: PresetBean
                                    var iterator = list.iterator()
                                    while (iterator.hasNext()) {
                                        presetBean = iterator.next()
                                        presetModel.name = presetBean.name
                                        presetModel.presetID = presetBean.presetId
                                        presetModel.fileID = presetBean.picId
                                        presetModel.deviceID = deviceId
                                        // "0.0" is the fallback when the bean has no preset point,
                                        // so the model always carries parseable focal-length text.
                                        presetModel.focalLength = "0.0"
                                        // Only the bean whose presetId equals the device's watch
                                        // preset id gets 1. All others get 0.
                                        presetModel.watched =
                                            if (presetBean.presetId == presetInfo.getWatchPresetId()) 1 else 0
                                        presetModel.watchPointPollTime = presetInfo.getWatchTime()
                                        if (presetBean.getPresetPoint() != null) {
                                            presetModel.focalLength =
                                                presetBean.getPresetPoint().getZ().toString()
                                        }
                                        // The upload-pending list is checked first and the
                                        // file-id-pending list second. When both match, the second
                                        // wins: a row with "a" in the first list and "b" in the
                                        // second leaves picId "b".
                                        if (daoList.contains(presetModel)) {
                                            val index: Int = daoList.indexOf(presetModel)
                                            if (index != -1) {
                                                presetBean.picId = daoList.get(index).fileID
                                            }
                                        }
                                        if (syncList.contains(presetModel)) {
                                            val index: Int = syncList.indexOf(presetModel)
                                            if (index != -1) {
                                                presetBean.picId = syncList.get(index).fileID
                                            }
                                        }
                                    }
                                    ZJLog.d(
                                        "PresetManager",
                                        "end  presetList = $list   daoList = $daoList"
                                    )
                                    // This return exits getPresetList itself, not just the
                                    // enclosing let.
                                    return list
                                }
                            }
                    }
                }
            }
        }
        return null
    }

    /**
     * True when the device's SDK version is 50725632 or higher. deviceId is not checked for
     * emptiness here.
     */
    override fun isSupportWatchPresetPos(deviceId: String?): Boolean {
        return !(ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getDeviceInfo()
            .getSdkVersion() < 50725632)
    }

    /**
     * Both conditions must hold: the SDK version is at least 50724864, and the cruise ability is
     * exactly 1. A device with a high enough version but ability 2 returns false.
     */
    override fun isSupportIntelligentCruise(deviceId: String?): Boolean {
        val version: Int =
            ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getDeviceInfo().getSdkVersion()
        val isSupportIntelligentCruise: Int =
            ZJViewerSdk.getInstance().newDeviceInstance(deviceId).getPresetInfo()
                .getCruiseAbility()
        return !(version < 50724864 || isSupportIntelligentCruise != 1)
    }

    /**
     * Returns without calling the callback when deviceId is empty, when no context is set, or when
     * bitmap is null. presetName must be non-null because of the non-null assertion. focalLength
     * is not set here, so the model's own default is what addPresetToDevice parses.
     */
    override fun addOnePreset(
        deviceId: String?,
        presetId: Int,
        presetName: String?,
        bitmap: Bitmap?,
        presetCallback: PresetManager.IAddPresetCallback?
    ) {
        if (TextUtils.isEmpty(deviceId)) return
        context?.let {
            if (bitmap != null) {
                val presetModel = PresetModel()
                presetModel.deviceID = deviceId!!
                // savePresetImage names the file and fileID after deviceID and presetID, so both
                // are assigned first.
                presetModel.presetID = presetId
                savePresetImage(it, presetModel, bitmap)
                presetModel.name = presetName!!
                // In AP mode the row is stored with isSyncCloud 2 before the device call, and
                // addPresetToDevice keeps that row on success. Any other mode uploads the image
                // first.
                if (netWorkTypeEnum != null && netWorkTypeEnum == NetWorkTypeEnum.AP) {
                    presetModel.isSyncCloud = 2
                    PresetDao.getInstance(it).insertPreset(presetModel).let { row ->
                        ZJLog.d("PresetManager", "presetDao insert = $row")
                    }
                    addPresetToDevice(presetModel, presetCallback)
                } else {
                    addImgToCloud(presetModel, presetCallback)
                }
            }
        }

    }


    /**
     * When deviceID fails checkDeviceID, it is treated as a license and replaced by the id of the
     * first group device with that license. The local JPEG is then uploaded. On success the preset
     * is registered on the device with the cloud fileId. On error, only a caller-supplied callback
     * leads to a stored pending row and a device registration; replay calls, which pass null, only
     * log.
     */
    private fun addImgToCloud(
        presetModel: PresetModel,
        iAddPresetCallback: PresetManager.IAddPresetCallback?
    ) {
        if (!checkDeviceID(presetModel.deviceID)) {
            // The labelled break leaves both loops at the first match. If nothing matches, or the
            // group list is null, deviceID is left unchanged.
            ZJViewerSdk.getInstance().getGroupManagerInstance().getGroupList()?.let { it ->
                children@ for (groupBean in it) {
                    for (groupDeviceBean in groupBean.deviceList) {
                        if (groupDeviceBean.getLicense() == presetModel.deviceID) {
                            presetModel.deviceID = groupDeviceBean.getDeviceId()
                            break@children
                        }
                    }
                }
            }
        }
        ZJLog.d("uploadFileToCloud", "model = $presetModel")
        val filePathUrl: String = getFilePathUrl(presetModel.fileID)
        ZJViewerSdk.getInstance().getUserInstance()
            .uploadPTZImageToCloud(
                presetModel.deviceID,
                filePathUrl,
                object : IUploadFileCallback {
                    override fun onSuccess(fileId: String) {
                        ZJLog.d("PresetManagerImpl", "addImgToCloud  model = $presetModel")
                        // The old path is computed from the local fileID before fileID is
                        // overwritten. After the rename, getFilePathUrl(fileId) finds the same
                        // image under the cloud name.
                        val imgFile = File(getFilePathUrl(presetModel.fileID))
                        val newFile = File(getFilePathUrl(fileId))
                        if (imgFile.exists()) {
                            imgFile.renameTo(newFile)
                        }
                        presetModel.fileID = fileId
                        // isSyncCloud 1 tells addPresetToDevice that the image is in the cloud, so
                        // a successful device add deletes the local pending row.
                        presetModel.isSyncCloud = 1
                        addPresetToDevice(presetModel, iAddPresetCallback)
                    }

                    override fun onError(errorCode: Int) {
                        ZJLog.d("PresetManagerImpl", "errorCode = $errorCode")
                        context?.let { ctx ->
                            iAddPresetCallback?.let {
                                // The preset is still registered on the device with the local
                                // fileID, while the row with isSyncCloud 2 keeps the upload
                                // pending for chanckIsSyncImage.
                                presetModel.isSyncCloud = 2
                                PresetDao.getInstance(ctx)
                                    .insertPreset(presetModel)
                                    .also { ZJLog.d("PresetManager", "presetDao insert = $it") }
                                addPresetToDevice(presetModel, iAddPresetCallback)
                            }
                        }
                        ZJLog.d("PresetManager", "addImgToCloud errorCode = $errorCode")
                    }
                })
    }

    private fun addPresetToDevice(
        model: PresetModel,
        iAddPresetCallback: PresetManager.IAddPresetCallback?
    ) {
        ZJViewerSdk.getInstance().newDeviceInstance(model.deviceID)
            .addPtzPresetPointWithZ(
                model.presetID,
                model.name,
                model.fileID,
                model.focalLength.toDouble(),
                object : IResultCallback {
                    override fun onSuccess() {
                        if (context == null) return
                        ZJLog.d(
                            "PresetManagerImpl",
                            "addPresetToDevice  onSuccess model = $model"
                        )
                        // When isSyncCloud is anything but 2, the image already has its cloud id,
                        // so the local pending row is removed. When it is 2, the row is updated or
                        // inserted so the upload can be retried.
                        if (model.isSyncCloud != 2) {
                            PresetDao.getInstance(context!!).deletePreset(
                                model.deviceID,
                                model.presetID
                            )
                        } else {
                            PresetDao.getInstance(context!!).let { dao ->
                                if (dao.hasPreset(model.deviceID, model.presetID)) {
                                    dao.setSyncCloud(
                                        model.deviceID,
                                        model.presetID,
                                        model.isSyncCloud
                                    )
                                } else {
                                    dao.insertPreset(model)
                                        .also { ZJLog.d("PresetManager", "presetDao insert = $it") }
                                }
                            }
                        }
                        // The caller receives a PresetBean built from the model. Its presetPoint
                        // is created if missing, and it carries the focal length.
                        val presetBean = PresetBean()
                        presetBean.picId = model.fileID
                        presetBean.name = model.name
                        presetBean.presetId = model.presetID
                        if (presetBean.presetPoint == null) {
                            presetBean.presetPoint = PresetPointBean()
                        }
                        presetBean.presetPoint.z = model.focalLength.toDouble()
                        iAddPresetCallback?.onSuccess(presetBean)
                    }

                    // If context is null, this returns without telling the callback. With a
                    // callback: an image already uploaded (isSyncCloud 1) is flagged for cloud
                    // deletion with value 2, then the local JPEG is deleted and the error code is
                    // passed on. Without a callback, as in replays, an uploaded image's row is
                    // updated through updateDeviceFileId with 2 or inserted, and the local file is
                    // kept.
                    override fun onError(errorCode: Int) {
                        ZJLog.d("PresetManagerImpl", "erroCode = $errorCode")
                        if (context == null) return
                        iAddPresetCallback?.let {
                            if (model.isSyncCloud == 1) {
                                model.isDeleteCloudImagFlag = 2

                                context?.let {
                                    PresetDao.getInstance(it)
                                        .let { dao ->
                                            if (dao.hasPreset(model.deviceID, model.presetID)) {
                                                dao.setDeleteCloudImageFlag(
                                                    model.deviceID,
                                                    model.presetID,
                                                    model.isDeleteCloudImagFlag
                                                )
                                            } else {
                                                dao.insertPreset(model)
                                                    .also {
                                                        ZJLog.d(
                                                            "PresetManager",
                                                            "presetDao insert = $it"
                                                        )
                                                    }
                                            }
                                        }
                                }
                            }
                            deleteLocalImage(model.fileID)
                            it.onError(errorCode)
                        } ?: model.also {
                            if (it.isSyncCloud == 1) {
                                context?.let {
                                    PresetDao.getInstance(it)
                                        .let { dao ->
                                            if (dao.hasPreset(
                                                    model.deviceID,
                                                    model.presetID
                                                )
                                            ) {
                                                dao.updateDeviceFileId(
                                                    model.deviceID,
                                                    model.presetID,
                                                    model.fileID,
                                                    2
                                                )
                                            } else {
                                                dao.insertPreset(model)
                                                    .also {
                                                        ZJLog.d(
                                                            "PresetManager",
                                                            "presetDao insert = $it"
                                                        )
                                                    }
                                            }
                                        }
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Passes straight through to the device. No empty-id check and no DAO bookkeeping are done.
     */
    override fun updataPreset(
        deviceId: String?,
        presetId: Int,
        presetName: String?,
        imageId: String?,
        iResultCallback: IResultCallback?
    ) {
        ZJViewerSdk.getInstance().newDeviceInstance(deviceId)
            .updataPreset(presetId, presetName, imageId, iResultCallback)
    }

    override fun setPresetName(
        deviceId: String?,
        presetId: Int,
        presetName: String?,
        iResultCallback: IResultCallback?
    ) {
    }

    /**
     * An empty deviceId returns without calling the callback.
     */
    override fun ctrlPtzToPresetPoint(
        deviceId: String?,
        presetId: Int,
        iResultCallback: IResultCallback?
    ) {
        if (TextUtils.isEmpty(deviceId)) return
        ZJViewerSdk.getInstance().newDeviceInstance(deviceId)
            .ctrlPtzToPresetPoint(presetId, iResultCallback)
    }

    /**
     * The outcome is handled by SetWatchedPtzCallback, which is given the caller's context rather
     * than the stored one.
     */
    override fun setWatchedPtz(
        context: Context?,
        deviceId: String?,
        presetId: Int,
        watchPollTime: Int,
        resultCallback: IResultCallback?
    ) {
        ZJViewerSdk.getInstance().newDeviceInstance(deviceId)
            .setPtzWatchPoint(
                presetId,
                watchPollTime,
                SetWatchedPtzCallback(resultCallback, context, deviceId, presetId)
            )
    }

    override fun deleteWatchedPtz(
        context: Context?,
        deviceId: String?,
        cancelTime: Int,
        resultCallback: IResultCallback?
    ) {
        ZJViewerSdk.getInstance().newDeviceInstance(deviceId)
            .deletePtzWatchPoint(
                DeleteWatchedPtzCallback(
                    resultCallback,
                    context,
                    deviceId,
                    cancelTime
                )
            )
    }

    private fun getUUID(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Unlike the shorter overload, this one has no empty-id check, and the bitmap is optional.
     * deviceId must be non-null because of the non-null assertion.
     */
    override fun addOnePreset(
        deviceId: String?,
        presetId: Int,
        presetName: String?,
        bitmap: Bitmap?,
        focalLength: Double,
        watchedFlag: Boolean,
        watchSeconds: Int,
        presetCallback: PresetManager.IAddPresetCallback?
    ) {
        context?.let { ctx ->
            val presetModel = PresetModel()
            presetModel.deviceID = deviceId!!
            presetModel.presetID = presetId
            // savePresetImage names the file and fileID after deviceID and presetID, so both are
            // assigned first. Without a bitmap, fileID keeps the model's default.
            bitmap?.let { savePresetImage(ctx, presetModel, bitmap) }
            // A null or empty name becomes an empty string, so the non-null assertion runs only on
            // non-empty names.
            presetModel.name =
                if (TextUtils.isEmpty(presetName)) "" else presetName!!
            // Stored as text and parsed back in addPresetToDevice. For example, 2.5 becomes "2.5".
            presetModel.focalLength = focalLength.toString()
            presetModel.watched = if (watchedFlag) 1 else 0
            presetModel.watchPointPollTime = watchSeconds
            if (netWorkTypeEnum != null && netWorkTypeEnum == NetWorkTypeEnum.AP) {
                presetModel.isSyncCloud = 2
                PresetDao.getInstance(ctx).insertPreset(presetModel).let { row ->
                    ZJLog.d("PresetManager", "presetDao insert = $row")
                }
                addPresetToDevice(presetModel, presetCallback)
            } else {
                addImgToCloud(presetModel, presetCallback)
                ZJLog.d("PresetManager", "model = $presetModel")
            }
        }
    }


    /**
     * If the cloud delete succeeds, the local row for the preset is removed. If it fails, the
     * delete is recorded with flag 2 on the existing row, or on a new minimal row that holds the
     * picId, so chanckIsSyncImage can retry it. When isCloudSync is true, a failure leaves the DAO
     * untouched.
     */
    fun deleteCloudImage(
        deviceID: String,
        presetID: Int,
        picId: String,
        isCloudSync: Boolean
    ) {
        ZJViewerSdk.getInstance().getUserInstance()
            .deleteCloudFile(deviceID, picId, object : IResultCallback {
                override fun onSuccess() {
                    context?.let { ctx ->
                        PresetDao.getInstance(ctx)
                            .deletePreset(deviceID, presetID)
                    }
                }

                override fun onError(errCode: Int) {
                    if (context == null || isCloudSync) return
                    ZJLog.d("removeCloudImg", "errorCode = $errCode")
                    val dao = PresetDao.getInstance(context!!)
                    if (dao.hasPreset(deviceID, presetID)) {
                        dao.setDeleteCloudImageFlag(
                            deviceID,
                            presetID,
                            2
                        )
                    } else {
                        val insertModel: PresetModel = PresetModel()
                        insertModel.isDeleteCloudImagFlag = 2
                        insertModel.deviceID = deviceID
                        insertModel.fileID = picId
                        insertModel.presetID = presetID
                        dao.insertPreset(insertModel)
                            .also { ZJLog.d("PresetManager", "presetDao insert = $it") }
                    }
                }
            })
    }

    /**
     * getFileID must run before the device delete, because it reads the device's current list,
     * including picIds merged from pending rows. A watched preset has its watch point cleared
     * first, without a callback. DeletePresetCallback receives this manager, the fileID and the
     * ids.
     */
    override fun deletePreset(
        deviceId: String?,
        presetId: Int,
        isWatched: Boolean,
        presetCallBack: IResultCallback?
    ) {
        if (TextUtils.isEmpty(deviceId)) return
        val fileID = getFileID(deviceId, presetId)
        if (isWatched) {
            ZJViewerSdk.getInstance().newDeviceInstance(deviceId).deletePtzWatchPoint(null)
        }
        ZJViewerSdk.getInstance().newDeviceInstance(deviceId).deletePtzPresetPoint(
            presetId,
            DeletePresetCallback(
                presetCallBack,
                this,
                fileID,
                deviceId,
                presetId
            )
        )
    }

    /**
     * 将预置点的截图存入本地SD卡
     */
    private fun savePresetImage(
        context: Context?,
        presetModel: PresetModel,
        bitmap: Bitmap
    ): PresetModel {
        val presetID = presetModel.presetID
        // The directory is created on first use if it does not exist.
        val imgFile = File(filePath)
        ZJLog.d(
            "savePresetImage",
            "imagPath = $filePath" + "   filePath = " + imgFile.absolutePath
        )
        var fos: FileOutputStream? = null
        try {
            if (!imgFile.exists()) {
                imgFile.mkdirs()
            }
            // The file is named "<deviceID>_<presetID>.jpg", so saving the same preset of the same
            // device again overwrites it, and another device's preset with that id keeps its own.
            val file = File(imgFile, "${presetModel.deviceID}_$presetID.jpg")
            fos = FileOutputStream(file)
            // The bitmap is copied as mutable ARGB_8888 and compressed as JPEG at quality 10 out
            // of 100, which gives small files.
            val mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            mutableBitmap.compress(Bitmap.CompressFormat.JPEG, 10, fos)
        } finally {
            // The stream is closed in finally even if compression throws. Exceptions still reach
            // the caller, because there is no catch.
            fos?.close()
        }
        // The fileID is the device and preset id as text. For example, presetID 3 of device
        // "1000000000000200" gives fileID "1000000000000200_3" and a file of that name plus ".jpg".
        presetModel.fileID = "${presetModel.deviceID}_$presetID"
        return presetModel
    }

    /**
     * Checks the local cache first, at the path getFilePathUrl builds. If that file exists, its
     * absolute path is passed to the callback at once; otherwise the image is downloaded through
     * the SDK image instance and DownloadPresetImageCallback.
     */
    override fun downloadPresetImage(
        deviceId: String?,
        fileId: String?,
        imageLocalCallback: IImageLocalCallback?
    ) {
        val file = File(getFilePathUrl(fileId ?: ""))
        ZJLog.d(
            "downloadPresetImage",
            "file.exists()= " + file.exists() + "  filePath = " + file.absolutePath + "  fileid = " + fileId
        )
        if (file.exists()) {
            imageLocalCallback?.onSuccess(file.absolutePath)
        } else {
            ZJViewerSdk.getInstance().newImageInstance(deviceId).downloadImageByFileId(
                fileId,
                DownloadPresetImageCallback(
                    imageLocalCallback,
                    fileId
                )
            )
        }
    }

    /**
     * 获取本地预置点的fileID
     */
    private fun getFileID(deviceId: String?, presetId: Int): String {
        // Relies on getPresetList, so this can return a local pending fileID. Returns an empty
        // string when the list is null or no preset has that presetId.
        val presetList = getPresetList(deviceId)
        if (presetList != null && !presetList.isEmpty()) {
            for (presetBean in presetList) {
                if (presetId == presetBean.presetId) {
                    return presetBean.picId
                }
            }
        }
        return ""
    }

    private fun getFilePathUrl(fileID: String): String {
        // Plain concatenation. For example, filePath "/x/PresetImg/" and fileID "abc" give
        // "/x/PresetImg/abc.jpg".
        return "$filePath$fileID.jpg"
    }

    /**
     * Synchronized, and guarded by isChanckSync, so it runs at most once. It needs a context. It
     * makes three passes over the DAO, in order: pending cloud deletes, pending uploads, then
     * pending device registrations.
     */
    @Synchronized
    fun chanckIsSyncImage() {
        if (isChanckSync) return
        context?.let {
            isChanckSync = true
            PresetDao.getInstance(it).getPendingCloudDeletePresets().let { listCloudDelete ->
                if (listCloudDelete != null && !listCloudDelete.isEmpty()) {
                    for (model in listCloudDelete) {
                        ZJLog.d("PresetManager", "chanckIsSyncImage  cloudDelete $model")
                        // The last argument is true only for rows whose isSyncCloud is 2. For
                        // those rows, a failed delete records nothing new.
                        deleteCloudImage(
                            model.deviceID,
                            model.presetID,
                            model.fileID,
                            model.isSyncCloud == 2
                        )
                    }
                }
            }
            PresetDao.getInstance(it).getPendingCloudSyncPresets("").let { addImgCloudList ->
                if (addImgCloudList != null && !addImgCloudList.isEmpty()) {
                    for (model in addImgCloudList) {
                        ZJLog.d(
                            "PresetManager",
                            "chanckIsSyncImage  addImgToCloud $model"
                        )
                        // A null callback means a failed upload only logs, and a failed device add
                        // takes the branch in addPresetToDevice that does not need a callback.
                        addImgToCloud(
                            model,
                            null
                        )
                    }
                }
            }
            PresetDao.getInstance(it).getPendingFileIdSyncPresets("").let { syncFileIDList ->
                if (syncFileIDList != null && !syncFileIDList.isEmpty()) {
                    for (model in syncFileIDList) {
                        ZJLog.d(
                            "PresetManager",
                            "chanckIsSyncImage  SyncFileIDList $model"
                        )
                        syncFileID(model)
                    }
                }
            }
        }
    }

    /**
     * Re-sends the point to the device with the stored fileID. Success deletes the row. Errors are
     * ignored, so the row stays in the DAO.
     */
    private fun syncFileID(model: PresetModel) {
        ZJViewerSdk.getInstance().newDeviceInstance(model.deviceID)
            .addPtzPresetPointWithZ(
                model.presetID,
                model.name,
                model.fileID,
                model.focalLength.toDouble(),
                object : IResultCallback {
                    override fun onSuccess() {
                        context?.let {
                            PresetDao.getInstance(it).deletePreset(model.deviceID, model.presetID)
                        }
                    }

                    override fun onError(errorCode: Int) {}
                })
    }

    private fun setContext(context: Context?) {
        this.context = context
        // The path comes from the app's external pictures directory. The "/PresetImg/" suffix ends
        // in a slash, which getFilePathUrl depends on.
        filePath = context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.path +
            "/PresetImg/"
    }

    /**
     * Accepts only 16-character strings whose 64-bit value has 4 in its top six bits, and bits
     * 30–31 equal to its lowest two bits. For "1000000000000200", shifting right by 58 gives 4,
     * and both bit pairs are 0, so it passes. A string starting with 8 to f becomes negative,
     * keeps its sign when shifted, and fails.
     */
    fun checkDeviceID(did: String): Boolean {
        if (did.length != 16) {
            return false
        } else {
            // The string must be 16 hex digits, read as the 64 bits they spell. Any other string is
            // no device id, so it is looked up as a license.
            val bigLong = did.toULongOrNull(16)?.toLong() ?: return false
            val factoryID = bigLong shr 58
            if (factoryID != 4L) {
                return false
            } else {
                val channelCheck: Long = ((bigLong shr 30) and 0b11)
                // Masking with 0x3FFFFFFF and then 0b11 leaves just the lowest two bits.
                val idCheck = (bigLong and 0x3FFFFFFF and 0b11)
                return channelCheck == idCheck
            }
        }
    }

    /**
     * A missing file is a no-op. The result of delete is not checked.
     */
    fun deleteLocalImage(fileID: String) {
        getFilePathUrl(fileID).let {
            val file = File(it)
            ZJLog.d("deleteLocalImage", "imagePath = " + file.absolutePath)
            if (file.exists()) {
                file.delete()
            }
        }
    }
}
