package com.calmeza.zhuanpan.entity

import org.litepal.crud.LitePalSupport

/**
 * A theme. type picks its mode: 0 wheel, 1 lottery, 2 shake. Its options hold its sysId.
 */
class ZhutiEntity : LitePalSupport() {
    var id: Long = 0
    var title: String = ""
    /**
     * Options find their theme by this value, so changing it cuts them off.
     */
    var sysId: Long = 0
    var type: Int = 0
}
