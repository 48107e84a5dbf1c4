/*
 * Opens the search page. The passed hot word's name becomes the input hint, and the passed page
 * parameter is shown in a text line. It extends AppCompatActivity directly, so BaseActivity's
 * binding and init order do not apply here.
 */
package com.braritor.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.braritor.shoppingguide.model.db.Goods_Search_Hot_New;
import com.dataoke.shoppingguide.app1217436.R;

/**
 * 搜索页：标题与传入的热搜词
 */
public class SearchActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Goods_Search_Hot_New hotWord = (Goods_Search_Hot_New) getIntent().getSerializableExtra("intent_hot_word");
        EditText input = (EditText) findViewById(R.id.edit_search_keyword);
        // With no hot word extra, the input keeps the hint set by its layout.
        if (hotWord != null) {
            input.setHint(hotWord.getName());
        }
        ((TextView) findViewById(R.id.tv_search_from)).setText(getIntent().getStringExtra("intent_page_param"));
    }
}
