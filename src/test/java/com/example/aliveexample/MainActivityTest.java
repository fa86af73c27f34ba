package com.example.aliveexample;

import static com.example.aliveexample.TestSupport.await;
import static com.example.aliveexample.TestSupport.inDialog;
import static com.example.aliveexample.TestSupport.seedLicense;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        DemoServer.ensureRunning();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstStartShowsRegistration() {
        start();
        assertNotNull(inDialog(R.id.emailInput));
        assertNotNull(inDialog(R.id.nameInput));
        assertEquals("GET STARTED", ((MaterialButton) inDialog(R.id.registerButton)).getText().toString());
    }
}
