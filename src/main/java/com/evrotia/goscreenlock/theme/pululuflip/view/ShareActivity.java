/*
 * Builds a send intent for the finished game, with the app name as subject, the share text with
 * its [time] placeholder filled in from game_time, and a PNG written to DCIM as the attached
 * stream, then starts it in a new task and finishes at once. saveBitmap writes the image; if it
 * yields no path, the intent is sent without the stream.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.google.analytics.tracking.android.p;
import com.evrotia.goscreenlock.theme.pululuflip.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/jpg");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		
		String shareText = getString(R.string.mrturki_share) + "[" + getString(R.string.mrturki_share_link) + "]";
		// The launching intent must carry extras; a missing game_time reads as 0 and gives 0.00s.
		int gameTime = getIntent().getExtras().getInt("game_time");
		int seconds = gameTime / 1000;
		int hundredths = (gameTime % 1000) / 10;
		// Milliseconds become seconds with two decimals: 12345 gives 12.34s and 1050 gives 1.05s,
		// the padding adding the zero.
		String timeText = seconds + "." + (hundredths < 10 ? "0" + hundredths : hundredths) + "s";
		shareText = shareText.replace("[time]", timeText);
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		// sms_body carries the same text for messaging apps that read that key instead of
		// EXTRA_TEXT.
		shareIntent.putExtra("sms_body", shareText);

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mrturki_share);
		File file = null;
		String filename = "pululuflip_share";
		String path = saveBitmap(bitmap, filename);
		// saveBitmap returns null if the file could not be written. new File(null) then throws,
		// file stays null and no stream is attached.
		try {
			file = new File(path);
		} catch (Exception e) {
		}
		if (file != null) {
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		}
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(shareIntent);
		finish();
	}

	/**
	 * Writes the PNG into DCIM on external storage under a fixed name, replacing the previous
	 * share image. Returns the absolute path, or null if the file could not be created or opened.
	 */
	private static String saveBitmap(Bitmap bitmap, String name) {
		File file = null;
		FileOutputStream fileOutputStream = null;
		try {
			file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + name + ".png");
			// createNewFile returns false for an existing file without throwing, so an earlier
			// share image is kept and then overwritten by the stream.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (file == null || !file.isFile()) {
			return null;
		}
		try {
			fileOutputStream = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		if (fileOutputStream != null) {
			// PNG is lossless, so the 75 quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 75, fileOutputStream);
		}

		String path = null;
		try {
			fileOutputStream.flush();
			path = file.getAbsoluteFile().toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fileOutputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	@Override
	protected void onStart() {
		super.onStart();
		p.a().a(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		p.a().b(this);
	}

}
