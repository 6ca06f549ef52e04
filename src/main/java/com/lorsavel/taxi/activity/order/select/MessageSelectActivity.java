/*
 * Lets the user write the order message, either by typing or by tapping preset lines, which the
 * adapter writes into the same text box. The submit menu item returns the box's text to the caller
 * and closes the screen.
 */
package com.lorsavel.taxi.activity.order.select;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.lorsavel.taxi.R;
import com.lorsavel.taxi.activity.order.select.adapter.MessageSelectAdapter;
import com.lorsavel.taxi.activity.support.BaseActivity;
import com.lorsavel.taxi.service.common.CommonService;
import com.lorsavel.taxi.service.common.TimePickerService;

/**
 * The order message: typed, or built from tapped presets; submit returns it as extra "message".
 */
public class MessageSelectActivity extends BaseActivity {

    private EditText idMessageText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taxi_order_message);
        setToolbar("留言");

        idMessageText = (EditText) findViewById(R.id.idMessageText);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(CommonService.getHorizontalDividerItemDecoration(context));
        // The adapter gets the EditText itself, so a preset tap changes the same text that submit
        // later reads.
        recyclerView.setAdapter(new MessageSelectAdapter(context, TimePickerService.getMessageList(), idMessageText));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.idSubmitItem) {
            Intent intent = new Intent();
            // The text is returned as it stands, even when empty. Leaving by back without submit
            // sets no result, so the caller gets RESULT_CANCELED.
            intent.putExtra("message", idMessageText.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
