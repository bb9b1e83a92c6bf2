package com.torrelia.framwork.bean

/** A row of a bottom sheet: a title, a cancel row, or an option that can carry the check mark. */
class PublicLayoutBean(
    var itemName: CharSequence,
    var isTitle: Boolean = false,
    var isCancel: Boolean = false,
    var isSelect: Boolean = false
)
