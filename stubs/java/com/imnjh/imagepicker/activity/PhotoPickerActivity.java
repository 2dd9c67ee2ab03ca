// Stand-in for the SImagePicker library (not served at a matching version): lists the jpg/png files under Pictures; a tap returns one.
package com.imnjh.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "EXTRA_RESULT_SELECTION";
    public static final String EXTRA_PICK_MODE = "EXTRA_PICK_MODE";
    public static final String EXTRA_SHOW_CAMERA = "EXTRA_SHOW_CAMERA";
    public static final String EXTRA_CROP_FILE_PATH = "EXTRA_CROP_FILE_PATH";

    private final List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        collect(root);
        Collections.sort(images);
        List<String> names = new ArrayList<>();
        for (File f : images) names.add(f.getAbsolutePath().substring(root.getAbsolutePath().length() + 1));

        FrameLayout layout = new FrameLayout(this);
        ListView listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(android.view.Gravity.CENTER);
        layout.addView(listView);
        layout.addView(empty);
        listView.setEmptyView(empty);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> pick(images.get(position)));
        setContentView(layout);
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) collect(f);
            else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) images.add(f);
        }
    }

    private void pick(File image) {
        String path = image.getAbsolutePath();
        String cropPath = getIntent().getStringExtra(EXTRA_CROP_FILE_PATH);
        if (cropPath != null) {
            try {
                copy(image, new File(cropPath));
                path = cropPath;
            } catch (IOException e) {
                Toast.makeText(this, "图片复制失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ArrayList<String> selection = new ArrayList<>();
        selection.add(path);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION, selection));
        finish();
    }

    private static void copy(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
    }
}
