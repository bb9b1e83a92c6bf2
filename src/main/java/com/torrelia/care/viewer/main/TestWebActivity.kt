/*
 * Test screen that takes the text typed into an input field and opens OtherWebPageActivity with
 * it. The extras are that text as "web_url" and a fixed "source_page" label.
 */
package com.torrelia.care.viewer.main

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.torrelia.care.viewer.R
import com.torrelia.care.viewer.cloud.OtherWebPageActivity
import com.torrelia.framwork.base.BasicActivity

class TestWebActivity : BasicActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_web)

        val edit = findViewById<EditText>(R.id.webEdit)
        findViewById<TextView>(R.id.webBtn).setOnClickListener {

            // Only empty text is refused with a toast. Text made only of spaces passes and is sent
            // as it is.
            if (edit.text.isNullOrEmpty()) {
                Toast.makeText(this, "输入的内容不能为null", Toast.LENGTH_SHORT).show()
            } else {

                // 云商城
                val intent = Intent(this, OtherWebPageActivity::class.java)
                // A fixed label that tells the target page where it was opened from.
                intent.putExtra("source_page", "测试Web链接")
                // The text is passed unchanged as the URL for OtherWebPageActivity to open.
                intent.putExtra("web_url", edit.text.toString())
                startActivity(intent)
            }
        }
    }
}
