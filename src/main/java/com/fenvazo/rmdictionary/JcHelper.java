/*
 * Static helpers used by the adapters and the fragment: density conversion, alert dialogs, an HTTP
 * GET, and one private file, e.txt, used as a text store. bind stores an Activity and its density
 * in static fields that the other methods rely on. So bind has to run first, and the most recent
 * caller's activity is the one used. The file methods work as a set: addDB overwrites e.txt,
 * isExistDB checks that it opens, and readDB returns its text.
 */
package com.fenvazo.rmdictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class JcHelper {
    private static Activity c;
    private static float scale;

    public static void bind(Activity context) {
        c = context;
        scale = c.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so 5px.
        return (int) (dp * scale + 0.5f);
    }

    public static void showDialog(String m) {
        showDialog("Logcat", m);
    }

    public static void showDialog(String t, String m) {
        AlertDialog alertDialog = new AlertDialog.Builder(c).create();
        alertDialog.setMessage(m);
        alertDialog.setTitle(t);
        alertDialog.show();
    }

    public static String fetch(String url) {
        HttpURLConnection urlConnection;
        String result = "";
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 8.0.0; SM-G965F Build/R16NW) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/71.0.3578.99 Mobile Safari/537.36");
            int responseCode = urlConnection.getResponseCode();
            // Any status other than 200 leaves result as an empty string. A thrown exception
            // returns its message instead, so an error comes back as ordinary text.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] data = new byte[1024];
                int nRead;
                while ((nRead = urlConnection.getInputStream().read(data)) != -1) {
                    baos.write(data, 0, nRead);
                }
                baos.close();
                // The bytes are collected in full and decoded as UTF-8 only at the end, so a
                // multi-byte character split across two 1024-byte reads stays intact.
                result = baos.toString("UTF-8");
            }
        } catch (Exception ex) {
            result = ex.getMessage();
        }
        return result;
    }

    public static void addDB(String m) {
        File f = new File(c.getFilesDir(), "e.txt");
        // The file is deleted and then written in MODE_PRIVATE, so the whole file is replaced.
        // Write errors are swallowed, so a failed save gives no signal.
        f.delete();
        try {
            OutputStreamWriter og = new OutputStreamWriter(c.openFileOutput("e.txt", Context.MODE_PRIVATE));
            og.write(m);
            og.close();
        } catch (Exception e) {

        }
    }

    public static boolean isExistDB() {
        boolean e = false;
        try {
            // Existence is tested by opening the file; only a FileNotFoundException yields false.
            c.openFileInput("e.txt");
            e = true;
        } catch (FileNotFoundException ignored) {
        }
        return e;
    }

    public static String readDB() {
        String ret = null;
        try {
            InputStream inputStream = c.openFileInput("e.txt");
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();
                // readLine strips line terminators, so a file with several lines comes back joined
                // into a single line.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    stringBuilder.append(receiveString);
                }
                inputStream.close();
                ret =  stringBuilder.toString();
            }
        } catch (Exception ignored) {
        }
        // Returns null when the file is missing or the read fails.
        return ret;
    }
}
