package com.mall.v.max;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mall.v.max.ui.ContactActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactTest extends AppTestBase {

    @Test
    public void showsTheServersContactText() throws Exception {
        ContactActivity contact = Robolectric.setupActivity(ContactActivity.class);
        TextView content = contact.findViewById(R.id.tv_content);
        // The text arrives asynchronously, so the test runs the main thread until it is set.
        waitFor(() -> content.length() > 0);
        assertTrue(content.getText().toString().startsWith("Customer service: 9:00 to 18:00"));
    }
}
