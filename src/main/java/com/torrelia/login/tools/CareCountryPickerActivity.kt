package com.torrelia.login.tools

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.torrelia.care.viewer.utils.CountryCodes
import com.torrelia.framwork.base.BasicActivity

/**
 * Picks a phone area from the areas the app offers; the one tapped goes back as "zone_name" and
 * "zone_code" (the calling code, without "+").
 */
class CareCountryPickerActivity : BasicActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val names = CountryCodes.getCountryNames()
        val codes = CountryCodes.REGIONS.keys.toList()
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, codes.map { "${names[it]}  +$it" })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("zone_name", names[codes[position]]).putExtra("zone_code", codes[position]))
            finish()
        }
        setContentView(list)
    }
}
