package com.calmeza.zhuanpan.entity

/**
 * The config server's answer, as its JSON: {"code":200,"closeAd":1,"obj":{"status":"1"}}.
 */
class AdConfigModel {
    var code: Int = 0
    /**
     * Per AdTest, 1 turns ads off and 0 leaves them on.
     */
    var closeAd: Int = 0
    var obj: Map<String, String>? = null
}
