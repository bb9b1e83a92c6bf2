package com.torrelia.framwork.bean

import org.litepal.crud.LitePalSupport

/** A kept ad configuration's record: its key, its type, and the time it ends (0: none). */
class AdvertisingDataBase : LitePalSupport() {
    var timeEnd = 0
    var advertisingKey = ""
    var adType = 0
}
