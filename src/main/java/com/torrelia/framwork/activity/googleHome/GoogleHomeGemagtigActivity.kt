package com.torrelia.framwork.activity.googleHome

import com.torrelia.framwork.activity.alexa.AlexaGemagtigActivity

/** Google Home's linking back into the app: the page that started it shows again and is told. */
class GoogleHomeGemagtigActivity : AlexaGemagtigActivity()
