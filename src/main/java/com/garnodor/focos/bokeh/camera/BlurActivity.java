/*
 * Decodes the image file named by the "path1" extra and shows it as the activity's only view, an
 * ImageView built in code with no layout resource; Autobluractivity inherits this screen
 * unchanged.
 */
package com.garnodor.focos.bokeh.camera;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the image whose file path is in the "path1" extra.
 */
public class BlurActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path1")));
        setContentView(imageView);
    }
}
