package com.calmeza.zhuanpan.entity

/**
 * Posted on EventBus when a theme was saved, so that theme lists reload.
 */
class RefshEvent
