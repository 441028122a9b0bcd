/*
 * Stand-in for the SmartImageView library, which no registry serves: an ImageView that shows an
 * image downloaded from an address. Written for this project from its callers.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class SmartImageView extends ImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Downloads the image off the main thread and shows it; a failed download leaves it empty. */
    public void setImageUrl(final String url) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    post(new Runnable() {

                        @Override
                        public void run() {
                            setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // Nothing is shown.
                }
            }
        }).start();
    }
}
