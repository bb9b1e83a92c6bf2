package com.torrelia.care.modelBean

/**
 * One entry of the live video's function panel: its icon, its name and its kind (1 alarm,
 * 2 protection, 3 cruise, 4 sound, 5 flip, 6 status lamp). An entry is the same entry as another of
 * its kind, whatever its icon and name show.
 */
class VideoFunctionBean(private var img: Int = 0, private var funName: Int = 0, val type: Int) {
    val imgRes: Int get() = img
    val funNameRes: Int get() = funName

    fun setImgRes(res: Int) {
        img = res
    }

    fun setFunNameRes(res: Int) {
        funName = res
    }

    override fun equals(other: Any?): Boolean = other is VideoFunctionBean && other.type == type

    override fun hashCode(): Int = type
}
