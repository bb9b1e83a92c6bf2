package com.torrelia.framwork.push

/** Whether an alarm may show over the whole screen; off while a purchase page is open. */
var fullScreenAlert = true
