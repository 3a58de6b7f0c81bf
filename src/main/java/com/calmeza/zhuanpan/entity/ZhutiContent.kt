package com.calmeza.zhuanpan.entity

import org.litepal.crud.LitePalSupport

/**
 * One option of the theme whose sysId is ztSysId.
 */
class ZhutiContent : LitePalSupport() {
    var id: Long = 0
    var content: String = ""
    /**
     * Links to ZhutiEntity.sysId, not to its id.
     */
    var ztSysId: Long = 0
}
